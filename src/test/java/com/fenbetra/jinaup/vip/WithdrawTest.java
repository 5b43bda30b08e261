/*
 * Tests the withdraw screen opened from the VIP tab. It covers a request for the whole balance,
 * amounts the screen rejects, a failed call, and an account that lacks a bank card or the e-sign
 * being sent to the screen that sets it up. actual() re-reads the server's income figures, so each
 * check sees the state left by the screen's calls. submit types an amount and taps the commit
 * button.
 */
package com.fenbetra.jinaup.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.entity.vip.UserIncomeActualInfo;
import com.fenbetra.jinaup.view.vip.BankCardManagementActivity;
import com.fenbetra.jinaup.view.vip.GongMaoActivity;
import com.fenbetra.jinaup.view.vip.WithdrowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import shopserver.AppHost;

import static com.fenbetra.jinaup.vip.VipTabTest.api;
import static com.fenbetra.jinaup.vip.VipTabTest.assertText;
import static com.fenbetra.jinaup.vip.VipTabTest.tap;
import static com.fenbetra.jinaup.vip.VipTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends ShopTestBase {

    /**
     * Blocks on the first emission of the income figures, which are fetched fresh on every call.
     */
    private UserIncomeActualInfo.ResultBean actual() {
        return api().incomeActualIinfo().blockingFirst().result;
    }

    private Activity openWithdraw() {
        Activity main = VipTabTest.openVipTab(this, "wx-code-alice");
        click(main, R.id.iv_withdrow);
        Activity screen = next(main);
        assertEquals(WithdrowActivity.class, screen.getClass());
        // Opening waits until the shown balance matches the server's, so each test starts from a
        // loaded screen.
        assertText(screen, R.id.tv_withDrowAmt, "￥" + actual().balance);
        return screen;
    }

    private void submit(Activity screen, String amount) {
        type(screen, R.id.et_amt, amount);
        tap(screen, R.id.btn_commit);
    }

    @Test
    public void withdrawingTheWholeBalanceFilesAPendingRequest() {
        Activity screen = openWithdraw();
        String balance = actual().balance;
        assertText(screen, R.id.tv_managementAmt, "￥" + api().totalCommission().blockingFirst().result.managementTotalCommission);
        assertEquals(actual().totalIncome, text(screen, R.id.tv_accountAmt));

        // The withdraw-all link fills the field with the whole balance.
        click(screen, R.id.tv_withdrowAll);
        assertEquals(balance, text(screen, R.id.et_amt));
        tap(screen, R.id.btn_commit);
        assertToast("提现申请成功");
        assertTrue(screen.isFinishing());
        // The whole balance moves from available to pending: the balance becomes 0.00 and the
        // pending amount equals the old balance.
        assertEquals("0.00", actual().balance);
        assertEquals(balance, actual().withdrawalsLoading);
    }

    @Test
    public void amountChecks() {
        Activity screen = openWithdraw();
        String balance = actual().balance;
        submit(screen, "");
        assertToast("请输入提现金额");
        submit(screen, ".");            // the filter makes it "0."
        assertToast("请输入提现金额");
        // One cent over the balance, summed with BigDecimal so it keeps exact decimals; a balance
        // of 120.50 gives 120.51.
        submit(screen, new BigDecimal(balance).add(new BigDecimal("0.01")).toPlainString());
        assertToast("可提现金额不足");
        submit(screen, "49.99");        // the server's minimum
        assertToast("最低提现金额为50元");
        submit(screen, "abc");          // letters never reach the field
        assertEquals("", text(screen, R.id.et_amt));
        // None of the rejected amounts closed the screen or changed the server balance.
        assertFalse(screen.isFinishing());
        assertEquals(balance, actual().balance);
    }

    @Test
    public void aFailedRequestIsToldAndTheScreenStaysOpen() {
        Activity screen = openWithdraw();
        // The withdraw call on this path is made to fail, and the toast record is cleared so
        // newToast sees only what this submit shows.
        dropCalls("user/apply/cash/info");
        ShadowToast.reset();
        submit(screen, "50");
        // Any toast counts; its wording is not checked.
        assertNotNull(newToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noBankCardOrNoGongMaoSignLeadsToBindingThem() {
        Activity screen = openWithdraw();
        // The card is removed after the screen has opened, so the check happens at submit time.
        server.unbindBankCard(10001);
        submit(screen, "50");
        // The cast is inside the lambda; the wait ends once any alert dialog exists.
        AlertDialog dialog = AppHost.waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("提现需要先绑定银行卡，去绑定？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(BankCardManagementActivity.class, next(screen).getClass());

        // Binding the card again through the API leaves it without the e-sign, so the next submit
        // reaches the second check.
        BankCardTest.bindAlicesCard();
        submit(screen, "50");
        // The latest alert dialog stays the first one until a new one appears, so this waits for a
        // different instance.
        AlertDialog signDialog = AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog ? (AlertDialog) ShadowAlertDialog.getLatestAlertDialog() : null);
        assertEquals("您还没绑定工猫，去绑定？", ((TextView) signDialog.findViewById(android.R.id.message)).getText().toString());
        signDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(GongMaoActivity.class, next(screen).getClass());
    }
}
