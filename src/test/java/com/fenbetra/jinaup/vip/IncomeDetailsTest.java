/*
 * Tests of the two income screens opened from the VIP tab: today's commission details, and the
 * month-by-month history whose rows open the same details activity for one month. Each test
 * fetches the expected totals and list sizes directly from the server API with blocking calls and
 * compares them with the screen. The checks therefore hold whatever the fixture amounts are, apart
 * from the fixed first row asserted for today.
 */
package com.fenbetra.jinaup.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.entity.vip.CommissionDetailsInfo;
import com.fenbetra.jinaup.entity.vip.HistoryCommissionInfo;
import com.fenbetra.jinaup.view.vip.DetailsTodayActivity;
import com.fenbetra.jinaup.view.vip.HistoricalIncomeActivity;

import org.junit.Test;

import java.util.List;

import static com.fenbetra.jinaup.vip.VipTabTest.api;
import static com.fenbetra.jinaup.vip.VipTabTest.assertItems;
import static com.fenbetra.jinaup.vip.VipTabTest.assertText;
import static com.fenbetra.jinaup.vip.VipTabTest.text;
import static org.junit.Assert.assertEquals;

public class IncomeDetailsTest extends ShopTestBase {

    /**
     * Reads the text of one view inside the indexed child of the list. getChildAt counts only
     * laid-out rows, so the row must be on screen. A missing id, or a view that is not a TextView,
     * throws.
     */
    private static String row(Activity screen, int index, int id) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void todaysDetailsShowTodaysCommissionsAndTheirOrders() {
        Activity main = VipTabTest.openVipTab(this, "wx-code-alice");
        click(main, R.id.cardViewToday);
        Activity today = next(main);
        assertEquals(DetailsTodayActivity.class, today.getClass());
        assertEquals("今日明细", text(today, R.id.bar_tv_title));
        CommissionDetailsInfo.CommissionDetailsBean totals = api().todayCommission().blockingFirst().result;
        // assertText waits until the data has arrived; the next field is then read without
        // waiting.
        assertText(today, R.id.tv_commissionAmt, "￥" + totals.saleTotalCommission);
        assertEquals("￥" + totals.managementTotalCommission, text(today, R.id.tv_managementAmt));
        // The list must hold exactly as many items as page "1" of the API list.
        assertItems(today, R.id.recyclerView, api().todayCommissionList("1").blockingFirst().result.size());
        // newest first: 李娜's order of today at 14:30 earned 8.90
        assertEquals("李娜", row(today, 0, R.id.tv_name));
        assertEquals("+8.90元", row(today, 0, R.id.tv_amt));
    }

    @Test
    public void historicalIncomeListsMonthsAndAMonthOpensItsDetails() {
        Activity main = VipTabTest.openVipTab(this, "wx-code-alice");
        click(main, R.id.cardViewMonth);
        Activity history = next(main);
        assertEquals(HistoricalIncomeActivity.class, history.getClass());
        List<HistoryCommissionInfo.CommissionBean> months = api().historyCommission("1").blockingFirst().result;
        assertItems(history, R.id.recyclerView, months.size());
        // Takes the second month, so the history must hold at least two months or get throws.
        HistoryCommissionInfo.CommissionBean last = months.get(1);
        assertEquals(last.month, row(history, 1, R.id.tv_date));
        assertEquals(last.amount + "元", row(history, 1, R.id.tv_amt));

        ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Clicking the second row opens the details activity for that month.
        Activity month = next(history);
        assertEquals(DetailsTodayActivity.class, month.getClass());
        // It is the same activity class as today's details, told apart by its title and by the
        // month-scoped totals and list fetched below.
        assertEquals("收益明细", text(month, R.id.bar_tv_title));
        CommissionDetailsInfo.CommissionDetailsBean totals = api().monthCommission(last.month).blockingFirst().result;
        assertText(month, R.id.tv_commissionAmt, "￥" + totals.saleTotalCommission);
        assertEquals("￥" + totals.managementTotalCommission, text(month, R.id.tv_managementAmt));
        assertItems(month, R.id.recyclerView, api().monthCommissionList(last.month, "1").blockingFirst().result.size());
    }
}
