/*
 * Drives the cart tab of MainActivity against the server's cart. Lines are added through the API
 * as the signed-in user. Then openCart builds MainActivity, taps the cart tab and waits for the
 * fragment's list to show the expected rows. The checks read both the rows on screen and the
 * server's cart through serverCart. The api field is rebuilt on each signInAs, and main and cart
 * are set by openCart, so row, text and total helpers need openCart to have run first. Position 0
 * holds the newest line.
 */
package com.fenbetra.jinaup.cart;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.bean.BaseBean;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.fenbetra.jinaup.bean.product.ProductRecommendBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.event.CartAddEvent;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmActivity;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trecyclerview.adapter.DelegateAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab of MainActivity (ShoppingCartFragment) against the server's cart. */
public class ShoppingCartTest extends ShopTestBase {

    /**
     * Client built after each sign-in; aliceOrders switches it to Alice and back, so calls made
     * after it act as Bob.
     */
    private ApiService api;
    private MainActivity main;
    /**
     * Root view of the cart fragment, set by openCart, where every row, total and button lookup
     * starts.
     */
    private View cart;

    // ---- jobs ----

    @Test
    public void cartTabListsTheLinesAndRefreshesOnCartAdd() {
        signInAs("wx-code-alice");
        add("104-1", 2);
        add("120-2", 1);
        openCart(2);
        // Rows follow newest first, so row 0 is 120-2 and row 1 is 104-1.
        View row = row(0);   // the newest line first
        assertEquals("超薄透气纸尿裤 M码 64片", text(row, R.id.text_title));
        assertEquals("M码 64片", text(row, R.id.text_sku));
        assertEquals("106.00", text(row, R.id.text_price));   // Alice's member price
        assertEquals("1", text(row, R.id.text_count));
        assertEquals("丝绒哑光口红 3.5g", text(row(1), R.id.text_title));
        assertEquals("2", text(row(1), R.id.text_count));
        // The bottom bar shows, but the total stays "0" because no line is checked yet.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.relative_bottom).getVisibility());
        assertEquals("0", text(cart, R.id.text_money_total));

        add("114-1", 1);
        // The event makes the open cart reload, and the third line added appears at the top.
        EventBus.getDefault().post(new CartAddEvent());
        waitForRows(3);
        assertEquals("新西兰奇异果 12个", text(row(0), R.id.text_title));
    }

    @Test
    public void checkingLinesShowsTheTotalTheServerComputes() {
        signInAs("wx-code-alice");
        add("104-1", 2);   // 2 × 109
        add("120-2", 1);   // 1 × 106
        openCart(2);
        row(1).findViewById(R.id.relative_check).performClick();
        // Row 1 is 104-1, so 2 × 109 gives 218.00. Adding row 0 (1 × 106) gives 324.00, and then
        // unchecking row 1 leaves 106.00.
        assertTotal("218.00");
        assertEquals(R.mipmap.cart_check_pressed, icon(row(1), R.id.image_check));
        assertEquals(R.mipmap.cart_check_normal, icon(cart, R.id.image_check_all));
        row(0).findViewById(R.id.relative_check).performClick();
        assertTotal("324.00");
        assertEquals(R.mipmap.cart_check_pressed, icon(cart, R.id.image_check_all));   // every line checked
        row(1).findViewById(R.id.relative_check).performClick();
        assertTotal("106.00");
        assertEquals(R.mipmap.cart_check_normal, icon(cart, R.id.image_check_all));
        cart.findViewById(R.id.linear_check_all).performClick();   // one was unchecked: checks all
        assertTotal("324.00");
        cart.findViewById(R.id.linear_check_all).performClick();   // all checked: clears all
        assertTotal("0");
        // The check flags on the adapter's items are cleared too, not only the total.
        assertTrue(!line(0).isCheck() && !line(1).isCheck());
        assertEquals(R.mipmap.cart_check_normal, icon(row(0), R.id.image_check));
    }

