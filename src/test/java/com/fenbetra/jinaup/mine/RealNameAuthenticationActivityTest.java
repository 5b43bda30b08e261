/*
 * Drives the real-name verification screen against the freshly seeded server. It covers reaching
 * the screen from settings, a first submit with two picked card photos, an edit by an already
 * verified user, failed submit and edit calls, the bind mode that returns at once, and the field
 * checks in their order. Each outcome is checked on the screen (toast, finishing, result extras)
 * and again by reading the stored record back through the API.
 */
package com.fenbetra.jinaup.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.setting.UserAuthInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.setting.RealNameAuthenticationActivity;
import com.fenbetra.jinaup.view.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealNameAuthenticationActivityTest extends ShopTestBase {

    private static final String ID_NUMBER = "110105199003070017";

    /**
     * Signs in before opening settings, because the screen loads the signed-in user's record, and
     * asserts that the settings row opens this screen.
     */
    private Activity openFromSettings(String wxCode) {
        signIn(wxCode);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_authentication);
        Activity screen = next(settings);
        assertEquals(RealNameAuthenticationActivity.class, screen.getClass());
        return screen;
    }

    /**
     * Reads the record straight from the API rather than from the screen, so the assertions see
     * what the server stored.
     */
    private BaseEntity<UserAuthInfo> serverRecord() {
        return HttpHelper.getInstance().create(ApiService.class).userAuthInfo().blockingFirst();
    }

    /**
     * The screen finishes only after its server answer arrives, so this polls. It must then hand
     * back RESULT_OK with the name and ID number as extras.
     */
    private void assertReturned(Activity screen, String trueName, String idNumber) {
        assertTrue(AppHost.waitFor(() -> screen.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(trueName, result.getStringExtra("trueName"));
        assertEquals(idNumber, result.getStringExtra("idNumber"));
    }

    /**
     * The two photos are written as separate files with distinct names, so the front and back
     * uploads can be told apart.
     */
    private void fillNewRecord(Activity screen) {
        type(screen, R.id.et_userName, "王可乐");
        type(screen, R.id.et_cardId, ID_NUMBER);
        PickImage.tapAndPick(screen, R.id.iv_cardFront, PickImage.onDevice("front.png"));
        PickImage.tapAndPick(screen, R.id.iv_cardSide, PickImage.onDevice("back.png"));
    }

    @Test
    public void theFirstSubmitUploadsBothCardPhotos() {
        Activity screen = openFromSettings("wx-code-carol");
        fillNewRecord(screen);
        click(screen, R.id.btn_commit);
        assertToast("保存成功");
        assertReturned(screen, "王可乐", ID_NUMBER);
        UserAuthInfo record = serverRecord().result;
        assertEquals("王可乐", record.trueName);
        assertEquals(ID_NUMBER, record.idNumber);
        // Both URLs point into the upload area and differ from each other, so the front and back
        // were uploaded as two files.
        assertTrue(record.idFrontImgUrl.contains("/uploads/"));
        assertTrue(record.idReverseImgUrl.contains("/uploads/"));
        assertFalse(record.idFrontImgUrl.equals(record.idReverseImgUrl));
    }

    @Test
    public void aVerifiedUserEditsTheRecordAndKeepsThePhotos() {
        Activity screen = openFromSettings("wx-code-alice");
        TextView name = screen.findViewById(R.id.et_userName);
        // The form is filled from the server asynchronously, so the test waits for the name before
        // it reads the fields or types over them.
        AppHost.waitFor(() -> name.getText().length() > 0 ? true : null);
        assertEquals("李爱丽", name.getText().toString());
        assertEquals("330106199205182428", ((TextView) screen.findViewById(R.id.et_cardId)).getText().toString());
        type(screen, R.id.et_userName, "李爱莉");
        click(screen, R.id.btn_commit);
        assertToast("保存成功");
        assertTrue(AppHost.waitFor(() -> screen.isFinishing() ? true : null));
        UserAuthInfo record = serverRecord().result;
        assertEquals("李爱莉", record.trueName);
        // The front URL is still the seeded one: an edit that picks no new photos keeps the stored
        // photos.
        assertEquals("https://example.com/idcard/10001-front.png", record.idFrontImgUrl);
    }

    @Test
    public void aFailedSubmitOrEditIsToldAndTheFormStaysOpen() {
        Activity screen = openFromSettings("wx-code-carol");
        fillNewRecord(screen);
        // The server now drops submit calls with an IO error. Only the presence of a toast is
        // checked, not its text.
        dropCalls("user/auth/identity");
        // Clearing the toasts makes newToast wait for one shown after this click, not an earlier
        // one.
        ShadowToast.reset();
        click(screen, R.id.btn_commit);
        assertNotNull(newToast());
        assertFalse(screen.isFinishing());

        Activity verified = openFromSettings("wx-code-alice");
        TextView name = verified.findViewById(R.id.et_userName);
        AppHost.waitFor(() -> name.getText().length() > 0 ? true : null);
        // Edits go to a different path, so the dropped submit path does not affect this half of
        // the test.
        dropCalls("user/auth/edit");
        ShadowToast.reset();
        click(verified, R.id.btn_commit);
        assertNotNull(newToast());
        assertFalse(verified.isFinishing());
    }

    @Test
    public void askedForTheBindingItReturnsTheVerifiedNameAtOnce() {
        signIn("wx-code-alice");
        // With "isGetBind" the screen returns the stored name and ID number without any input from
        // the user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameAuthenticationActivity.class).putExtra("isGetBind", true);
        Activity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class, intent).setup().get();
        assertReturned(screen, "李爱丽", "330106199205182428");
    }

    @Test
    public void eachMissingFieldAndABadIdNumberAreRefused() {
        // Each commit must show the message for the first field still wrong, in this order: name,
        // ID number, front photo, back photo, and last the ID format.
        Activity screen = openFromSettings("wx-code-carol");
        click(screen, R.id.btn_commit);
        assertToast("请输入真实姓名");
        type(screen, R.id.et_userName, "王可乐");
        click(screen, R.id.btn_commit);
        assertToast("请输入身份证号码");
        // This number differs from ID_NUMBER only in its last digit. It passes the empty check and
        // is refused for format only after both photo checks.
        type(screen, R.id.et_cardId, "110105199003070018");
        click(screen, R.id.btn_commit);
        assertToast("请选择正面照片");
        PickImage.tapAndPick(screen, R.id.iv_cardFront, PickImage.onDevice("front.png"));
        click(screen, R.id.btn_commit);
        assertToast("请选择反面照片");
        PickImage.tapAndPick(screen, R.id.iv_cardSide, PickImage.onDevice("back.png"));
        click(screen, R.id.btn_commit);
        assertToast("身份证号码格式错误");
        assertFalse(screen.isFinishing());
        // A null result means the server stored nothing for this user.
        assertNull(serverRecord().result);
    }
}
