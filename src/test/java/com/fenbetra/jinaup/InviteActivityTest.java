/*
 * Drives the invite screen, where a signed-in user picks a recommender from a list or types an
 * invite code, and checks both the screen and the server's record of the user. Each test signs in
 * with a WeChat code, opens the screen and acts on its views. It then asks next() which activity
 * the screen started and reads the parent fields back through the server's user-info call. A
 * successful bind moves on to MainActivity, while a refused or empty bind leaves the screen
 * waiting.
 */
package com.fenbetra.jinaup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.home.InviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class InviteActivityTest extends ShopTestBase {

    /**
     * Signs in before the activity is built, so the user is already stored when the screen's
     * set-up runs.
     */
    private Activity open(String wxCode) {
        signIn(wxCode);
        return Robolectric.buildActivity(InviteActivity.class).setup().get();
    }

    /**
     * Reads the user from the server with a blocking call rather than from the local copy, so the
     * checks see what the bind stored there.
     */
    private UserInfo serverUser() {
        BaseEntity<UserInfo> info = HttpHelper.getInstance().create(ApiService.class).userInfo().blockingFirst();
        return info.result;
    }

    @Test
    public void tappingARecommenderBindsItAndGoesHome() {
        Activity screen = open("wx-code-bob");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The lambda answers null while the list has no adapter or no laid-out row, since
        // getChildAt(0) below needs a row.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0 ? true : null);
        // The name is read before the click so that it can be compared with the parent name the
        // server records.
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString();
        list.getChildAt(0).performClick();
        assertEquals(MainActivity.class, next(screen).getClass());
        assertEquals(name, serverUser().parentName);
    }

    @Test
    public void inviteCodeShowsTheInviterToBind() {
        Activity screen = open("wx-code-bob");
        // A known code shows the inviter card, and an unknown one shows the tag view instead.
        type(screen, R.id.edt_input_code, "ALICE001");
        assertShown(screen, R.id.invite_user_by_code);
        type(screen, R.id.edt_input_code, "NOSUCH99");
        assertShown(screen, R.id.tv_tag);
        click(screen, R.id.tv_commit);      // the card is gone: 确定 binds nobody
        assertNull(next(screen));
        // The server still has no parent for the user after the empty confirm.
        assertNull(serverUser().parentId);
        type(screen, R.id.edt_input_code, "ALICE001");
        assertShown(screen, R.id.invite_user_by_code);
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        click(screen, R.id.tv_commit);
        assertEquals(MainActivity.class, next(screen).getClass());
        assertEquals((Integer) 10001, serverUser().parentId);
    }

    @Test
    public void refusedBindShowsTheServerMessage() {
        Activity screen = open("wx-code-alice");
        // Alice's account already has a recommender, so the server refuses this bind and the app
        // shows its message as a toast without starting a screen.
        type(screen, R.id.edt_input_code, "ZHOUQ002");
        assertShown(screen, R.id.invite_user_by_code);
        click(screen, R.id.tv_commit);
        assertToast("您已绑定推荐人");
        assertNull(next(screen));
    }
}
