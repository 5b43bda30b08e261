/*
 * Exercises the phone-binding screen. A code is sent through the server, read back with
 * lastSmsCode, typed in and submitted. The right code stores the phone in the local user and opens
 * the invite screen. Empty fields and a wrong code are each refused with a toast, and the phone
 * stays unset.
 */
package com.fenbetra.jinaup;

import android.app.Activity;

import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.view.home.InviteActivity;
import com.fenbetra.jinaup.view.setting.LoginBindPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LoginBindPhoneActivityTest extends ShopTestBase {

    private static final String PHONE = "13900000005";

    private Activity open() {
        signIn("wx-code-carol");
        return Robolectric.buildActivity(LoginBindPhoneActivity.class).setup().get();
    }

    @Test
    public void sentCodeBindsThePhoneAndLeadsToInvite() {
        Activity screen = open();
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.tv_send_code);
        assertToast("验证码已发送");
        // The code is taken from the server's record of the last SMS sent to this number.
        type(screen, R.id.et_code, server.lastSmsCode(PHONE));
        click(screen, R.id.btn_commit);
        assertEquals(InviteActivity.class, next(screen).getClass());
        assertEquals(PHONE, LocalUserInfo.getUserInfo().phoneNumber);
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() {
        Activity screen = open();
        click(screen, R.id.btn_commit);
        assertToast("请输入手机号");
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.btn_commit);
        assertToast("请输入验证码");
        click(screen, R.id.tv_send_code);
        assertToast("验证码已发送");
        String sent = server.lastSmsCode(PHONE);
        // Changes only the first digit, 1 to 2 and anything else to 1, so the code keeps its
        // length but cannot match: "123456" becomes "223456".
        type(screen, R.id.et_code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        click(screen, R.id.btn_commit);
        assertToast("验证码错误");
        assertEquals(null, LocalUserInfo.getUserInfo().phoneNumber);
    }
}
