/*
 * Exercises the product detail screen and its SKU and coupon popups under Robolectric. Product,
 * stock and SKU data are edited directly on the test server before a screen opens. Screens are
 * started through ProductDetailsActivity.start and picked up from the application's
 * started-activity queue by open, which first empties that queue so each call gets the screen it
 * just started. The helpers wait instead of asserting at once: shown, waitText, waitIcon and
 * picker retry through AppHost.waitFor until the view, text, icon or popup appears. Results are
 * checked through visible text, toasts, the next started intent and direct ApiService calls.
 */
package com.fenbetra.jinaup.product;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetra.jinaup.LoginActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmActivity;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.view.service.BrowseRecordActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Product detail: a tall screen so the whole detail list is laid out. */
@Config(qualifiers = "w360dp-h4000dp")
public class ProductDetailTest extends ShopTestBase {

    /**
     * Screens are started from the application context, so their intents and popups are read back
     * from the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void viewProductShowsItsPricesCouponsShippingAndRecommendations() {
        signIn("wx-code-bob");
        Activity screen = open(102);
        // Each string is searched for among visible views only. The list covers the title, the
        // three prices, both coupons, the shipping rule and one recommended product.
        for (String text : new String[]{"玻尿酸精华液 30ml", "139.00", "119.00", "199.00", "全场满99减10", "美妆满199减30",
                "运费¥15.00，同仓订单满¥199.00包邮", "为你推荐", "婴幼儿配方奶粉 3段 800g"}) {
            shown(screen, text);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_normal).getVisibility());

        // the image banner pages through the product's two images
        waitText(screen.getWindow().getDecorView(), R.id.text_total, "2");
        // The banner's first child is its ViewPager. Moving one page forward without animation
        // must make the counter read 2 of 2.
        ViewPager banner = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner_main)).getChildAt(0);
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        waitText(screen.getWindow().getDecorView(), R.id.text_current, "2");

        // a recommended product opens its own detail
        tap(rowOf(shown(screen, "婴幼儿配方奶粉 3段 800g")));
        Activity recommended = next(screen);
        assertEquals(ProductDetailsActivity.class, recommended.getClass());
        assertEquals(117, recommended.getIntent().getLongExtra("productId", 0));
    }

    @Test
    public void unknownOffSaleAndSignedOutPaths() {
        // a product the server does not know: an empty page without a bottom bar
        ProductDetailsActivity.start(app, 999);
        Activity unknown = AppHost.start(shadowOf(app).getNextStartedActivity());
        RecyclerView list = unknown.findViewById(R.id.recycler_main);
        // The unknown product's list holds exactly one item; waitFor hands back the list once that
        // count is reached.
        assertNotNull(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1 ? list : null));
        assertEquals(View.GONE, unknown.findViewById(R.id.relative_bottom).getVisibility());

        // off sale: no buying, neither from the bottom bar nor from the SKU row
        signIn("wx-code-bob");
        // A state of 0 marks the product off sale on the server before its screen is opened.
        server.findProduct(106).state = 0;
        Activity screen = open(106);
        assertShown(screen, R.id.linear_off);
        tapToast(screen.findViewById(R.id.text_off), "该商品已下架");
        tap(screen.findViewById(R.id.relative_sku));
        tapToast(picker().findViewById(R.id.text_confirm), "该商品已下架");

        // signed out: cart, favourite and coupon ask for sign-in first
        LocalUserInfo.logout();
        screen = open(103);
        tap(screen.findViewById(R.id.text_normal_cart));
        assertEquals(LoginActivity.class, next(screen).getClass());
        tap(screen.findViewById(R.id.relative_collect));
        assertEquals(LoginActivity.class, next(screen).getClass());
        tap(screen.findViewById(R.id.relative_coupon));
        assertEquals(LoginActivity.class, next(screen).getClass());
    }

    @Test
    public void addToCartWithTheChosenSkuAndQuantity() {
        signIn("wx-code-bob");
        Activity screen = open(104);
        tap(screen.findViewById(R.id.text_normal_cart));
        View picker = picker();
        shown(picker, "颜色");
        choose(picker, "豆沙色");
        // One tap on add takes the count from 1 to 2.
        tap(picker.findViewById(R.id.image_add));
        assertEquals("2", ((TextView) picker.findViewById(R.id.text_count)).getText().toString());
        tap(picker.findViewById(R.id.text_confirm));
        assertToast("加入购物车成功!");
        waitText(screen.getWindow().getDecorView(), R.id.text_cart_count, "2");

        // The server cart must then hold one line with SKU 104-2 and a count of 2, the choice made
        // in the picker.
        List<CartBean> cart = api().getCartList(1).blockingFirst().getData();
        assertEquals(1, cart.size());
        assertEquals("104-2", cart.get(0).getSkuValueBean().getKeyNumber());
        assertEquals(2, cart.get(0).getCount());
    }

    @Test
    public void skuRowAddsToCartForVipAndBuysNowForOthers() {
        // a stock of the SKU's own, so that the picker shows when the SKU's answer has come
        server.findProduct(115).skus.get(0).store = 50;
        signIn("wx-code-alice");
        Activity screen = open(115);
        // The VIP block shows for this account, with 5.00 as both the saving and the share amount.
        assertShown(screen, R.id.linear_vip);
        assertEquals("5.00", ((TextView) screen.findViewById(R.id.text_vip_price_save)).getText().toString());
        assertEquals("5.00", ((TextView) screen.findViewById(R.id.text_vip_price_share)).getText().toString());
        tap(screen.findViewById(R.id.relative_sku));
        View picker = picker();
        waitText(picker, R.id.text_left, "50");
        tap(picker.findViewById(R.id.text_confirm));
        assertToast("加入购物车成功!");

        // With the second account the same row buys at once: confirming opens order confirmation
        // with SKU 115-1 and count 1 instead of adding to the cart.
        signIn("wx-code-bob");
        screen = open(115);
        tap(screen.findViewById(R.id.relative_sku));
        picker = picker();
        waitText(picker, R.id.text_left, "50");
        tap(picker.findViewById(R.id.text_confirm));
        assertOrderConfirm(screen, "115-1", 1);
    }

    @Test
    public void buyNowOpensOrderConfirmWithTheChosenSku() {
        signIn("wx-code-bob");
        Activity screen = open(120);
        tap(screen.findViewById(R.id.text_normal_buy));
        View picker = picker();
        // Choosing this size and adding once gives SKU 120-3 with a count of 2.
        choose(picker, "L码 54片");
        tap(picker.findViewById(R.id.image_add));
        tap(picker.findViewById(R.id.text_confirm));
        assertOrderConfirm(screen, "120-3", 2);
    }

    @Test
    public void memberProductBuysItsFirstSkuAtOnce() {
        // productType 1 makes this a member product on the server. Its buy button takes the first
        // SKU with no picker.
        server.findProduct(117).productType = 1;
        signIn("wx-code-bob");
        Activity screen = open(117);
        assertShown(screen, R.id.linear_member);
        tap(screen.findViewById(R.id.text_member_buy));
        assertOrderConfirm(screen, "117-1", 1);

        // a member product without SKUs cannot be bought
        server.findProduct(118).productType = 1;
        server.findProduct(118).skus.clear();
        screen = open(118);
        tapToast(screen.findViewById(R.id.text_member_buy), "该商品暂时无法购买");
    }

    @Test
    public void pickerChecksStockLimitsAndAMissingSku() {
        signIn("wx-code-bob");
        // stock: at most what is left, at least one
        server.findProduct(116).skus.get(0).store = 2;
        Activity screen = open(116);
        tap(screen.findViewById(R.id.text_normal_cart));
        View picker = picker();
        waitText(picker, R.id.text_left, "2");
        // At count 1 the minus button is refused. One add reaches 2, and a second add is refused
        // at the stock of 2.
        tapToast(picker.findViewById(R.id.image_sub), "数量最小为1");
        tap(picker.findViewById(R.id.image_add));
        tapToast(picker.findViewById(R.id.image_add), "该商品库存仅剩2件");
        // Two units of product 116 are now in the cart.
        tapToast(picker.findViewById(R.id.text_confirm), "加入购物车成功!");
        // the server counts what is in the cart already
        tap(screen.findViewById(R.id.text_normal_cart));
        waitText(picker, R.id.text_left, "2");
        tapToast(picker.findViewById(R.id.text_confirm), "该商品库存仅剩2件");

        // sold out: nothing to add
        server.findProduct(118).skus.get(0).store = 0;
        screen = open(118);
        tap(screen.findViewById(R.id.text_normal_cart));
        picker = picker();
        waitText(picker, R.id.text_left, "0");
        tapToast(picker.findViewById(R.id.image_add), "该商品没有库存了");
        tapToast(picker.findViewById(R.id.text_confirm), "该商品没有库存了");

        // the SKU is gone when the picker asks for it: no SKU chosen
        screen = open(119);
        // The SKUs are removed after the screen has loaded, so only the picker's own SKU request
        // finds none.
        server.findProduct(119).skus.clear();
        tap(screen.findViewById(R.id.text_normal_cart));
        picker = picker();
        assertToast("该规格不存在");
        tapToast(picker.findViewById(R.id.image_add), "请先选择商品");
        tapToast(picker.findViewById(R.id.text_confirm), "您未选择商品属性");
        // Only the two units of product 116 reached the cart; every later attempt was refused.
        assertEquals(2, (int) api().getCartProductCount().blockingFirst().getData());
    }

    @Test
    public void flashSaleShowsItsPriceAndLimitsEachBuyer() {
        signIn("wx-code-bob");
        // Which of these products is in the current round depends on the time, so the first one
        // the server reports as type 2 is used.
        ProductDetailBean flash = flashSaleProduct(109, 128, 112, 127, 107, 121, 113, 125, 110);
        // the same stock whichever round is on (every round has more than 5 left)
        server.findProduct(flash.getId()).skus.get(0).store = 5;
        Activity screen = open(flash.getId());
        assertShown(screen, R.id.linear_limit);
        shown(screen, String.format("%.2f", flash.getPriceFlash()));
        tap(screen.findViewById(R.id.text_limit_buy));
        View picker = picker();
        waitText(picker, R.id.text_price, String.format("%.2f", flash.getPriceFlash()));
        // the price shows at once; the limit comes with the SKU's answer, which shows its stock
        waitText(picker, R.id.text_left, "5");
        // Adding once gives 2. The second add hits the per-buyer limit of 2, and the count stays
        // at 2.
        tap(picker.findViewById(R.id.image_add));
        tapToast(picker.findViewById(R.id.image_add), "该商品每人最多购买2件");
        assertEquals("2", ((TextView) picker.findViewById(R.id.text_count)).getText().toString());
    }

    @Test
    public void claimACouponOnceAndSeeItClaimed() {
        signIn("wx-code-bob");
        Activity screen = open(105);
        // The coupon row may not be laid out at once, so shownView waits for it.
        tap(shownView(screen, R.id.relative_coupon));
        View picker = picker();
        View row = rowOf(shown(picker, "全场通用，满99元减10元"));
        assertEquals("领取", ((TextView) row.findViewById(R.id.text_take)).getText().toString());
        // The first tap claims the coupon; a second tap on the same row is refused as already
        // claimed.
        tapToast(row.findViewById(R.id.relative_check), "领取成功");
        tapToast(row.findViewById(R.id.relative_check), "您已经领取过该优惠券");

        // Reopening reads the claim back from the server and labels the row as taken.
        screen = open(105);
        tap(shownView(screen, R.id.relative_coupon));
        row = rowOf(shown(picker(), "全场通用，满99元减10元"));
        assertEquals("已领", ((TextView) row.findViewById(R.id.text_take)).getText().toString());
    }

    @Test
    public void favouriteAndUnfavourite() {
        signIn("wx-code-bob");
        Activity screen = open(103);
        ImageView heart = screen.findViewById(R.id.image_collect);
        // The heart starts unfilled. The waits cover the favourite check, which loads after the
        // screen itself.
        waitIcon(heart, R.mipmap.product_detail_collect_normal);
        tap(screen.findViewById(R.id.relative_collect));
        waitIcon(heart, R.mipmap.product_detail_collect_pressed);
        // The favourite state is also checked on the server: the code is 1 after adding, and the
        // data is 0 after removing.
        assertEquals(1, api().getProductCollectCheck(103).blockingFirst().getCode());

        screen = open(103);
        heart = screen.findViewById(R.id.image_collect);
        waitIcon(heart, R.mipmap.product_detail_collect_pressed);
        tap(screen.findViewById(R.id.relative_collect));
        waitIcon(heart, R.mipmap.product_detail_collect_normal);
        assertEquals(0, (int) api().getProductCollectCheck(103).blockingFirst().getData());

        // alice keeps one product of each flash sale round among her favourites: it shows as one
        signIn("wx-code-alice");
        screen = open(flashSaleProduct(101, 127, 113).getId());
        waitIcon(screen.findViewById(R.id.image_collect), R.mipmap.product_detail_collect_pressed);
    }

    @Test
    public void openedProductsAreListedInBrowseHistory() {
        signIn("wx-code-bob");
        shown(open(103), "氨基酸洁面乳 120g");
        shown(open(105), "清透持妆粉底液 30ml");
        // Product 103 is opened twice but must be listed once, at the top, as the most recent.
        shown(open(103), "氨基酸洁面乳 120g");
        Activity history = Robolectric.buildActivity(BrowseRecordActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        shown(history, "清透持妆粉底液 30ml");
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(find(list.getChildAt(0), "氨基酸洁面乳 120g"));
    }

    // ---- helpers ----

    /** Opens a product as the app's lists do, and waits until its detail has loaded. */
    private Activity open(long pid) {
        // Empties the started-activity queue so the next read returns the screen started below,
        // not one from an earlier step.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        ProductDetailsActivity.start(app, pid);
        // AppHost.start builds the activity from the intent. A showing bottom bar is taken as the
        // detail having loaded.
        Activity screen = AppHost.start(shadowOf(app).getNextStartedActivity());
        assertShown(screen, R.id.relative_bottom);
        return screen;
    }

