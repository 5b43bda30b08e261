/*
 * Checks the settings screen reached from the Mine tab: its rows start the profile, real-name and
 * address screens, clearing the cache empties the browse-history table, and logout opens the login
 * screen with the stored user cleared. openSettings gives each test a fresh sign-in and a verified
 * SettingActivity. startedBy reads which activity a row launched without running that activity.
 */
package com.fenbetra.jinaup.mine;

import android.app.Activity;
import android.os.Looper;

import com.fenbetra.jinaup.LoginActivity;
import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.db.DbUtil;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.db.BrowseInfo;
import com.fenbetra.jinaup.view.setting.RealNameAuthenticationActivity;
import com.fenbetra.jinaup.view.setting.ReceivingAddressActivity;
import com.fenbetra.jinaup.view.setting.SettingActivity;
import com.fenbetra.jinaup.view.setting.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends ShopTestBase {

    /**
     * Goes through the Mine tab and the settings icon as a user would, and asserts the class so
     * that later failures are not due to landing on the wrong screen.
     */
    private Activity openSettings() {
        signIn("wx-code-alice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        click(main, R.id.iv_setting);
        Activity settings = next(main);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    private String startedBy(Activity screen, int id) {
        click(screen, id);
        // The main looper is idled so that the start posted by the click is recorded. If nothing
        // started, getNextStartedActivity returns null and the chained getComponent fails with
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenProfileRealNameAndAddresses() {
        Activity settings = openSettings();
        // The order of these checks does not matter, because each startedBy call takes its own
        // intent off the queue.
        assertEquals(UserInfoActivity.class.getName(), startedBy(settings, R.id.rl_userInfo));
        assertEquals(RealNameAuthenticationActivity.class.getName(), startedBy(settings, R.id.rl_authentication));
        assertEquals(ReceivingAddressActivity.class.getName(), startedBy(settings, R.id.rl_receivingAddress));
    }

    @Test
    public void clearingTheCacheDeletesTheBrowseHistory() {
        Activity settings = openSettings();
        // as product detail records a product it shows
        DbUtil.getDriverHelper().saveOrUpdate(new BrowseInfo(104L, 129, "丝绒哑光口红 3.5g", "", System.currentTimeMillis() + ""));
        click(settings, R.id.rl_cleanCache);
        assertToast("缓存已清理");
        assertTrue(DbUtil.getDriverHelper().queryAll().isEmpty());
    }

    @Test
    public void logoutOpensLoginWhichForgetsTheUser() {
        Activity settings = openSettings();
        AppHost.waitFor(() -> null); // the tabs' own user-info answers come first, as for a user
        click(settings, R.id.btn_logout);
        Activity login = next(settings);
        assertEquals(LoginActivity.class, login.getClass());
        // The login screen is told it was reached by logout through the page_tag extra.
        assertEquals("logout", login.getIntent().getStringExtra("page_tag"));
        // After logout, both the stored user and the track id are expected to be reset, with the
        // track id as an empty string rather than null.
        assertNull(LocalUserInfo.getUserInfo());
        assertEquals("", LocalUserInfo.getTrackId());
    }
}
