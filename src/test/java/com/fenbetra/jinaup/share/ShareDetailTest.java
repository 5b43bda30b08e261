/*
 * Tests the product share screen reached from a product detail's share button: the title and price
 * texts, the picture list, copying to the clipboard, and saving a poster PNG. The poster holds the
 * picked picture and a QR code of the product's share URL. Glide cannot reach the catalogue's
 * image host here, so serveExampleImages replaces its GlideUrl loader with one that draws a solid
 * 400x400 picture per URL. @After tears Glide down so that replacement does not outlast the test.
 * Without the replacement a poster save fails, and aShareThatMakesNoPictureClosesItsDialog checks
 * that case. Taps go through tapAfterTwoSeconds to get past the screen's wall-clock tap guard.
 */
package com.fenbetra.jinaup.share;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.utils.FileUtil;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.view.share.ShareDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDetailTest extends ShopTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stands in for the image host the catalogue names (https://example.com/...), which can't be
     * reached here: each such image is a plain 400x400 picture in a colour of its own.
     */
    static void serveExampleImages(Context context) {
        // Registry.replace removes the loaders already registered for GlideUrl to InputStream and
        // puts this factory in their place.
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        return new LoadData<>(url, new DataFetcher<InputStream>() {
                            @Override
                            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                // Hands over the bytes at once, on the calling thread, so nothing
                                // waits on a network.
                                callback.onDataReady(new ByteArrayInputStream(picture(url.toStringUrl())));
                            }

                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public Class<InputStream> getDataClass() {
                                return InputStream.class;
                            }

                            @Override
                            public DataSource getDataSource() {
                                return DataSource.REMOTE;
                            }
                        });
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // Only URLs on the catalogue's image host are claimed by this loader.
                        return url.toStringUrl().startsWith("https://example.com/");
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static byte[] picture(String url) {
        try {
            BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            // The colour is the low 24 bits of the URL's hashCode. The same URL always gets the
            // same colour, and different URLs almost always differ; for a hash of 0x12345678 the
            // colour is 0x345678. The saved-poster test uses this to tell which picture ended up
            // in the poster.
            g.setColor(new java.awt.Color(url.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 400, 400);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @After
    public void dropGlide() {
        // Drops Glide's singleton together with the replaced loader, so the next test builds Glide
        // fresh.
        Glide.tearDown();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The product's detail, then its share button. */
    private Activity openShare(long pid) {
        ProductDetailsActivity.start(app, pid);
        // The detail is launched from its recorded intent, and the bottom bar must be on screen
        // before share is tapped.
        Activity detail = AppHost.start(shadowOf(app).getNextStartedActivity());
        assertShown(detail, R.id.relative_bottom);
        click(detail, R.id.relative_share);
        Activity share = next(detail);
        assertEquals(ShareDetailActivity.class, share.getClass());
        return share;
    }

    /**
     * The sleep waits out the screen's wall-clock guard, and idling the looper runs pending work.
     * The permission request the tap raises is then answered; a refusal with grantStorage false
     * gives the permission toast.
     */
    private void tapAfterTwoSeconds(Activity screen, int id, boolean grantStorage) throws InterruptedException {
        Thread.sleep(2000);   // the screen ignores taps within 2 s of the last one (by the wall clock)
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        AppHost.answerPermissions(screen, grantStorage);
    }

    @Test
    public void productPosterScreenShowsTheProductAndAsksForStorage() throws Exception {
        signIn("wx-code-alice");
        Activity share = openShare(102);
        assertEquals("玻尿酸精华液 30ml", text(share, R.id.tv_product_title));
        // The price line wraps the selling price as 【在售价】…元 with two decimals.
        assertEquals("【在售价】139.00元", text(share, R.id.tv_product_price));
        RecyclerView pics = share.findViewById(R.id.recycler_view);
        // The product has two pictures to choose from.
        assertEquals(2, pics.getAdapter().getItemCount());

        click(share, R.id.ll_copy_text);
        assertToast("复制成功");
        assertEquals("玻尿酸精华液 30ml", ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        tapAfterTwoSeconds(share, R.id.ll_save_photo, false);
        assertToast("请允许使用SD卡读写功能");
    }

    @Test
    public void aShareThatMakesNoPictureClosesItsDialog() throws Exception {
        signIn("wx-code-alice");
        Activity share = openShare(102);
        tapAfterTwoSeconds(share, R.id.ll_wx_friends, true);
        assertToast("请先安装微信");
        // After each failed share the dialog is closed, not left open over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapAfterTwoSeconds(share, R.id.ll_save_photo, true);
        // Without serveExampleImages no product picture loads, so nothing is written to
        // share_details.png.
        assertToast("保存图片失败");      // the product picture can't be fetched: no poster is made
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(FileUtil.getCacheFileRoot(share) + "/share_details.png").exists());
    }

    @Test
    public void savedProductPosterCarriesThePickedPictureAndTheQrCode() throws Exception {
        signIn("wx-code-alice");
        serveExampleImages(app);
        Activity share = openShare(102);
        ProductDetailBean product = HttpHelper.getInstance().create(ApiService.class).getProductDetail(102).blockingFirst().getData();
        RecyclerView pics = share.findViewById(R.id.recycler_view);
        // Selects the second picture, which the saved poster must then carry.
        pics.getChildAt(1).performClick();

        tapAfterTwoSeconds(share, R.id.ll_save_photo, true);
        assertToast("保存成功");
        File poster = new File(FileUtil.getCacheFileRoot(share) + "/share_details.png");
        assertEquals(product.shareUrl, InviteShareTest.readQrCode(poster));
        BufferedImage image = ImageIO.read(poster);
        // Each served picture is one flat colour, so its pixel (0,0) gives that colour. The
        // poster's pixel at mid width and a third of the height must match, which places the
        // picked picture there.
        int picked = ImageIO.read(new ByteArrayInputStream(picture(product.getImageBeanList().get(1).getImageUrl()))).getRGB(0, 0);
        assertEquals(picked, image.getRGB(image.getWidth() / 2, image.getHeight() / 3));
        // the gallery is told about the new picture
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(poster.getPath(), scan.getData().getPath());

        // the next product shared gets a poster with its own QR code
        Activity next = openShare(127);
        ShadowToast.reset();
        tapAfterTwoSeconds(next, R.id.ll_save_photo, true);
        assertToast("保存成功");
        assertEquals(HttpHelper.getInstance().create(ApiService.class).getProductDetail(127).blockingFirst().getData().shareUrl, InviteShareTest.readQrCode(poster));
    }

    @Test
    public void flashSalePosterShowsTheFlashPriceOverTheUsualOne() {
        signIn("wx-code-alice");
        ApiService api = HttpHelper.getInstance().create(ApiService.class);
        ProductDetailBean flash = null;
        // Takes the first of these products whose typeProduct is 2, the flash-sale type.
        for (long pid : new long[]{109, 128, 112, 127, 107, 121, 113, 125, 110}) {
            ProductDetailBean bean = api.getProductDetail(pid).blockingFirst().getData();
            if (bean.getTypeProduct() == 2) {
                flash = bean;
                break;
            }
        }
        Activity share = openShare(flash.getId());
        // A flash-sale product shows its flash price both in the price line and as the discount
        // price, with the usual price shown separately as the original.
        assertEquals(String.format("【在售价】%.2f元", flash.getPriceFlash()), text(share, R.id.tv_product_price));
        assertEquals(String.format("¥ %.2f", flash.getPriceFlash()), text(share, R.id.tv_discount_price));
        assertEquals(String.format("¥ %.2f", flash.getPrice()), text(share, R.id.tv_original_price));
    }
}
