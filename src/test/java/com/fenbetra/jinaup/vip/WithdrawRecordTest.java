/*
 * Tests the withdrawal record list: its withdrawn total, each row's amount, state and description,
 * a failed refresh, paging ten at a time, and the empty state of an account with no requests.
 * openRecords signs in through the VIP tab and opens the list. row reads one text from a laid-out
 * row.
 */
package com.fenbetra.jinaup.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.view.vip.WithdrowRecordActivity;

import org.junit.Test;

import static com.fenbetra.jinaup.vip.VipTabTest.api;
import static com.fenbetra.jinaup.vip.VipTabTest.assertItems;
import static com.fenbetra.jinaup.vip.VipTabTest.assertText;
import static com.fenbetra.jinaup.vip.VipTabTest.scrollToEnd;
import static com.fenbetra.jinaup.vip.VipTabTest.text;
import static org.junit.Assert.assertEquals;

public class WithdrawRecordTest extends ShopTestBase {

    private Activity openRecords(String wxCode) {
        Activity main = VipTabTest.openVipTab(this, wxCode);
        click(main, R.id.tv_withdrowRecord);
        Activity screen = next(main);
        assertEquals(WithdrowRecordActivity.class, screen.getClass());
        return screen;
    }

    /**
     * Reads one TextView's text from a laid-out row; the index must be on screen.
     */
    private static String row(Activity screen, int index, int id) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void recordsShowTheWithdrawnTotalAndEachRequest() {
        Activity screen = openRecords("wx-code-alice");
        // The header total must equal the withdrawals figure the server reports for the account.
        assertText(screen, R.id.tv_accountAmt, api().incomeActualIinfo().blockingFirst().result.withdrawals);
        // The account starts with three requests.
        assertItems(screen, R.id.recyclerView, 3);
        // newest first: the refused request of 6 days ago, with the reason
        assertEquals("80.00元", row(screen, 0, R.id.tv_applyAmount));
        assertEquals("提现失败", row(screen, 0, R.id.tv_state));
        assertEquals("银行卡信息与实名信息不一致，请核对后重新申请", row(screen, 0, R.id.tv_description));
        assertEquals("提现成功", row(screen, 1, R.id.tv_state));
        // A successful request's description names the bank and the card's tail.
        assertEquals("提现至招商银行(尾号5678)", row(screen, 1, R.id.tv_description));
    }

    @Test
    public void aFailedRefreshEndsSoTheListCanBePulledAgain() {
        Activity screen = openRecords("wx-code-alice");
        assertItems(screen, R.id.recyclerView, 3);
        // The list has loaded before the base-class check makes a refresh on this path fail.
        assertAFailedRefreshEnds(screen.findViewById(R.id.smartRefreshLayout), "user/apply/cash/list");
    }

    @Test
    public void recordsPageTenAtATimeAndNoneSaySo() {
        signIn("wx-code-alice");
        // Nine new requests of 50 on top of the three existing ones make twelve: a first page of
        // ten and a second page of two.
        for (int i = 0; i < 9; i++) {
            assertEquals(1, (int) api().applyCash("50").blockingFirst().res_code);
        }
        Activity screen = openRecords("wx-code-alice");
        assertItems(screen, R.id.recyclerView, 10);
        // The newest row is one of the requests just filed, still pending.
        assertEquals("审核中", row(screen, 0, R.id.tv_state));
        scrollToEnd(screen, R.id.recyclerView);
        assertItems(screen, R.id.recyclerView, 12);

        // The second account has no requests: the empty view shows, the list is hidden and the
        // total reads 0.00.
        Activity empty = openRecords("wx-code-carol");
        assertShown(empty, R.id.emptyView);
        assertEquals("暂无提现记录哦～", text(empty, R.id.empty_des));
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());
        assertEquals("0.00", text(empty, R.id.tv_accountAmt));
    }
}
