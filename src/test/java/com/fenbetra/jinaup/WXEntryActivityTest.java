/*
 * Hands WXEntryActivity a SendAuth response built with a test code and checks the sign-in that
 * follows. A new user is stored and sent to phone binding, with the OAuth JSON passed along. A
 * fully set-up user goes to the main screen. An unknown code shows a toast, finishes the screen
 * and stores no user. The last test opens LoginActivity with the logout page tag and checks that
 * the stored user and track id are cleared.
 */
package com.fenbetra.jinaup;

import android.app.Activity;
import android.content.Intent;

import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.view.setting.LoginBindPhoneActivity;
import com.fenbetra.jinaup.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends ShopTestBase {

    /** WeChat's app isn't here: hand the callback the answer it would give for the code. */
    private WXEntryActivity answer(String code) {
        // The activity is set up before onResp is called, so the callback runs on a created
        // activity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void newWechatUserIsSignedInAndAskedForAPhone() {
        Activity next = next(answer("wx-code-carol"));
        assertEquals(LoginBindPhoneActivity.class, next.getClass());
        // The check looks only for Carol's open id inside the JSON extra, not at its whole
        // content.
        assertTrue(next.getIntent().getStringExtra("wxOauthJson").contains("o-openid-carol"));
        assertEquals("Carol", LocalUserInfo.getUserInfo().nickName);
        assertTrue(LocalUserInfo.getTrackId().length() > 0);
    }

    @Test
    public void fullySetUpUserGoesHome() {
        assertEquals(MainActivity.class, next(answer("wx-code-alice")).getClass());
    }

    @Test
    public void refusedCodeShowsTheServerMessage() {
        WXEntryActivity entry = answer("wx-code-unknown");
        assertToast("微信授权失败");
        // The entry screen finishes itself on the refused code instead of staying open.
        assertTrue(entry.isFinishing());
        assertNull(LocalUserInfo.getUserInfo());
    }

    @Test
    public void logoutClearsTheStoredUser() {
        signIn("wx-code-alice");
        assertNotNull(LocalUserInfo.getUserInfo());
        Intent intent = new Intent().putExtra("page_tag", "logout");
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        assertNull(LocalUserInfo.getUserInfo());
        // After logout the track id reads as an empty string, not as null.
        assertEquals("", LocalUserInfo.getTrackId());
    }
}
