/*
 * Opens order details from the lists under the Mine tab and checks each order state. A paid order
 * shows its rows, can be copied and offers a refund. An unpaid order offers pay and cancel only,
 * and one left unpaid past half an hour shows as cancelled. Cancelling redraws the detail, and
 * shipping while the detail is open shows tracking after a pull-to-refresh. openDetail always
 * opens the first row of the chosen tab, so each test sets up one order before it. The detail's
 * recycler rows are read by index: 0 status and number, 1 receiver, 3 product, 4 totals and
 * actions.
 */
package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.view.order.confirm.LogisticsInfoActivity;
import com.fenbetra.jinaup.view.order.detail.OrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderDetailTest extends OrderTestBase {

    /** Opens the detail of the first order under the Mine entry's tab. */
    private Activity openDetail(int entryId, int tab) {
        Activity list = openFromMine("wx-code-alice", entryId);
        tap(row(listOf(list, tab), 0));
        Activity detail = next(list);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    public void tappingAPaidOrderShowsItsDetail() {
        signIn("wx-code-alice");
        String number = paidOrder(108, "108-1");
        // This local shadows the server field, so within this method, server means the order bean
        // and not the test server.
        OrderBean server = order(number);
        Activity detail = openDetail(R.id.linear_order_send, 2);
        RecyclerView rows = detail.findViewById(R.id.recycler_main);

        View top = row(rows, 0);
        assertEquals("待发货", text(top, R.id.text_status));
        // The detail shows the order number with "-1" added, and the copied text is expected to
        // match that form too.
        assertEquals(number + "-1", text(top, R.id.text_code_number));
        assertEquals(server.getReceiverName(), text(row(rows, 1), R.id.text_name));
        assertEquals(server.getReceiverAddress(), text(row(rows, 1), R.id.text_address));
        View product = row(rows, 3);
        assertEquals("樱花香氛沐浴露 750ml", text(product, R.id.text_title));
        assertEquals(View.VISIBLE, product.findViewById(R.id.text_refund_apply).getVisibility());
        // "%.2f" follows the screen's two-decimal format; a total of 129.0 must show as "129.00".
        assertEquals(String.format("%.2f", server.getMoneyTotal()), text(row(rows, 4), R.id.text_money_pay));

        tap(row(rows, 0).findViewById(R.id.text_copy));
        assertToast("订单编号复制成功!");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number + "-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anUnpaidOrderOffersPayAndCancelButNoRefund() {
        signIn("wx-code-alice");
        placeOrder(103, "103-1");
        RecyclerView rows = openDetail(R.id.linear_order_pay, 1).findViewById(R.id.recycler_main);
        assertEquals("待付款", text(row(rows, 0), R.id.text_status));
        assertEquals(View.GONE, row(rows, 3).findViewById(R.id.text_refund_apply).getVisibility());
        View bottom = row(rows, 4);
        assertEquals(View.VISIBLE, bottom.findViewById(R.id.linear_pay).getVisibility());
        assertEquals(View.VISIBLE, bottom.findViewById(R.id.text_cancel).getVisibility());
        assertEquals(View.GONE, bottom.findViewById(R.id.text_express).getVisibility());
    }

    @Test
    public void anOrderLeftUnpaidForHalfAnHourIsClosed() {
        signIn("wx-code-alice");
        String number = placeOrder(103, "103-1");
        // 31 minutes (1,860,000 ms) puts the order just past the half-hour limit that the test
        // name states, so the all tab shows it as cancelled.
        server.shop().ageOrder(number, 31 * 60_000L);
        RecyclerView rows = openDetail(R.id.relative_order_all, 0).findViewById(R.id.recycler_main);
        assertEquals("已取消", text(row(rows, 0), R.id.text_status));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.linear_cancel).getVisibility());
        assertEquals(View.GONE, row(rows, 4).findViewById(R.id.linear_bottom).getVisibility());
    }

    @Test
    public void cancellingInTheDetailCancelsTheOrderAndRedrawsIt() {
        signIn("wx-code-alice");
        String number = placeOrder(103, "103-1");
        RecyclerView rows = openDetail(R.id.linear_order_pay, 1).findViewById(R.id.recycler_main);
        tap(row(rows, 4).findViewById(R.id.text_cancel));
        answer("是否确认取消该订单?", true);
        await("the detail shows it cancelled", () -> "已取消".equals(text(row(rows, 0), R.id.text_status)));
        // 5 is the status the server keeps for a cancelled order in these tests.
        assertEquals(5, server.shop().orderStatus(number));
        assertEquals(View.GONE, row(rows, 4).findViewById(R.id.linear_bottom).getVisibility());
    }

    @Test
    public void anOrderShippedWhileItsDetailIsOpenTracksItsParcelAfterARefresh() {
        signIn("wx-code-alice");
        String number = paidOrder(108, "108-1");
        Activity detail = openDetail(R.id.linear_order_send, 2);
        RecyclerView rows = detail.findViewById(R.id.recycler_main);
        // Row 4 is fetched once before shipping, so the detail has first drawn the unshipped state
        // that the refresh must then change.
        row(rows, 4);
        server.shop().ship(number);
        pullToRefresh(detail.findViewById(R.id.refresh_main));
        // Polls because the refresh answer arrives asynchronously; tapping earlier would find the
        // tracking button still hidden.
        await("the refreshed detail offers tracking", () -> row(rows, 4).findViewById(R.id.text_express).getVisibility() == View.VISIBLE);
        tap(row(rows, 4).findViewById(R.id.text_express));
        Activity logistics = next(detail);
        assertEquals(LogisticsInfoActivity.class, logistics.getClass());
        assertEquals(order(number).getExpressCode(), text(logistics, R.id.text_code_number));
    }
}
