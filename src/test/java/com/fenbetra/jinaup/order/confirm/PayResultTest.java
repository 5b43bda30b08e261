/*
 * Drives the pay screens under Robolectric against the test shop server, which is reached through
 * server.shop(). It checks the amounts, the 30-minute pay countdown and the order status the
 * server keeps. Each test signs in and reaches a pay or result screen, either from order
 * confirmation or from the Mine tab's unpaid orders. It then feeds in payment outcomes: Alipay
 * answers not paid by itself, WeChat is missing so the app only toasts, and WeChat answers are
 * injected by calling onResp on a WXPayEntryActivity. The server reports status 1 before payment,
 * 2 after markPaid and 5 once the order has expired.
 */
package com.fenbetra.jinaup.order.confirm;

import android.app.Activity;
import android.widget.RadioGroup;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.cart.CartMoneyBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmActivity;
import com.fenbetra.jinaup.view.order.pay.OrderPayActivity;
import com.fenbetra.jinaup.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * signIn, confirmFromCart, tap, next, text, tick and the server and main fields are used
 * unqualified, so they come from OrderScreens or the classes above it.
 */
public class PayResultTest extends OrderScreens {

    @Test
    public void failedPaymentCountsDownAndIsRetriedWithWechat() {
        signIn("wx-code-alice");
        OrderConfirmActivity confirm = confirmFromCart(122);
        scrollToEnd(confirm);
        tap(confirm, R.id.relative_ali);
        tap(confirm, R.id.text_pay);
        Activity result = next(confirm);
        // The order number is read from the Alipay order string handed to the result screen, so
        // the later server checks refer to this very order.
        String orderNumber = orderNumberIn(result.getIntent().getStringExtra("aliOrder"));
        // Alipay's PayTask answers "not paid" here
        AppHost.waitFor(() -> "付款失败".equals(text(result, R.id.text_title)) ? true : null);
        assertShown(result, R.id.linear_fail);
        // The amounts are the item's 269.00 less the 5.00 coupon: 269 - 5 = 264, the sum to pay.
        assertEquals("269.00", text(result, R.id.text_money_total));
        assertEquals("5.00", text(result, R.id.text_money_coupon));
        assertEquals("264.00", text(result, R.id.text_money_pay));
        tick(result);
        // The pay limit counts down from 30 minutes, so after one tick the meter must read between
        // 29:00 and 30:00. The pattern accepts either case, whether or not a second has passed.
        assertTrue(text(result, R.id.meter_time_limit).matches("29:[0-5]\\d|30:00"));

        tap(result, R.id.relative_wechat);
        tap(result, R.id.text_pay);
        // WeChat cannot open under Robolectric, so the app only toasts and the order stays at
        // status 1, unpaid.
        assertToast("请先安装微信");
        assertEquals(1, server.shop().orderStatus(orderNumber));
        ((WXPayEntryActivity) result).onResp(wechatAnswer(-2)); // cancelled in WeChat
        assertEquals("付款失败", text(result, R.id.text_title));
        assertShown(result, R.id.relative_bottom); // hidden while WeChat was asked to pay

        assertTrue(server.shop().markPaid(orderNumber)); // the provider's notice
        ((WXPayEntryActivity) result).onResp(wechatAnswer(0));
        assertEquals("付款成功", text(result, R.id.text_title));
        assertShown(result, R.id.linear_success);
        assertEquals(orderNumber, text(result, R.id.text_number_order));
        assertEquals("微信支付", text(result, R.id.text_pay_type));
        assertEquals("264.00", text(result, R.id.text_money_pay_success));
        assertEquals(2, server.shop().orderStatus(orderNumber));

        tap(result, R.id.relative_mall);
        // Leaving through the mall button must bring the main screen back with its home tab
        // checked.
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
    }

