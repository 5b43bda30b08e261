/*
 * Robolectric tests of the refund list reached from Mine. They check row order and each row's
 * state, withdrawing from a row, the empty row and paging. Refunds are made through the API on
 * freshly paid orders, and the server's refund status is checked alongside the rows.
 */
package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.view.order.refund.detail.OrderRefundDetailActivity;
import com.fenbetra.jinaup.view.order.refund.list.OrderRefundListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class OrderRefundListTest extends OrderTestBase {

    @Test
    public void mineListsRefundsNewestFirstWithTheirState() {
        signIn("wx-code-alice");
        String pending = lineOf(paidOrder(103, "103-1"));
        applyRefund(pending, "多拍/错拍/不想要");
        String refused = lineOf(paidOrder(108, "108-1"));
        applyRefund(refused, "其他");
        server.shop().refundRefuse(refused, "商品已拆封");
        Activity screen = openFromMine("wx-code-alice", R.id.linear_order_refund);
        assertEquals(OrderRefundListActivity.class, screen.getClass());
        assertEquals("退款/售后", text(screen, R.id.bar_tv_title));

        RecyclerView list = listOf(screen, 0);
        // The refused refund was applied second, so newest first it is row 0; column waits until
        // both rows are in.
        assertEquals(Arrays.asList("退款失败", "等待审核"), column(list, 2, R.id.text_status));
        // The refused row hides cancel while the pending one shows it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.text_cancel).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.text_cancel).getVisibility());
        assertEquals(String.format("%.2f", refund(pending).getMoneyRefund()), text(row(list, 1), R.id.text_money_total));

        tap(row(list, 1));
        Activity detail = next(screen);
        assertEquals(OrderRefundDetailActivity.class, detail.getClass());
        assertEquals(pending, text(detail, R.id.text_code_refund));
    }

    @Test
    public void cancellingFromTheListAsksThenWithdrawsTheRefund() {
        signIn("wx-code-alice");
        String line = lineOf(paidOrder(103, "103-1"));
        applyRefund(line, "多拍/错拍/不想要");
        RecyclerView list = listOf(openFromMine("wx-code-alice", R.id.linear_order_refund), 0);
        tap(row(list, 0).findViewById(R.id.text_cancel));
        // Declining the dialog leaves the refund pending, with status 1.
        answer("是否确认撤销退款申请?", false);
        assertEquals(1, refund(line).getStatusRefund());

        tap(row(list, 0).findViewById(R.id.text_cancel));
        answer("是否确认撤销退款申请?", true);
        await("the row shows it withdrawn", () -> "撤销退款".equals(text(row(list, 0), R.id.text_status)));
        assertEquals(2, refund(line).getStatusRefund());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.text_cancel).getVisibility());
    }

    @Test
    public void noRefundsShowTheEmptyRowAndALongListLoadsItsLastPage() {
        // This account has no refunds, so the list holds one row whose first text is the
        // empty-state message; id 0 makes column read that first text.
        Activity empty = openFromMine("wx-code-carol", R.id.linear_order_refund);
        assertEquals(Collections.singletonList("暂无退款记录"), column(listOf(empty, 0), 1, 0));

        // Switches back from the account openFromMine signed in, since the refunds must belong to
        // this one.
        signIn("wx-code-alice");
        for (int i = 0; i < 11; i++) {
            applyRefund(lineOf(paidOrder(115, "115-1")), "其他");
        }
        RecyclerView list = listOf(openFromMine("wx-code-alice", R.id.linear_order_refund), 0);
        // Waiting for row 9 means at least ten rows have loaded; going back to row 0 lets the
        // large scroll run from the top to the end, where the remaining refund gets appended.
        row(list, 9);
        row(list, 0);
        list.scrollBy(0, 100000);
        await("the last page is appended", () -> list.getAdapter().getItemCount() == 11);
    }
}
