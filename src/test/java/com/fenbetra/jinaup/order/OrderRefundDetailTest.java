/*
 * Robolectric tests of a refund's detail screen, opened from the refund list under Mine.
 * openDetail keeps the list in a field so a test can check it after acting in the detail. Refunds
 * are applied and settled through the API and the test server before the screens load.
 */
package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.view.order.refund.detail.OrderRefundDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderRefundDetailTest extends OrderTestBase {

    private Activity list;

    /** Opens the refund list from Mine and the detail of its row `i`. */
    private Activity openDetail(int i) {
        list = openFromMine("wx-code-alice", R.id.linear_order_refund);
        // The list is newest first, so row 0 is the refund applied last.
        tap(row(listOf(list, 0), i));
        Activity detail = next(list);
        assertEquals(OrderRefundDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    public void detailShowsTheClaimAndCancelWithdrawsIt() {
        signIn("wx-code-alice");
        String line = lineOf(paidOrder(111, "111-1"));
        applyRefund(line, "卖家发错货");
        Activity detail = openDetail(0);
        assertEquals("卖家发错货", text(detail, R.id.text_reason));
        assertEquals(line, text(detail, R.id.text_code_refund));
        assertEquals(String.format("%.2f", refund(line).getMoneyRefund()), text(detail, R.id.text_money_refund));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_step).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_cancel).getVisibility());

        click(detail, R.id.text_cancel);
        answer("是否确认撤销退款申请?", true);
        await("the detail shows it withdrawn", () -> "退款已撤销".equals(text(detail, R.id.text_status)));
        // The server reads a withdrawn refund as status 2; a pending one reads as 1 in the list
        // test.
        assertEquals(2, refund(line).getStatusRefund());
        assertEquals(View.GONE, detail.findViewById(R.id.text_cancel).getVisibility());
        RecyclerView rows = listOf(list, 0);
        await("the list behind shows it withdrawn", () -> "撤销退款".equals(text(row(rows, 0), R.id.text_status)));
    }

    @Test
    public void theSellersAnswerShowsInTheDetail() {
        signIn("wx-code-alice");
        String done = lineOf(paidOrder(103, "103-1"));
        applyRefund(done, "其他");
        server.shop().refundFinish(done);
        String refused = lineOf(paidOrder(108, "108-1"));
        applyRefund(refused, "其他");

        // The finished refund was applied first, so it sits in row 1 of the newest-first list.
        Activity finished = openDetail(1);
        assertEquals(View.VISIBLE, finished.findViewById(R.id.linear_time_refund).getVisibility());
        assertEquals(View.GONE, finished.findViewById(R.id.text_cancel).getVisibility());

        Activity detail = openDetail(0);
        // The refusal comes after the detail loaded, so the cancel button is still shown and the
        // server turns the withdrawal down.
        server.shop().refundRefuse(refused, "商品已拆封");
        click(detail, R.id.text_cancel);
        answer("是否确认撤销退款申请?", true);
        assertToast("该退款当前不能撤销");
        // The pull to refresh reloads the detail, which then shows the refused state, the seller's
        // reason and no cancel button.
        pullToRefresh(detail.findViewById(R.id.refresh_main));
        await("the refusal shows", () -> "退款失败".equals(text(detail, R.id.text_status)));
        assertEquals("商品已拆封", text(detail, R.id.text_status_detail));
        assertEquals(View.GONE, detail.findViewById(R.id.text_cancel).getVisibility());
    }
}
