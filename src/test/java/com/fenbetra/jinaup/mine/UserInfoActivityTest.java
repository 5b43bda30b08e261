/*
 * Exercises the profile screen reached from settings for the seeded user. It changes the head
 * image by upload, the nickname through an edit screen, the phone through an SMS-code screen, and
 * the sex through a dialog, then confirms each change on the screen and by reading the user back
 * from the API. The child screens are started for a result, and returnResult hands that result
 * back to the profile by hand.
 */
package com.fenbetra.jinaup.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.setting.BindPhoneActivity;
import com.fenbetra.jinaup.view.setting.EditTextActivity;
import com.fenbetra.jinaup.view.setting.SettingActivity;
import com.fenbetra.jinaup.view.setting.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends ShopTestBase {

    private static final String NEW_PHONE = "13900000009";

    /**
     * Signs in before settings is built, so the profile loads this user.
     */
    private Activity openProfile() {
        signIn("wx-code-alice");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_userInfo);
        Activity profile = next(settings);
        assertEquals(UserInfoActivity.class, profile.getClass());
        return profile;
    }

    private UserInfo serverUser() {
        return HttpHelper.getInstance().create(ApiService.class).userInfo().blockingFirst().result;
    }

    /**
     * Polls until the field shows exactly the expected text, because the profile fills in and
     * updates only after its server calls.
     */
    private String shown(Activity screen, int id, String expected) {
        return AppHost.waitFor(() -> {
            String text = ((TextView) screen.findViewById(id)).getText().toString();
            return text.equals(expected) ? text : null;
        });
    }

    /** The screen the profile opened for a result, started. */
    private Activity openForResult(Activity profile, int row) {
        click(profile, row);
        // Peeking leaves the started intent in place, so next(profile) can still open that screen.
        // The nickname and phone rows both use request code 128.
        ShadowActivity.IntentForResult started = shadowOf(profile).peekNextStartedActivityForResult();
        assertEquals(128, started.requestCode);
        return next(profile);
    }

    /** The finished screen's result, handed back to the profile as the system would. */
    private void returnResult(Activity profile, Activity finished) {
        assertTrue(finished.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        // Passes null as the result data. The profile must still show the new value, so it cannot
        // rely on data carried back in the result.
        shadowOf(profile).receiveResult(finished.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void pickingAnImageUploadsTheNewHead() {
        Activity profile = openProfile();
        assertEquals("Alice", shown(profile, R.id.tv_nickName, "Alice"));
        PickImage.tapAndPick(profile, R.id.upUserIcon, PickImage.inGallery("head.png"));
        // The upload runs in the background, so this polls until the stored head URL points into
        // the upload area.
        assertTrue(AppHost.waitFor(() -> serverUser().headUrl.contains("/uploads/") ? true : null));
        ImageView head = profile.findViewById(R.id.iv_userIcon);
        // The head view gets a drawable only once the new image has loaded.
        assertNotNull(AppHost.waitFor(head::getDrawable));
    }

    @Test
    public void theNicknameScreenSavesTheNewName() {
        Activity profile = openProfile();
        shown(profile, R.id.tv_nickName, "Alice");
        Activity edit = openForResult(profile, R.id.rl_nickName);
        assertEquals(EditTextActivity.class, edit.getClass());
        // The edit screen opens prefilled with the current nickname.
        assertEquals("Alice", ((TextView) edit.findViewById(R.id.et_content)).getText().toString());
        type(edit, R.id.et_content, "爱丽丝");
        click(edit, R.id.bar_tv_right);
        AppHost.waitFor(() -> edit.isFinishing() ? true : null);
        returnResult(profile, edit);
        assertEquals("爱丽丝", shown(profile, R.id.tv_nickName, "爱丽丝"));
        assertEquals("爱丽丝", serverUser().nickName);
    }

    @Test
    public void anEmptyOrTooLongNicknameIsRefused() {
        Activity profile = openProfile();
        Activity edit = openForResult(profile, R.id.rl_nickName);
        // A name of blanks only counts as empty.
        type(edit, R.id.et_content, "  ");
        click(edit, R.id.bar_tv_right);
        assertToast("请输入昵称");
        // This name has 21 characters, one more than the 20 the refusal names.
        type(edit, R.id.et_content, "一二三四五六七八九十一二三四五六七八九十一");
        click(edit, R.id.bar_tv_right);
        assertToast("昵称不能超过20个字");
        assertFalse(edit.isFinishing());
        // The server still holds the old name, so no save went through.
        assertEquals("Alice", serverUser().nickName);
    }

    @Test
    public void thePhoneScreenBindsTheNewNumber() {
        Activity profile = openProfile();
        shown(profile, R.id.tv_phone, "13800000001");
        Activity bind = openForResult(profile, R.id.rl_phonoNo);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        type(bind, R.id.et_phone, NEW_PHONE);
        click(bind, R.id.tv_send_code);
        assertToast("验证码已发送");
        // Reads the code the server issued for this number, as the user would read it from the
        // SMS.
        type(bind, R.id.et_code, server.lastSmsCode(NEW_PHONE));
        click(bind, R.id.btn_commit);
        AppHost.waitFor(() -> bind.isFinishing() ? true : null);
        returnResult(profile, bind);
        assertEquals(NEW_PHONE, shown(profile, R.id.tv_phone, NEW_PHONE));
        assertEquals(NEW_PHONE, serverUser().phoneNumber);
    }

    @Test
    public void aMissingPhoneOrAWrongCodeIsRefused() {
        Activity profile = openProfile();
        Activity bind = openForResult(profile, R.id.rl_phonoNo);
        // With no phone typed, sending a code is refused before any call.
        click(bind, R.id.tv_send_code);
        assertToast("请输入手机号");
        type(bind, R.id.et_phone, NEW_PHONE);
        // Commit with a phone but no code is refused.
        click(bind, R.id.btn_commit);
        assertToast("请输入验证码");
        click(bind, R.id.tv_send_code);
        assertToast("验证码已发送");
        String sent = server.lastSmsCode(NEW_PHONE);
        // Changes only the first digit, to 2 if it was 1 and otherwise to 1, so the code keeps its
        // length but is wrong. For example, 1234 becomes 2234.
        type(bind, R.id.et_code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        click(bind, R.id.btn_commit);
        assertToast("验证码错误");
        assertFalse(bind.isFinishing());
        // The stored phone is unchanged after the refusal.
        assertEquals("13800000001", serverUser().phoneNumber);
    }

    @Test
    public void choosingASexInTheDialogSavesIt() {
        Activity profile = openProfile();
        assertEquals("女", shown(profile, R.id.tv_sex, "女"));
        click(profile, R.id.rl_sex);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recyclerView);
        // The dialog's list fills in asynchronously. Its first row is 男, unselected; its second is
        // the current sex, selected.
        AppHost.waitFor(() -> rows.getChildCount() == 2 ? true : null);
        assertEquals("男", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewSex)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.imageViewSelected).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.imageViewSelected).getVisibility());
        // Tapping a row closes the dialog at once, and the choice is saved as 1 for the first row.
        rows.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("男", shown(profile, R.id.tv_sex, "男"));
        assertEquals((Integer) 1, serverUser().sex);
    }
}