    /** The one of these products that is in the flash sale round on now. */
    private static ProductDetailBean flashSaleProduct(long... pids) {
        // Products are checked in the given order and the first flash-sale one wins. If none is
        // on, the test fails with an AssertionError.
        for (long pid : pids) {
            ProductDetailBean bean = api().getProductDetail(pid).blockingFirst().getData();
            if (bean.getTypeProduct() == 2) {
                return bean;
            }
        }
        throw new AssertionError("no flash sale round is on");
    }

    private static ApiService api() {
        return HttpHelper.getInstance().create(ApiService.class);
    }

    /**
     * Each tap idles the main looper, so work posted by the click has run before the next check.
     */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapToast(View view, String text) {
        // The toast record is cleared first, so the assertion sees only a toast raised by this
        // tap.
        ShadowToast.reset();
        tap(view);
        assertToast(text);
    }

    /** The content of the popup window shown last (SKU or coupon picker). */
    private View picker() {
        // Only a popup that is showing counts, so an earlier dismissed one keeps the wait going
        // until a new one is up.
        PopupWindow popup = AppHost.waitFor(() -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
        assertNotNull("a picker is shown", popup);
        return popup.getContentView();
    }

    /** Picks a value once the picker has loaded its first SKU (stock 120), and waits until it is checked. */
    private void choose(View picker, String value) {
        waitText(picker, R.id.text_left, "120");
        tap(shown(picker, value));
        assertNotNull(value, AppHost.waitFor(() -> {
            TextView tag = find(picker, value);
            // #FC5D7B is the text colour the picker gives a checked value; the wait ends when the
            // tag shows it.
            return tag != null && tag.getCurrentTextColor() == Color.parseColor("#FC5D7B") ? tag : null;
        }));
    }

    private TextView shown(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text);
    }

