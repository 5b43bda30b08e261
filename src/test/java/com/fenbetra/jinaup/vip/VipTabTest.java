/*
 * Shared static helpers for the VIP tests, plus the tests of the VIP tab itself. The helpers take
 * the activity, or the test when signing in, so the other test classes can import them. Several
 * poll through AppHost.waitFor until the screen reflects a server answer, and api() gives tests a
 * direct client to the same server for expected values. The tab tests cover the income figures and
 * profile, copying the invite code, the screen each entry opens, and the college page's address,
 * which depends on whether app init has run.
 */
package com.fenbetra.jinaup.vip;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.SplashActivity;
import com.fenbetra.jinaup.entity.vip.UserIncomeEstimateInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.vip.BankCardManagementActivity;
import com.fenbetra.jinaup.view.vip.CustomeManagementActivity;
import com.fenbetra.jinaup.view.vip.DetailsTodayActivity;
import com.fenbetra.jinaup.view.vip.HistoricalIncomeActivity;
import com.fenbetra.jinaup.view.vip.VipCenterActivity;
import com.fenbetra.jinaup.view.vip.WebViewActivity;
import com.fenbetra.jinaup.view.vip.WithdrowActivity;
import com.fenbetra.jinaup.view.vip.WithdrowRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VipTabTest extends ShopTestBase {

    /** Signs in with the WeChat code, opens the main screen and taps the VIP tab. */
    static Activity openVipTab(ShopTestBase test, String wxCode) {
        // The account is signed in before the main activity is built. setup() then takes it
        // through create, start and resume, so the tab click lands on a visible screen.
        test.signIn(wxCode);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        test.click(main, R.id.rb_vip);
        return main;
    }

    /**
     * Taps the view as a user would after the screen has settled: ButterKnife ignores a second
     * tap until the main looper has run once.
     */
    static void tap(Activity screen, int id) {
        // Idling runs every task already posted to the main looper before the click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /**
     * Builds a new service proxy on each call, through the app's own HTTP helper.
     */
    static ApiService api() {
        return HttpHelper.getInstance().create(ApiService.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text, and fails with what it shows otherwise. */
    static void assertText(Activity screen, int id, String expected) {
        // The lambda gives true on a match and null otherwise. The plain assert afterwards gives a
        // readable failure if the wait ends without a match.
        AppHost.waitFor(() -> expected.equals(text(screen, id)) ? true : null);
        assertEquals(expected, text(screen, id));
    }

    /** Flings the list to its end as a user would, which asks for the next page. */
    static void scrollToEnd(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // Waits for laid-out rows first, since scrolling an empty list cannot reach an end and
        // load more.
        AppHost.waitFor(() -> list.getChildCount() > 0 ? true : null);
        // 100000 pixels is far beyond one page, so the scroll reaches the last row whatever the
        // row height.
        list.scrollBy(0, 100000);
    }

    /** Waits until the list holds that many items (or fails with how many it holds). */
    static void assertItems(Activity screen, int listId, int count) {
        RecyclerView list = screen.findViewById(listId);
        // getAdapter is null until the screen sets one, so it is checked before the count.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count ? true : null);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void vipTabShowsTheUserAndTheIncomeTheServerComputed() {
        Activity main = openVipTab(this, "wx-code-alice");
        // Expected figures come straight from the server, so the test does not depend on the
        // fixture amounts.
        UserIncomeEstimateInfo.ResultBean income = api().incomeEstimate().blockingFirst().result;
        assertText(main, R.id.tv_todayIncome, income.todayIncome);
        assertEquals(income.totalIncome, text(main, R.id.tv_totalIncome));
        assertEquals(income.totalInviteNumber, text(main, R.id.tv_totalInviteNumber));
        assertEquals(income.monthIncome, text(main, R.id.tv_monthIncome));
        assertEquals(income.todayOrderNumber, text(main, R.id.tv_todayOrderNumber));
        assertEquals("Alice", text(main, R.id.tv_nickName));
        assertEquals("培训师：积纳有品官方", text(main, R.id.tv_parentName));
        assertEquals("ALICE001", text(main, R.id.tv_inviteCode));

        // Tapping copy places the invite code on the system clipboard and confirms it with a
        // toast.
        click(main, R.id.tv_copyCode);
        assertToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ALICE001", clipboard.getText().toString());

        // entries[i] must open screens[i]: the two arrays are parallel and must keep the same
        // length and order.
        int[] entries = {R.id.tv_bankcardManagement, R.id.tv_withdrowRecord, R.id.iv_withdrow, R.id.cardViewToday,
                R.id.cardViewMonth, R.id.tv_shareFriend, R.id.tv_customeManagement};
        Class<?>[] screens = {BankCardManagementActivity.class, WithdrowRecordActivity.class, WithdrowActivity.class,
                DetailsTodayActivity.class, HistoricalIncomeActivity.class, VipCenterActivity.class, CustomeManagementActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // launch caused by its own click; the activities are not created.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void businessCollegeOpensTheAddressTheAppWasGivenAtStart() {
        // Starting from the splash screen runs app init, which keeps the college address; the main
        // screen that splash starts is then used.
        signIn("wx-code-alice");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity main = next(splash);
        click(main, R.id.rb_vip);
        click(main, R.id.cradViewCollege);
        Activity college = next(main);
        assertEquals(WebViewActivity.class, college.getClass());
        assertEquals("积纳商学院", text(college, R.id.bar_tv_title));
        // Comparing against a fresh initApp call assumes the server returns the same address
        // again.
        assertEquals(api().initApp().blockingFirst().result.businessCollegeUrl,
                shadowOf((WebView) college.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void businessCollegeWithoutAnAddressSaysSo() {
        Activity main = openVipTab(this, "wx-code-alice");   // init/app has not run: no address kept
        click(main, R.id.cradViewCollege);
        Activity college = next(main);
        // The college screen still opens, but it shows a toast and loads no URL.
        assertToast("访问地址异常");
        assertNull(shadowOf((WebView) college.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
