/*
 * Follows a shipped order from the Mine tab's to-receive list into its logistics screen. It checks
 * that the carrier and tracking code match the server's order and that the five tracking steps are
 * listed newest first. It also checks that copying puts the tracking code on the clipboard.
 */
package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.view.order.confirm.LogisticsInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LogisticsInfoTest extends OrderTestBase {

    @Test
    public void trackingAParcelShowsItsStepsNewestFirst() {
        signIn("wx-code-alice");
        String number = paidOrder(111, "111-1");
        // Ships with a time 30 hours in the past (30 × 3,600,000 ms = 108,000,000 ms), so the fake
        // tracking steps span a day or more.
        server.shop().ship(number, System.currentTimeMillis() - 30 * 3600_000L);
        // Read after shipping so that the bean carries the carrier and code the screen must show.
        OrderBean shipped = order(number);
        Activity list = openFromMine("wx-code-alice", R.id.linear_order_receive);
        tap(row(listOf(list, 3), 0).findViewById(R.id.text_express));
        Activity screen = next(list);
        assertEquals(LogisticsInfoActivity.class, screen.getClass());
        assertEquals(shipped.getExpressCompany(), text(screen, R.id.text_company));
        assertEquals(shipped.getExpressCode(), text(screen, R.id.text_code_number));
        RecyclerView steps = screen.findViewById(R.id.recyclerView);
        // With five steps, index 0 is the newest (signed) and index 4 the oldest (collected),
        // which is the order the test name asks for.
        assertEquals("签收", column(steps, 5, R.id.tv_state).get(0));
        assertEquals("揽收", column(steps, 5, R.id.tv_state).get(4));

        click(screen, R.id.text_copy);
        assertToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shipped.getExpressCode(), clipboard.getText().toString());
    }
}