    private TextView shown(View root, String text) {
        TextView view = AppHost.waitFor(() -> find(root, text));
        assertNotNull("shown: " + text, view);
        return view;
    }

    private View shownView(Activity screen, int id) {
        View view = AppHost.waitFor(() -> screen.findViewById(id));
        assertNotNull(view);
        return view;
    }

    /**
     * Searches depth-first for the first visible TextView whose text equals the string exactly. A
     * hidden view hides its whole subtree, and null means nothing matched.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitText(View root, int id, String text) {
        // The view is looked up once, before waiting; only its text is polled until it equals the
        // expected string.
        TextView view = root.findViewById(id);
        assertEquals(text, AppHost.waitFor(() -> text.equals(view.getText().toString()) ? text : null));
    }

    private void waitIcon(ImageView view, int resId) {
        // Matches the icon by the resource its drawable was created from, as recorded by
        // Robolectric's shadow.
        assertEquals(Integer.valueOf(resId), AppHost.waitFor(() ->
                view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == resId ? resId : null));
    }

    /** The list row that holds this view. */
    private static View rowOf(View view) {
        // The view must sit inside a RecyclerView. The loop climbs until the parent is the list
        // and returns that direct child.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void assertOrderConfirm(Activity screen, String skuKey, int count) {
        Intent intent = AppHost.waitFor(() -> {
            // Intents without a component are skipped, so only an explicit screen start ends the
            // wait.
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && i.getComponent() != null ? i : null;
        });
        assertNotNull("a screen opens", intent);
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        // The cart lines travel as JSON in the cartBeanList extra. Exactly one line with the given
        // SKU and count is expected.
        List<CartBean> lines = new Gson().fromJson(intent.getStringExtra("cartBeanList"), new TypeToken<List<CartBean>>() { }.getType());
        assertEquals(1, lines.size());
        assertEquals(skuKey, lines.get(0).getSkuValueBean().getKeyNumber());
        assertEquals(count, lines.get(0).getCount());
    }
}
