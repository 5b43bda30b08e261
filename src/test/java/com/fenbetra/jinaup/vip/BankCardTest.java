/*
 * UI tests of the bank card screen reached from the VIP tab. Each test signs in, opens the screen
 * and drives its fields and pickers through the helpers shared from VipTabTest and the base class,
 * then reads the card back from the server API to check what the screen sent. pickBank and
 * pickArea each open a chooser and push the choice back into the screen: the bank through a dialog
 * holding a ListView, the area through a separate city activity whose result is handed back by
 * hand. The expected commit label tells which mode the screen opened in, and the tests rely on the
 * server state kept for each sign-in code.
 */
package com.fenbetra.jinaup.vip;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.entity.vip.BankCardInfo;
import com.fenbetra.jinaup.view.vip.BankCardManagementActivity;
import com.fenbetra.jinaup.view.vip.CityListActivity;
import com.fenbetra.jinaup.view.vip.GongMaoActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;

import shopserver.AppHost;

import static com.fenbetra.jinaup.vip.VipTabTest.api;
import static com.fenbetra.jinaup.vip.VipTabTest.assertText;
import static com.fenbetra.jinaup.vip.VipTabTest.tap;
import static com.fenbetra.jinaup.vip.VipTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends ShopTestBase {

    /**
     * Asserting the commit label through assertText also waits for the screen to settle into the
     * mode the caller expects, before anything is typed.
     */
    private Activity openBankCard(String wxCode, String commitText) {
        Activity main = VipTabTest.openVipTab(this, wxCode);
        click(main, R.id.tv_bankcardManagement);
        Activity screen = next(main);
        assertEquals(BankCardManagementActivity.class, screen.getClass());
        assertText(screen, R.id.btn_commit, commitText);
        return screen;
    }

    /**
     * Depth-first search that returns the first TextView (buttons included) whose whole text
     * equals the given string. It returns null when nothing matches, which is the not-yet answer
     * the waitFor callers use.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the bank list and confirms the bank in the picker. */
    private void pickBank(Activity screen, String bank) {
        // tap idles the main looper first, so the picker opens from a settled screen.
        tap(screen, R.id.rl_bankOfDeposit);
        // the latest dialog that shows a list (the loading popup comes and goes before it)
        Dialog picker = AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring a ListView in the decor view skips any other dialog that happens to be
            // latest; returning null keeps the wait going.
            return d != null && d.isShowing() && findList(d.getWindow().getDecorView()) != null ? d : null;
        });
        View root = picker.getWindow().getDecorView();
        ListView banks = findList(root);
        // Items are compared with equals, so the adapter must hold the bank names as plain
        // strings. The position doubles as the item id, and the view argument is null. With no
        // match, nothing is selected before the confirm tap.
        for (int i = 0; i < banks.getAdapter().getCount(); i++) {
            if (bank.equals(banks.getAdapter().getItem(i))) {
                banks.performItemClick(null, i, i);
            }
        }
        // The confirm button is found by its label; if that label is absent, withText returns null
        // and this call throws.
        withText(root, "确定").performClick();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the city list, taps the area and hands the result back. */
    private void pickArea(Activity screen, String area) {
        tap(screen, R.id.rl_accountArea);
        Activity cities = next(screen);
        assertEquals(CityListActivity.class, cities.getClass());
        RecyclerView list = cities.findViewById(R.id.rv);
        // The city list fills after the activity starts, so this waits until a row carrying the
        // area name has been bound.
        View row = AppHost.waitFor(() -> withText(list, area));
        ((View) row.getParent() instanceof RecyclerView ? row : (View) row.getParent()).performClick();
        // Picking an area must finish the city list.
        assertTrue(cities.isFinishing());
        // The city list's result code and intent are replayed by hand into the bank card screen,
        // matched to the intent it started for result, because the two activities are not linked
        // in this test.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    /** Binds alice's card again through the server, as the bank card screen sends it. */
    static void bindAlicesCard() {
        // Builds the same fields the screen submits, keyed by the server's parameter names. It is
        // static so WithdrawTest can bind a card again after unbinding it, and a res_code of 1 is
        // the success value this suite expects.
        Map<String, String> card = new HashMap<>();
        card.put("accountHolder", "李爱丽");
        card.put("openingBank", "招商银行");
        card.put("bankLocation", "浙江省");
        card.put("accountNumber", "6225880112345678");
        card.put("branchLine", "招商银行杭州西湖支行");
        card.put("reservedPhone", "13800000001");
        card.put("idNumber", "330106199205182428");
        assertEquals(1, (int) api().bindBankAccount(card).blockingFirst().res_code);
    }

    /**
     * Blocks on the first emission, so the assertions see what the server stored rather than what
     * the screen displays.
     */
    private BankCardInfo serverCard() {
        return api().selectBankAccount().blockingFirst().result;
    }

    /**
     * With a card already bound, the holder name is shown but locked, and the bank comes from the
     * stored card.
     */
    @Test
    public void editingTheBoundCardSavesTheNewBankAreaAndNumber() {
        Activity screen = openBankCard("wx-code-alice", "保存");
        assertText(screen, R.id.et_realName, "李爱丽");       // the layout's button already says 保存
        assertFalse(screen.findViewById(R.id.et_realName).isEnabled());
        assertEquals("招商银行", text(screen, R.id.tv_groupBankName));

        pickBank(screen, "中国建设银行");
        assertEquals("中国建设银行", text(screen, R.id.tv_groupBankName));
        pickArea(screen, "广东省");
        assertEquals("广东省", text(screen, R.id.tv_accountArea));
        type(screen, R.id.et_cardNo, "6217000012345678901");
        tap(screen, R.id.btn_commit);
        // A successful save shows a toast and closes the screen.
        assertToast("保存成功");
        assertTrue(screen.isFinishing());

        BankCardInfo card = serverCard();
        assertEquals("中国建设银行", card.openingBank);
        assertEquals("广东省", card.bankLocation);
        assertEquals("6217000012345678901", card.accountNumber);
        // The signed flag is still "1" after the edit, so editing does not reset it.
        assertEquals("1", card.isBindGm);
    }

    /**
     * Each tap stops at the first empty field, checked in this order: name, bank, area, number,
     * branch, phone, ID. Filling a field moves the error on to the next one.
     */
    @Test
    public void bindingANewCardChecksEachFieldThenOpensTheESign() {
        Activity screen = openBankCard("wx-code-carol", "下一步");
        tap(screen, R.id.btn_commit);
        assertToast("请输入真实姓名");
        type(screen, R.id.et_realName, "陈卡罗");
        tap(screen, R.id.btn_commit);
        assertToast("请选择开户行");
        pickBank(screen, "中国银行");
        tap(screen, R.id.btn_commit);
        assertToast("请选择开户地区");
        pickArea(screen, "上海市");
        tap(screen, R.id.btn_commit);
        assertToast("请输入银行卡号");
        // Five digits pass the client's empty check; the format error comes only from the server,
        // once every field is filled.
        type(screen, R.id.et_cardNo, "12345");
        tap(screen, R.id.btn_commit);
        assertToast("请输入开户分支行");
        type(screen, R.id.et_childBank, "中国银行上海浦东支行");
        tap(screen, R.id.btn_commit);
        assertToast("请输入银行预留手机号码");
        type(screen, R.id.et_phone, "13900000009");
        tap(screen, R.id.btn_commit);
        assertToast("请输入身份证号");
        type(screen, R.id.et_userIdCard, "440305199501011236");
        tap(screen, R.id.btn_commit);
        assertToast("银行卡号格式错误");          // the server's check, as it says it
        // A rejected submit keeps the screen open for correction.
        assertFalse(screen.isFinishing());

        // Only the number is replaced; the other fields keep their values. This submit opens the
        // e-sign screen and finishes this one.
        type(screen, R.id.et_cardNo, "6216610200016587010");
        tap(screen, R.id.btn_commit);
        Activity sign = next(screen);
        assertEquals(GongMaoActivity.class, sign.getClass());
        assertTrue(screen.isFinishing());
        assertEquals("陈卡罗", serverCard().accountHolder);
        // the e-sign page is the one the server handed out, and the account now counts as signed
        String url = AppHost.waitFor(() -> shadowOf((WebView) sign.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(url, url.startsWith("https://example.com/gongmao/sign?upanid="));
        assertEquals("1", serverCard().isBindGm);
    }

    @Test
    public void savingACardNotYetSignedGoesOnToTheESign() {
        // Signing in first makes the API calls run as this account. Unbinding and then binding
        // again leaves a bound card, and the next-step label asserted on opening shows that the
        // screen treats it as not yet signed.
        signIn("wx-code-alice");
        server.unbindBankCard(10001);
        bindAlicesCard();

        Activity screen = openBankCard("wx-code-alice", "下一步");
        // Only the branch is typed, because every other field comes pre-filled from the bound
        // card.
        type(screen, R.id.et_childBank, "招商银行杭州滨江支行");
        tap(screen, R.id.btn_commit);
        assertEquals(GongMaoActivity.class, next(screen).getClass());
        assertEquals("招商银行杭州滨江支行", serverCard().branchLine);
    }
}