    @Test
    public void plusAndMinusChangeTheQuantityOnTheServer() {
        signInAs("wx-code-alice");
        add("104-1", 1);
        openCart(1);
        // The line is checked first so that the total follows each quantity change: 109.00 at 1
        // and 218.00 at 2.
        row(0).findViewById(R.id.relative_check).performClick();
        assertTotal("109.00");

        // At count 1 minus is refused with a toast, and the server count stays 1.
        row(0).findViewById(R.id.image_sub).performClick();
        assertToast("该商品数量最小为1");
        assertEquals(1, serverCart().get(0).getCount());

        row(0).findViewById(R.id.image_add).performClick();
        assertTotal("218.00");
        assertEquals(2, serverCart().get(0).getCount());
        assertEquals("2", text(row(0), R.id.text_count));

        row(0).findViewById(R.id.image_sub).performClick();
        assertTotal("109.00");
        assertEquals(1, serverCart().get(0).getCount());
    }

    @Test
    public void swipeAndDeleteRemovesTheLineOnTheServer() {
        signInAs("wx-code-alice");
        add("104-1", 2);
        add("120-2", 1);
        openCart(2);
        // Checking all first lets the total show the deletion: 324.00 drops to 218.00 when the
        // 106.00 line (120-2, row 0) is removed.
        cart.findViewById(R.id.linear_check_all).performClick();
        assertTotal("324.00");

        View swipe = row(0);
        swipeLeft(swipe);
        assertTrue("the row slides open", swipe.getScrollX() > 0);
        swipe.findViewById(R.id.text_delete).performClick();
        waitForRows(1);
        assertEquals(1, serverCart().size());
        assertEquals("104-1", serverCart().get(0).getSkuValueBean().getKeyNumber());
        assertTotal("218.00");

        // Deleting the last line turns the list into the empty state, whose first item is a
        // Boolean.
        row(0).findViewById(R.id.text_delete).performClick();
        List<?> shown = waitForEmptyState();
        assertEquals(true, shown.get(0));
        assertTrue(serverCart().isEmpty());
        assertEquals(View.GONE, cart.findViewById(R.id.relative_bottom).getVisibility());
    }