    @Test
    public void unpaidOrderIsPaidFromTheOrderList() {
        signIn("wx-code-alice");
        // placeUnpaid creates the order through the API, so no result screen has been shown for it
        // yet.
        String orderNumber = placeUnpaid();
        Activity pay = payFromOrderList();
        assertEquals("269.00", text(pay, R.id.text_money_total));
        assertEquals("5.00", text(pay, R.id.text_money_coupon));
        assertEquals("264.00", text(pay, R.id.text_money_pay));
        tick(pay);
        assertTrue(text(pay, R.id.meter_time_limit).matches("29:[0-5]\\d|30:00"));

        tap(pay, R.id.relative_ali);
        tap(pay, R.id.text_pay);
        Activity result = next(pay);
        assertEquals(orderNumber, orderNumberIn(result.getIntent().getStringExtra("aliOrder")));
        AppHost.waitFor(() -> "付款失败".equals(text(result, R.id.text_title)) ? true : null);
        assertEquals("264.00", text(result, R.id.text_money_pay));
        assertEquals(1, server.shop().orderStatus(orderNumber));

        // The taps go to the pay screen again, not the result screen; WeChat still fails to open
        // and only the toast shows.
        tap(pay, R.id.relative_wechat);
        tap(pay, R.id.text_pay);
        assertToast("请先安装微信");
        assertTrue(server.shop().markPaid(orderNumber));
        // WeChat opens its pay entry with the answer
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        wechat.onResp(wechatAnswer(0));
        assertEquals("付款成功", text(wechat, R.id.text_title));
        assertEquals(orderNumber, text(wechat, R.id.text_number_order));
        assertEquals("微信支付", text(wechat, R.id.text_pay_type));
        assertEquals("264.00", text(wechat, R.id.text_money_pay_success));
        assertEquals(2, server.shop().orderStatus(orderNumber));
    }

    @Test
    public void expiredOrderClosesThePayScreenAndIsRefused() {
        signIn("wx-code-alice");
        String orderNumber = placeUnpaid();
        // An age of 30 * 60 * 1000 - 15000 = 1,785,000 ms is used, so one tick must show a time
        // from 00:00 to 00:15.
        server.shop().ageOrder(orderNumber, 30 * 60 * 1000L - 15000); // 15 s of the 30 minutes left
        Activity pay = payFromOrderList();
        tick(pay);
        assertTrue(text(pay, R.id.meter_time_limit).matches("00:(0\\d|1[0-5])"));
        tap(pay, R.id.relative_ali);
        tap(pay, R.id.text_pay);
        Activity result = next(pay);
        AppHost.waitFor(() -> "付款失败".equals(text(result, R.id.text_title)) ? true : null);
        // Up to 8 rounds of waitFor run, each ticking the countdown, so the 15 s can run out. The
        // loop stops as soon as the pay screen is finishing.
        for (int i = 0; i < 8 && !pay.isFinishing(); i++) {
            AppHost.waitFor(() -> {
                tick(pay);
                return pay.isFinishing() ? true : null;
            });
        }
        assertTrue(pay.isFinishing());
        assertEquals(5, server.shop().orderStatus(orderNumber)); // cancelled by the server too
        // Paying again from the result screen is refused with the cancelled toast, and no dialog
        // may stay open afterwards.
        tap(result, R.id.text_pay);
        assertToast("订单已取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading popup
    }

    /** Mine tab → orders to pay → the order's pay button. */
    private Activity payFromOrderList() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.rb_mine);
        tap(home, R.id.linear_order_pay);
        Activity orders = next(home);
        // The order list loads from the server, and its pay button exists only once the list is
        // filled.
        AppHost.waitFor(() -> orders.findViewById(R.id.linear_pay));
        tap(orders, R.id.linear_pay);
        Activity pay = next(orders);
        assertEquals(OrderPayActivity.class, pay.getClass());
        return pay;
    }

    /** An order placed earlier with Alipay and not paid: 269 (VIP price) - the 5 coupon. */
    private String placeUnpaid() {
        // One unit of product 122, SKU 122-1, is built as a cart line; the preview call takes the
        // lines as a JSON array.
        CartMoneyBean line = new CartMoneyBean();
        line.setPid(122);
        line.setSkuKey("122-1");
        line.setBuyNum(1);
        OrderPreviewBean preview = api().orderPreview(1, new Gson().toJson(Collections.singletonList(line))).blockingFirst().getData();
        // The test requires code 1 from the Alipay pay call on the preview. This leaves the order
        // placed but unpaid, and its number is taken from the preview.
        assertEquals(1, api().orderPreviewPayAli(preview.getIdPreview(), 2).blockingFirst().getCode());
        return preview.getMainBean().getCodeNumber();
    }

    /**
     * Builds a WeChat pay answer with only errCode set. The tests above use 0 for success and -2
     * for a user cancel.
     */
    private static PayResp wechatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }
}
