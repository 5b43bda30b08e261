/*
 * Drives the Mine tab of a signed-in MainActivity under Robolectric and checks what it shows and
 * where each entry leads. openMine signs in, builds MainActivity, switches to the tab and returns
 * the fragment's root view. The tests then read text and badge views from that root, call the shop
 * API directly or post an OrderChangeEvent, and poll with AppHost.waitFor until the tab catches
 * up. openMine must run before click, started or any use of main, because it is what assigns the
 * main field.
 */
package com.fenbetra.jinaup.mine;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.order.list.OrderListActivity;
import com.fenbetra.jinaup.view.order.refund.list.OrderRefundListActivity;
import com.fenbetra.jinaup.view.service.BrowseRecordActivity;
import com.fenbetra.jinaup.view.service.FavoriteActivity;
import com.fenbetra.jinaup.view.service.MyCouponsActivity;
import com.fenbetra.jinaup.view.setting.SettingActivity;
import com.fenbetra.jinaup.view.share.InviteShareActivity;
import com.fenbetra.jinaup.viewmodel.UserInfoViewModel;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import q.rorbin.badgeview.QBadgeView;
import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends ShopTestBase {

    /**
     * Set by each openMine call and used by the click and started helpers, so a test reuses one
     * activity throughout.
     */
    private MainActivity main;

    private View openMine(String wxCode) {
        signIn(wxCode);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        // The fragment is found by Constants.MINE_TAG, so this works only after the rb_mine tap
        // has added it; before that, the lookup gives null and getView fails.
        return main.getSupportFragmentManager().findFragmentByTag(Constants.MINE_TAG).getView();
    }

    private String text(View mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** The number on the badge drawn over the row, 0 when it is hidden. */
    private int badge(View mine, int rowId) {
        ViewGroup row = mine.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (v instanceof QBadgeView) {
                // A hidden badge counts as 0 and is not parsed, and a row with no QBadgeView child
                // also gives 0, so "no badge" and "badge hidden" read the same.
                return v.getVisibility() == View.VISIBLE ? Integer.parseInt(((QBadgeView) v).getText().toString()) : 0;
            }
        }
        return 0;
    }

    private void placeUnpaidOrder() {
        // Places the order through the API rather than the UI, so the Mine view stays open. The
        // preview id from orderPreview feeds orderPreviewPayAli, and the test then expects the
        // to-pay badge to reach 1, so it relies on the order still being unpaid after this call.
        ApiService api = HttpHelper.getInstance().create(ApiService.class);
        String prepareId = api.orderPreview(1, "[{\"pid\":104,\"skuKey\":\"104-1\",\"buyNum\":1}]").blockingFirst().getData().getIdPreview();
        api.orderPreviewPayAli(prepareId, 2).blockingFirst();
    }

    @Test
    public void showsTheProfileAndOrderBadgesAndCopiesTheInviteCode() {
        View mine = openMine("wx-code-alice");
        // The lambda returns null while the nickname is still empty and the name once it is
        // filled, so the assertion sees the loaded value rather than the blank first draw.
        assertEquals("Alice", AppHost.waitFor(() -> text(mine, R.id.tv_nickName).isEmpty() ? null : text(mine, R.id.tv_nickName)));
        assertEquals("邀请码：ALICE001", text(mine, R.id.tv_inviteCode));
        click(main, R.id.tv_copyCode);
        assertToast("复制成功");
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ALICE001", clip.getText().toString());
        // Checked before any order exists, so the later count of 1 is known to come from
        // placeUnpaidOrder.
        assertEquals(0, badge(mine, R.id.relative_order_pay));

        placeUnpaidOrder();
        // The badge is polled only after this post, so the test expects the tab to redraw its
        // counts on the event, not on its own.
        EventBus.getDefault().post(new OrderChangeEvent());
        assertEquals(1, (int) AppHost.waitFor(() -> badge(mine, R.id.relative_order_pay) == 1 ? 1 : null));
    }

    @Test
    public void aNameChangedInTheProfileShowsOnTheMineTab() {
        View mine = openMine("wx-code-alice");
        // Waits only for some name to show; the value does not matter here, but editing before the
        // profile loads could race with it.
        AppHost.waitFor(() -> text(mine, R.id.tv_nickName).isEmpty() ? null : true);
        click(main, R.id.iv_setting);
        Activity settings = next(main);
        click(settings, R.id.rl_userInfo);
        Activity profile = next(settings);
        click(profile, R.id.rl_nickName);
        Activity edit = next(profile);
        type(edit, R.id.et_content, "爱丽");
        click(edit, R.id.bar_tv_right);
        assertEquals("爱丽", AppHost.waitFor(() -> text(mine, R.id.tv_nickName).equals("爱丽") ? "爱丽" : null));
    }

    /** The activity the tap starts, not started (permission requests are answered and skipped). */
    private Intent started(int id) {
        click(main, id);
        // Idling the main looper runs the work the click posted, so the start request exists
        // before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        return AppHost.waitFor(() -> {
            AppHost.answerPermissions(main, true);
            // getNextStartedActivity removes the intent it returns, so each call to started sees
            // only what its own tap launched. Intents with no component are passed over and
            // polling goes on.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return intent != null && intent.getComponent() != null ? intent : null;
        });
    }

    @Test
    public void eachEntryOpensItsScreen() {
        openMine("wx-code-alice");
        // the name shows the stored user at once; the invite-share entry waits for user/info/only
        UserInfoViewModel profile = ViewModelProviders.of(main.getSupportFragmentManager().findFragmentByTag(Constants.MINE_TAG)).get(UserInfoViewModel.class);
        AppHost.waitFor(() -> profile.onUserInfoData().getValue());
        // The array index is the expected orderStatus extra: all rows give 0, to-pay 1, to-ship 2
        // and to-receive 3. For example, linear_order_send is index 2 and must start
        // OrderListActivity with orderStatus 2.
        int[] orderRows = {R.id.relative_order_all, R.id.linear_order_pay, R.id.linear_order_send, R.id.linear_order_receive};
        for (int status = 0; status < orderRows.length; status++) {
            Intent intent = started(orderRows[status]);
            assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
            // The default of -1 makes a missing extra fail the check instead of matching status 0.
            assertEquals(status, intent.getIntExtra("orderStatus", -1));
        }
        assertEquals(OrderRefundListActivity.class.getName(), started(R.id.linear_order_refund).getComponent().getClassName());
        assertEquals(FavoriteActivity.class.getName(), started(R.id.tv_myFavorite).getComponent().getClassName());
        assertEquals(BrowseRecordActivity.class.getName(), started(R.id.tv_myBrowse).getComponent().getClassName());
        assertEquals(MyCouponsActivity.class.getName(), started(R.id.tv_myCoupons).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), started(R.id.iv_setting).getComponent().getClassName());
        assertEquals(InviteShareActivity.class.getName(), started(R.id.tv_share_invite).getComponent().getClassName());
        // Customer service needs more than the class name, so the intent is kept to check its
        // title extra too.
        Intent chat = started(R.id.ll_customer_service);
        assertEquals(BaseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("在线客服", chat.getStringExtra("title_name"));
    }
}