    @Test
    public void editModeDeletesEveryCheckedLine() {
        signInAs("wx-code-alice");
        add("104-1", 2);
        add("120-2", 1);
        add("114-1", 1);
        openCart(3);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.text_edit).getVisibility());
        // Edit mode changes the confirm button's text, and that button then deletes the checked
        // lines.
        cart.findViewById(R.id.text_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click after this
        assertEquals("删除", text(cart, R.id.text_confirm));
        // Rows 0 and 2 hold 114-1 and 104-1, so deleting them leaves 120-2, whose title row 0 then
        // shows.
        row(0).findViewById(R.id.relative_check).performClick();
        row(2).findViewById(R.id.relative_check).performClick();
        cart.findViewById(R.id.text_confirm).performClick();
        waitForRows(1);
        assertEquals("超薄透气纸尿裤 M码 64片", text(row(0), R.id.text_title));
        assertEquals(1, serverCart().size());
    }

    @Test
    public void checkoutHandsTheChosenLinesToOrderConfirm() {
        signInAs("wx-code-alice");
        add("104-1", 2);
        add("120-2", 1);
        openCart(2);
        // With nothing checked, confirm shows a toast and starts no activity.
        cart.findViewById(R.id.text_confirm).performClick();
        assertToast("您未选择任何商品");
        assertNull(nextStarted());

        row(1).findViewById(R.id.relative_check).performClick();
        cart.findViewById(R.id.text_confirm).performClick();
        Intent confirm = nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The chosen lines travel as a JSON string in the "cartBeanList" extra, and Gson parses
        // them back into CartBean objects.
        List<CartBean> chosen = new Gson().fromJson(confirm.getStringExtra("cartBeanList"), new TypeToken<List<CartBean>>() { }.getType());
        assertEquals(1, chosen.size());
        assertEquals("104-1", chosen.get(0).getSkuValueBean().getKeyNumber());
        assertEquals(2, chosen.get(0).getCount());
        assertEquals(104, chosen.get(0).getIdProduct());

        // Tapping the body of row 0 (120-2) opens the product details for product 120.
        row(0).findViewById(R.id.relative_main).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(120, detail.getLongExtra("productId", 0));
    }

    // ---- rules and error paths ----

    @Test
    public void emptyCartShowsRecommendationsThatOpenTheProduct() {
        signInAs("wx-code-alice");
        openCart(0);
        List<?> shown = waitForEmptyState();
        assertEquals(true, shown.get(0));
        assertTrue(shown.size() > 1);
        assertTrue(AppHost.describe(main).contains("购物车还是空的哦～\n   为你推荐"));
        assertEquals(View.GONE, cart.findViewById(R.id.relative_bottom).getVisibility());
        cart.findViewById(R.id.linear_check_all).performClick();   // nothing to check, no request
        assertEquals("0", text(cart, R.id.text_money_total));

        // Item 0 of the empty state is the Boolean, so item 1 is the first recommendation, shown
        // at row 1.
        ProductRecommendBean first = (ProductRecommendBean) shown.get(1);
        row(1).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), detail.getLongExtra("productId", 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        signInAs("wx-code-alice");
        // Twelve lines are added, and openCart waits for the first 10, so the last two only come
        // with the next page.
        String[] skus = {"102-1", "103-1", "104-1", "104-2", "105-1", "106-1", "108-1", "111-1", "114-1", "115-1", "116-1", "117-1"};
        for (String sku : skus) {
            add(sku, 1);
        }
        openCart(10);
        // Scrolling far past the end asks for the next page, and the wait passes once all 12 items
        // show.
        list().scrollBy(0, 100000);
        assertNotNull(AppHost.waitFor(() -> shown().size() == 12 ? true : null));
        assertEquals("玻尿酸精华液 30ml", ((CartBean) shown().get(11)).getTitle());   // the first added
    }

    @Test
    public void quantityStaysWithinTheStockLeft() {
        signInAs("wx-code-bob");
        add("126-1", 1);
        // Row 0 is 123-1 at count 149, and plus takes it to 150, the whole stock.
        add("123-1", 149);   // 150 pillows in stock
        aliceOrders(126, 90);   // the last 90 pans
        openCart(2);

        row(0).findViewById(R.id.image_add).performClick();
        assertEquals("150", AppHost.waitFor(() -> "150".equals(text(row(0), R.id.text_count)) ? "150" : null));
        row(0).findViewById(R.id.image_add).performClick();
        assertToast("该商品库存仅剩150件");
        // Alice takes 10 more, so 140 are left, and Bob's minus asks for 149, which is more than
        // 140.
        aliceOrders(123, 10);   // while Bob's cart is open
        row(0).findViewById(R.id.image_sub).performClick();
        assertToast("该商品库存仅剩140件");   // the server refuses 149 of 140
        // The refused change leaves the server count at 150.
        assertEquals(150, serverCart().get(0).getCount());

        assertEquals("0", text(row(1), R.id.text_count));   // clamped to the stock left
        // Product 126 has no stock left after Alice's 90, so plus is refused and checkout of that
        // line is refused too.
        row(1).findViewById(R.id.image_add).performClick();
        assertToast("该商品没有库存了");
        row(1).findViewById(R.id.relative_check).performClick();
        cart.findViewById(R.id.text_confirm).performClick();
        assertToast("您选择的商品没有库存了");
        assertNull(nextStarted());
        // The server still holds the count of 1 that the line was added with, even though the
        // screen shows 0.
        assertEquals(1, serverCart().get(1).getCount());
    }

    // ---- helpers ----

    private void signInAs(String wxCode) {
        signIn(wxCode);
        api = HttpHelper.getInstance().create(ApiService.class);
    }

    /** Adds a SKU ("pid-n") to the cart as the product screen does. */
    private void add(String skuKey, int number) {
        // The product id is the part before the first '-': "104-1" gives 104.
        long pid = Long.parseLong(skuKey.substring(0, skuKey.indexOf('-')));
        BaseBean<?> r = api.cartAdd(pid, null, 800, 800, null, skuKey, null, number).blockingFirst();
        // Code 1 is success, and the server's message is shown if the assertion fails.
        assertEquals(r.getMessage(), 1, r.getCode());
    }

    /** Alice places an order (left unpaid, which takes the stock), then Bob is back. */
    private void aliceOrders(int pid, int number) {
        signInAs("wx-code-alice");
        // For pid 123 and number 10 this builds [{"pid":123,"skuKey":"123-1","buyNum":10}].
        String skuPidNums = "[{\"pid\":" + pid + ",\"skuKey\":\"" + pid + "-1\",\"buyNum\":" + number + "}]";
        String prepareId = api.orderPreview(1, skuPidNums).blockingFirst().getData().getIdPreview();
        // The preview id from the step above is passed to the pay call, and code 1 is required.
        assertEquals(1, api.orderPreviewPayAli(prepareId, 2).blockingFirst().getCode());
        signInAs("wx-code-bob");
    }

    private List<CartBean> serverCart() {
        // Reads only page 1, which covers every cart this helper is called on.
        return api.getCartList(1).blockingFirst().getData();
    }

    private void openCart(int lines) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_shopping_cart);
        // The fragment is looked up by its tag only after the tab tap.
        cart = main.getSupportFragmentManager().findFragmentByTag(Constants.SHOPPING_CART_TAG).getView();
        // With no lines the caller waits for the empty state itself, because waitForRows needs a
        // CartBean first.
        if (lines > 0) {
            waitForRows(lines);
        }
    }

    private List<?> shown() {
        return ((DelegateAdapter) list().getAdapter()).getDatas();
    }

    private RecyclerView list() {
        return cart.findViewById(R.id.recycler_main);
    }

    private void waitForRows(int lines) {
        // Waits until the adapter holds exactly this many items, the first one is a CartBean
        // rather than the empty state's Boolean, and a row is laid out.
        assertNotNull("cart rows: " + lines, AppHost.waitFor(() -> shown().size() == lines
                && shown().get(0) instanceof CartBean && list().getChildCount() > 0 ? true : null));
    }

    private List<?> waitForEmptyState() {
        // The empty state needs its Boolean first item and more than one laid-out row before
        // recommendations can be read or tapped.
        assertNotNull("empty cart", AppHost.waitFor(() -> !shown().isEmpty() && shown().get(0) instanceof Boolean
                && list().getChildCount() > 1 ? true : null));
        return shown();
    }

    private CartBean line(int position) {
        return (CartBean) shown().get(position);
    }

    private View row(int position) {
        View row = AppHost.waitFor(() -> {
            // The holder exists only once the position is laid out, and a position that never
            // shows keeps the lambda at null and fails the assertion.
            RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        assertNotNull("row " + position, row);
        return row;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View parent, int id) {
        // Robolectric's shadow gives the resource id the drawable was created from, so icons
        // compare against R.mipmap ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertTotal(String total) {
        // Waits first and then asserts, so a timeout fails with the expected and actual text
        // instead of a bare null.
        AppHost.waitFor(() -> total.equals(text(cart, R.id.text_money_total)) ? total : null);
        assertEquals(total, text(cart, R.id.text_money_total));
    }

    private Intent nextStarted() {
        Intent intent = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Skips started intents that have no component, such as a permission dialog's, so the
        // result is the next screen, or null when none starts.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** A finger drag from the row's right side to its left, as on a phone. */
    private void swipeLeft(View row) {
        RecyclerView list = list();
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts at 80% of the list's width at the row's middle, moves 60 px five times at 20 ms
        // steps, and lifts at from - 300: on a 1000 px list the drag runs from 800 to 500.
        float from = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from - 60 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - 300, y, 0));
        // Waits until the row has scrolled open, because its delete button only works once it is
        // revealed.
        AppHost.waitFor(() -> row.getScrollX() > 0 ? true : null);
    }
}
