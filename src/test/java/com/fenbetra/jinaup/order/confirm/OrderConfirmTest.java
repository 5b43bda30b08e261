/*
 * Robolectric tests of the order confirm screen reached from the cart, covering the amounts,
 * address, real-name and coupon data the server previews and the order that paying places.
 * confirmFromCart adds the products, settles the cart and waits for a payable amount. Address and
 * real-name pickers are started for a result, which returnResult or receiveResult feeds back by
 * hand. The server's order status is checked after paying.
 */
package com.fenbetra.jinaup.order.confirm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.view.cart.ShoppingCartFragment;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmActivity;
import com.fenbetra.jinaup.view.setting.RealNameAuthenticationActivity;
import com.fenbetra.jinaup.view.setting.ReceivingAddressActivity;
import com.fenbetra.jinaup.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderConfirmTest extends OrderScreens {

    @Test
    public void cartChoiceIsPreviewedByTheServer() {
        signIn("wx-code-alice");
        // 269 (VIP price) + 44 (cross-border: 9.1% tax 4.00, shipping 15) - the 5 coupon
        OrderConfirmActivity confirm = confirmFromCart(122, 114);
        // Worked out: 269 + 44 + 4.00 tax + 15 shipping - 5 = 327.00.
        assertEquals("327.00", payable(confirm));
        assertEquals("微信支付", text(confirm, R.id.text_pay_type));
        assertEquals("李爱丽", text(confirm, R.id.text_name));
        assertEquals("浙江省杭州市西湖区文三路100号3幢501室", text(confirm, R.id.text_address));
        List<String> fees = new ArrayList<>();
        RecyclerView rows = confirm.findViewById(R.id.recycler_main);
        // Only rows laid out now are children, so the fees are gathered from whichever rows show a
        // shipping text, and 15.00 is looked up rather than indexed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.text_money_express) != null) {
                fees.add(text(rows.getChildAt(i), R.id.text_money_express));
            }
        }
        assertTrue(fees.toString(), fees.contains("15.00"));   // the cross-border store's shipping
        // cross-border goods need the real-name data, fetched from user/auth/select after the preview
        assertEquals("李爱丽", AppHost.waitFor(() -> text(confirm, R.id.text_bind_name).isEmpty() ? null : text(confirm, R.id.text_bind_name)));
        assertEquals("330***********2428", text(confirm, R.id.text_bind_card));
        // The account is already verified, so tapping the bind row only toasts.
        tap(confirm, R.id.relative_bind);
        assertToast("您已实名认证");
    }

    @Test
    public void addressAndCouponChangesAreRecomputed() {
        signIn("wx-code-alice");
        assertEquals(1, api().productCouponTake(1).blockingFirst().getCode()); // 满99减10
        OrderConfirmActivity confirm = confirmFromCart(122);
        // The 269 price less the 10 of the coupon just taken is 259.00.
        assertEquals("259.00", payable(confirm));

        tap(confirm, R.id.linear_address);
        Activity addresses = next(confirm);
        assertEquals(ReceivingAddressActivity.class, addresses.getClass());
        assertTrue(addresses.getIntent().getBooleanExtra("isGetAddress", false));
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        // Waits for both of the account's addresses before clicking the second.
        AppHost.waitFor(() -> list.getChildCount() == 2 ? true : null);
        list.getChildAt(1).performClick();
        // returnResult hands the picker's result to the confirm screen, which then shows the new
        // address while the amount stays 259.00.
        returnResult(confirm, addresses);
        AppHost.waitFor(() -> text(confirm, R.id.text_address).startsWith("上海") ? true : null);
        assertEquals("上海市浦东新区世纪大道88号12楼", text(confirm, R.id.text_address));
        assertEquals("259.00", payable(confirm));

        View coupons = pickCoupon(confirm);
        assertEquals(2, ((RecyclerView) coupons.findViewById(R.id.recycler_coupon)).getChildCount());
        ((RecyclerView) coupons.findViewById(R.id.recycler_coupon)).getChildAt(1).performClick();
        // The second coupon takes 5 off instead of 10, so 269 - 5 = 264.00.
        tap(coupons, R.id.text_confirm);
        AppHost.waitFor(() -> "264.00".equals(payable(confirm)) ? true : null);
        assertEquals("264.00", payable(confirm));
        // The coupon amount is at the end of the list and the address at the top, so each is
        // scrolled to before it is read.
        scrollToEnd(confirm);
        assertEquals("5.00", text(confirm, R.id.text_price_coupon));
        scrollToTop(confirm);
        assertEquals("上海市浦东新区世纪大道88号12楼", text(confirm, R.id.text_address));
    }

    @Test
    public void alipayPlacesTheOrderUnpaid() {
        signIn("wx-code-alice");
        OrderConfirmActivity confirm = confirmFromCart(122);
        scrollToEnd(confirm);
        tap(confirm, R.id.relative_ali);
        assertEquals("支付宝支付", text(confirm, R.id.text_pay_type));
        tap(confirm, R.id.text_pay);
        Activity result = next(confirm);
        assertEquals(WXPayEntryActivity.class, result.getClass());
        assertTrue(result.getIntent().getBooleanExtra("isAli", false));
        // The Alipay order string carries the order number; status 1 on the server marks it placed
        // but unpaid.
        String orderNumber = orderNumberIn(result.getIntent().getStringExtra("aliOrder"));
        assertEquals(1, server.shop().orderStatus(orderNumber));
        assertEquals(0, api().getCartList(1).blockingFirst().getCode()); // the cart is empty now
        assertTrue(confirm.isFinishing()); // on OrderCreateEvent, which also reloads the cart
        View cart = fragmentView(main, ShoppingCartFragment.class);
        // Polls until the main screen's cart fragment hides its bottom bar.
        assertEquals(View.GONE, (int) AppHost.waitFor(() -> cart.findViewById(R.id.relative_bottom).getVisibility() == View.GONE ? View.GONE : null));
    }

    @Test
    public void addressRealNameAndCouponChecks() {
        signIn("wx-code-bob"); // no address, no coupon, no real-name data
        OrderConfirmActivity confirm = confirmFromCart(114);
        assertShown(confirm, R.id.linear_address_none);
        assertShown(confirm, R.id.linear_bind_none);
        scrollToEnd(confirm);
        assertEquals("5.00", text(confirm, R.id.text_member_save)); // 49 now, 44 as a VIP
        tap(confirm, R.id.relative_coupon);
        assertToast("暂无适用优惠劵");
        // With both address and real-name data missing, paying asks for the address first.
        tap(confirm, R.id.text_pay);
        assertToast("请选择收货地址");

        // The address is added through the API while the screen is open, so the picker lists it as
        // its single row.
        assertEquals(1, (int) api().addAddress(bobsAddress()).blockingFirst().res_code);
        scrollToTop(confirm);
        tap(confirm, R.id.linear_address_none);
        Activity addresses = next(confirm);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getChildCount() == 1 ? true : null);
        list.getChildAt(0).performClick();
        returnResult(confirm, addresses);
        assertShown(confirm, R.id.linear_address);
        tap(confirm, R.id.text_pay);
        assertToast("请先进行实名认证");

        tap(confirm, R.id.linear_bind_none);
        ShadowActivity.IntentForResult bind = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(RealNameAuthenticationActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertTrue(bind.intent.getBooleanExtra("isGetBind", false));
        // The real-name screen is not run; its result is faked, and the card is masked to its
        // first 3 and last 4 digits, 310***********1234.
        shadowOf(confirm).receiveResult(bind.intent, Activity.RESULT_OK,
                new Intent().putExtra("trueName", "王小波").putExtra("idNumber", "310101199001011234"));
        assertShown(confirm, R.id.relative_bind);
        assertEquals("310***********1234", text(confirm, R.id.text_bind_card));
        tap(confirm, R.id.text_pay);
        assertTrue(AppHost.answerPermissions(confirm, true));
        // WeChat Pay is chosen by default, and WeChat is not installed here
        assertToast("请先安装微信");
        // The order was placed before the WeChat check failed, so the previewed order's number is
        // on the server with status 1.
        assertEquals(1, server.shop().orderStatus(Constants.ORDER_PREVIEW_BEAN.getMainBean().getCodeNumber()));
    }

    /**
     * The picker's result is not delivered by itself here, so this takes the confirm screen's
     * pending request and delivers the picker's result code and intent to it.
     */
    private void returnResult(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The coupon row sits at the end of the list; the popup it opens is the application's latest
     * one.
     */
    private View pickCoupon(Activity confirm) {
        scrollToEnd(confirm);
        tap(confirm, R.id.relative_coupon);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Form fields of a Shanghai address for addAddress, with the region ids and address tag sent
     * as given.
     */
    private static Map<String, String> bobsAddress() {
        Map<String, String> a = new HashMap<>();
        a.put("consignee", "包博");
        a.put("consigneePhone", "13900000004");
        a.put("provinceId", "310000");
        a.put("provinceName", "上海市");
        a.put("cityId", "310100");
        a.put("cityName", "上海市");
        a.put("areaId", "310104");
        a.put("areaName", "徐汇区");
        a.put("address", "漕溪北路1号");
        a.put("addressTag", "1");
        return a;
    }
}
