/*
 * Checks the order list screen reached from the Mine tab. Each pager tab filters by state and the
 * all tab lists the newest order first. An empty account shows the placeholder row, and scrolling
 * loads further pages. Cancelling asks first, then updates the server and reloads the tabs. listOf
 * picks a tab's RecyclerView by pager index (0 all, 1 to pay, 2 to ship, 3 to receive), and column
 * reads a given number of rows.
 */
package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.view.order.list.OrderListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class OrderListTest extends OrderTestBase {

    @Test
    public void eachTabListsTheOrdersInItsState() {
        signIn("wx-code-alice");
        placeOrder(103, "103-1");
        paidOrder(108, "108-1");
        String shipped = shippedOrder(122, "122-1");
        Activity screen = openFromMine("wx-code-alice", R.id.linear_order_send);
        assertEquals(OrderListActivity.class, screen.getClass());
        // Opening from the to-ship entry must select pager page 2, not the first page.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager_main)).getCurrentItem());

        // The orders were created as unpaid, paid, then shipped; the all tab lists them in
        // reverse, so the newest comes first.
        assertEquals(Arrays.asList("待收货", "待发货", "待付款"), column(listOf(screen, 0), 3, R.id.text_status));
        assertEquals(Collections.singletonList("待付款"), column(listOf(screen, 1), 1, R.id.text_status));
        assertEquals(Collections.singletonList("待发货"), column(listOf(screen, 2), 1, R.id.text_status));
        RecyclerView toReceive = listOf(screen, 3);
        assertEquals(Collections.singletonList("待收货"), column(toReceive, 1, R.id.text_status));
        assertEquals(String.format("%.2f", order(shipped).getMoneyTotal()), text(row(toReceive, 0), R.id.text_money_total));
        assertEquals(View.VISIBLE, row(toReceive, 0).findViewById(R.id.text_receive).getVisibility());
        assertEquals(View.GONE, row(toReceive, 0).findViewById(R.id.text_cancel).getVisibility());
    }

    @Test
    public void noOrdersShowTheEmptyRowAndALongListLoadsItsLastPage() {
        Activity empty = openFromMine("wx-code-carol", R.id.relative_order_all);
        // carol has no orders, so the all tab holds a single placeholder row.
        assertEquals(Collections.singletonList("暂无相关订单"), column(listOf(empty, 0), 1, 0));

        signIn("wx-code-alice");
        for (int i = 0; i < 11; i++) {
            placeOrder(111, "111-1");
        }
        RecyclerView toPay = listOf(openFromMine("wx-code-alice", R.id.linear_order_pay), 1);
        // Rows 9 and 0 are read before scrolling, so the first page is in place; with 11 orders, a
        // count of 11 can only be reached by loading more than that page.
        row(toPay, 9);
        row(toPay, 0);
        // Scrolls far beyond any content to reach the end of the list and start the next page
        // load.
        toPay.scrollBy(0, 100000);
        await("the last page is appended", () -> toPay.getAdapter().getItemCount() == 11);
    }

    @Test
    public void cancelAsksFirstThenCancelsAndRefreshesTheTabs() {
        signIn("wx-code-alice");
        String number = placeOrder(103, "103-1");
        Activity screen = openFromMine("wx-code-alice", R.id.linear_order_pay);
        RecyclerView toPay = listOf(screen, 1);
        tap(row(toPay, 0).findViewById(R.id.text_cancel));
        answer("是否确认取消该订单?", false);
        // After a declined prompt, the order must still be unpaid (status 1).
        assertEquals(1, server.shop().orderStatus(number));

        tap(row(toPay, 0).findViewById(R.id.text_cancel));
        answer("是否确认取消该订单?", true);
        await("the order is cancelled", () -> server.shop().orderStatus(number) == 5);
        // Cancelling must reload both the to-pay tab, which ends up empty, and the all tab, which
        // shows the order as cancelled.
        await("the tab reloads empty", () -> column(toPay, 1, 0).equals(Collections.singletonList("暂无相关订单")));
        await("the all tab shows it cancelled", () -> "已取消".equals(text(row(listOf(screen, 0), 0), R.id.text_status)));
    }

    @Test
    public void cancellingAnOrderPaidMeanwhileShowsTheServerMessage() {
        signIn("wx-code-alice");
        String number = placeOrder(103, "103-1");
        RecyclerView toPay = listOf(openFromMine("wx-code-alice", R.id.linear_order_pay), 1);
        // The row is taken while the order is still unpaid, so the cancel button is showing when
        // the server marks it paid.
        View row = row(toPay, 0);
        server.shop().markPaid(number);
        tap(row.findViewById(R.id.text_cancel));
        answer("是否确认取消该订单?", true);
        assertToast("订单已支付，不能取消，如需退款请申请售后");
        // The refused cancel leaves the server's paid status (2) in place.
        assertEquals(2, server.shop().orderStatus(number));
    }
}
