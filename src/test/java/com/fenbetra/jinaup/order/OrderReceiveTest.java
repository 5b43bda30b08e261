/*
 * Checks confirming receipt of a shipped order from the Mine tab's to-receive list and from the
 * order detail. An accepted receipt moves the order to status 9, opens the receipt screen and
 * reloads the tabs. From that screen, comment shows a notice and the mall button returns main to
 * its home tab. When the order was already received through the API, the detail shows the server's
 * message and opens nothing.
 */
package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.view.order.receive.OrderReceiveActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class OrderReceiveTest extends OrderTestBase {

    @Test
    public void confirmingReceiptFinishesTheOrderAndLeadsBackToTheMall() {
        signIn("wx-code-alice");
        String number = shippedOrder(123, "123-1");
        Activity screen = openFromMine("wx-code-alice", R.id.linear_order_receive);
        RecyclerView toReceive = listOf(screen, 3);
        tap(row(toReceive, 0).findViewById(R.id.text_receive));
        answer("是否确认收货?", true);
        // Confirming opens the receipt screen, and the server status should now be 9, the
        // completed state these tests expect.
        Activity done = next(screen);
        assertEquals(OrderReceiveActivity.class, done.getClass());
        assertEquals(9, server.shop().orderStatus(number));
        await("the tab reloads empty", () -> column(toReceive, 1, 0).equals(Collections.singletonList("暂无相关订单")));
        await("the all tab shows it done", () -> "已完成".equals(text(row(listOf(screen, 0), 0), R.id.text_status)));

        click(done, R.id.text_comment);
        assertToast("该版本暂不支持评论");
        click(done, R.id.text_mall);
        // The mall button is checked through main's tab group, which should now have the home tab
        // checked.
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
    }

    @Test
    public void receivingAnOrderAlreadyReceivedElsewhereShowsTheServerMessage() {
        signIn("wx-code-alice");
        String number = shippedOrder(123, "123-1");
        Activity list = openFromMine("wx-code-alice", R.id.linear_order_receive);
        tap(row(listOf(list, 3), 0));
        Activity detail = next(list);
        RecyclerView rows = detail.findViewById(R.id.recycler_main);
        // Row 4 is drawn first, so the receive button is still showing when the order is received
        // through the API.
        row(rows, 4);
        // The API takes the number with "-1" added, the form that the detail screen shows.
        api().orderReceive(number + "-1").blockingFirst();
        tap(row(rows, 4).findViewById(R.id.text_receive));
        answer("是否确认收货?", true);
        assertToast("订单当前不是待收货状态");
        // A refused receipt must not open the receipt screen, so no next activity exists.
        assertNull(next(detail));
    }
}
