/*
 * Launches the splash screen, answers its runtime permission request and checks where it routes
 * the user. A signed-out user goes to login. A signed-in user goes to the main screen, to phone
 * binding, or to the invite screen, depending on what the account still lacks. With the
 * phone-state permission denied it shows a toast and still stores a generated id. With no active
 * network it shows a toast and starts nothing.
 */
package com.fenbetra.jinaup;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.view.home.InviteActivity;
import com.fenbetra.jinaup.view.setting.LoginBindPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ShopTestBase {

    private Activity launch(boolean grant) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Retries until AppHost finds the permission request and answers it with grant, so every
        // test starts after the dialog is answered.
        AppHost.waitFor(() -> AppHost.answerPermissions(splash, grant) ? true : null);
        return splash;
    }

    @Test
    public void signedOutStartOpensLogin() {
        Activity next = next(launch(true));
        assertEquals(LoginActivity.class, next.getClass());
        // After a granted start an imei value is stored, and so is the customer-service setting.
        assertNotNull(SpUtil.getString("imei"));
        assertEquals("kefu-jinaup-001", SpUtil.getString("customerService"));
    }

    @Test
    public void signedInUserIsRoutedByWhatTheAccountLacks() {
        signIn("wx-code-alice");
        assertEquals(MainActivity.class, next(launch(true)).getClass());

        signIn("wx-code-bob");
        assertEquals(LoginBindPhoneActivity.class, next(launch(true)).getClass());

        signIn("wx-code-carol");
        // Carol's phone is bound through the API rather than the screen, which leaves only the
        // recommender missing, so the splash routes to the invite screen.
        String phone = "13900000005";
        ApiService api = HttpHelper.getInstance().create(ApiService.class);
        api.sendCode(phone).blockingFirst();
        api.bindPhone(phone, server.lastSmsCode(phone)).blockingFirst();
        assertEquals(InviteActivity.class, next(launch(true)).getClass());
    }

    @Test
    public void deniedPhoneStateStillStartsWithAGeneratedId() {
        Activity next = next(launch(false));
        assertToast(RuntimeEnvironment.getApplication().getString(R.string.phone_state));
        // Only the length of the generated id is checked, not its value.
        assertEquals(36, SpUtil.getString("imei").length());
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void noNetworkStopsWithAToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the app's connectivity check see no network.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = launch(true);
        assertToast("请检查网络环境后重新启动");
        assertNull(next(splash));
    }
}
