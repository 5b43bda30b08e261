/*
 * Tests the invite poster screen reached from the Mine tab, with native graphics so images render
 * to real pixels. openInviteShare opens the screen either through SplashActivity, which keeps the
 * share address, or straight into MainActivity, which leaves it unset, and so decides whether
 * posters can be built at all. readQrCode decodes a written PNG with ZXing, so a test compares the
 * encoded text with the share address. shareVia waits out the screen's two-second tap guard, opens
 * the share dialog, taps one entry and grants the permission request that follows.
 */
package com.fenbetra.jinaup.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.SplashActivity;
import com.fenbetra.jinaup.utils.FileUtil;
import com.fenbetra.jinaup.view.share.InviteShareActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteShareTest extends ShopTestBase {

    /** Reads a PNG as any image viewer would, and the QR code in it. */
    static String readQrCode(File png) throws Exception {
        BufferedImage image = ImageIO.read(png);
        // Reads every pixel as packed ARGB, row by row, which is the form RGBLuminanceSource
        // takes.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white before decoding. The ZXing
        // reader throws if it finds no QR code, so a poster without one fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Mine's invite button; from the start (splash) the app has kept the share address. */
    private Activity openInviteShare(boolean fromTheStart) {
        signIn("wx-code-alice");
        Activity main = fromTheStart ? next(Robolectric.buildActivity(SplashActivity.class).setup().get())
                : Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        // the button answers once the profile has come from the server: tap until it does
        Intent started = AppHost.waitFor(() -> {
            main.findViewById(R.id.tv_share_invite).performClick();
            return shadowOf(main.getApplication()).getNextStartedActivity();
        });
        Activity share = AppHost.start(started);
        assertEquals(InviteShareActivity.class, share.getClass());
        return share;
    }

    @Test
    public void invitePosterCarriesTheUserAndAQrCodeOfTheShareAddress() throws Exception {
        Activity share = openInviteShare(true);
        ViewPager pages = share.findViewById(R.id.view_pager);
        assertNotNull(AppHost.waitFor(() -> pages.getAdapter() != null ? true : null));
        // the three posters on sale, each ten times over for endless swiping
        assertEquals(30, pages.getAdapter().getCount());
        // The QR image the screen wrote to the cache root must decode to the share address.
        File qr = new File(FileUtil.getCacheFileRoot(share) + "/share_invite_zxing.png");
        assertEquals("https://example.com/share/poster", readQrCode(qr));
        assertEquals("Alice", text(share, R.id.tv_user_name));
        assertEquals("ALICE001", text(share, R.id.tv_invite_code));
        assertNotNull(((ImageView) share.findViewById(R.id.iv_zxing)).getDrawable());
    }

    @Test
    public void withoutTheShareAddressNoPosterIsMade() {
        Activity share = openInviteShare(false);
        // A supplier that never yields gives pending work its full wait before the checks for what
        // must not exist.
        AppHost.waitFor(() -> null);
        assertNull(((ViewPager) share.findViewById(R.id.view_pager)).getAdapter());
        assertFalse(new File(FileUtil.getCacheFileRoot(share) + "/share_invite_zxing.png").exists());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the share popup and taps one of its entries, granting storage when asked. */
    private void shareVia(Activity share, int entry) throws InterruptedException {
        Thread.sleep(2000);   // the screen ignores taps within 2 s of the last one (by the wall clock)
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.tv_share).performClick();
        // The share popup is the latest dialog shown; tapping one of its entries starts that
        // share.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(entry).performClick();
        AppHost.answerPermissions(share, true);
    }

    @Test
    public void sharingNeedsWeChatAndSavingWritesThePosterImage() throws Exception {
        Activity share = openInviteShare(true);
        ViewPager pages = share.findViewById(R.id.view_pager);
        AppHost.waitFor(() -> pages.getAdapter() != null ? true : null);
        shareVia(share, R.id.ll_wx_friends);
        // With no chat app installed, the friends entry only shows a toast asking for it to be
        // installed.
        assertToast("请先安装微信");

        shareVia(share, R.id.ll_save_photo);
        assertToast("保存成功");
        // The saved poster is written under the cache dir's jinaup_image folder.
        File poster = new File(share.getCacheDir(), "jinaup_image/save_share_invite_image.png");
        View page = pages.getChildAt(0).findViewById(R.id.ll_root_layout);
        BufferedImage image = ImageIO.read(poster);
        // The poster has the pixel width of the first page's root layout, and the same QR code is
        // drawn into it.
        assertEquals(page.getWidth(), image.getWidth());
        assertEquals("https://example.com/share/poster", readQrCode(poster));
        // and a copy went to the gallery
        ShadowContentResolver.InsertStatement album = shadowOf(share.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getUri());
        assertEquals("image/png", album.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
