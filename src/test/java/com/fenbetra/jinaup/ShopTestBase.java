package com.fenbetra.jinaup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.WXLoginInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.AppHost;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;

/**
 * Each test runs the app under Robolectric against a freshly seeded shop-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void resetServerAndUser() {
        server = ShopServer.shared();
        server.reset();
        LocalUserInfo.logout();
        allowButterKnifeTaps();
    }

    /**
     * Butter Knife takes no tap until the frame after the last one, marked in a static flag; a
     * test that ends on such a tap never runs that frame, so each test clears the flag first.
     */
    private static void allowButterKnifeTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in through the server as WeChat would hand over the code, and keeps the user. */
    public WXLoginInfo signIn(String wxCode) {
        WXLoginInfo info = HttpHelper.getInstance().create(ApiService.class).login(wxCode, "imei-test").blockingFirst().result;
        LocalUserInfo.setTrackId(info.trackId);
        LocalUserInfo.updateUserInfo(info.userInfo);
        return info;
    }

    /** The activity the screen starts next, or null when it waits for the user. */
    protected Activity next(Activity screen) {
        return AppHost.next(screen);
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected void assertToast(String text) {
        assertEquals(text, AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null));
    }

    protected void assertShown(Activity screen, int id) {
        assertEquals(View.VISIBLE, (int) AppHost.waitFor(() -> screen.findViewById(id).getVisibility() == View.VISIBLE ? View.VISIBLE : null));
    }
}
