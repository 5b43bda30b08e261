/*
 * Tests the team screen opened from the VIP tab. It lists fans first, then members after its
 * members tab is tapped, and the two kinds of row lay out their text differently.
 */
package com.fenbetra.jinaup.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.view.vip.CustomeManagementActivity;

import org.junit.Test;

import shopserver.AppHost;

import static com.fenbetra.jinaup.vip.VipTabTest.assertItems;
import static com.fenbetra.jinaup.vip.VipTabTest.text;
import static org.junit.Assert.assertEquals;

public class TeamTest extends ShopTestBase {

    /**
     * Returns the TextView inside a laid-out row; the index must be on screen.
     */
    private static TextView row(Activity screen, int index, int id) {
        RecyclerView list = screen.findViewById(R.id.tRecycleView);
        return list.getChildAt(index).findViewById(id);
    }

    @Test
    public void teamListsFansAndMembersWithTheirCounts() {
        Activity main = VipTabTest.openVipTab(this, "wx-code-alice");
        // The invite total on the VIP tab is the base that the fan and member counts below add up
        // to.
        VipTabTest.assertText(main, R.id.tv_totalInviteNumber, "5");
        click(main, R.id.ll_totalInviteNumber);
        Activity team = next(main);
        assertEquals(CustomeManagementActivity.class, team.getClass());
        // 5 invited, 2 of them members: 3 fans
        assertEquals("3", text(team, R.id.tv_fansCount));
        assertEquals("2", text(team, R.id.tv_vipCount));
        // The fan list holds one row per fan.
        assertItems(team, R.id.tRecycleView, 3);
        // newest first: 李娜 registered last; a fan row shows the orders on the right, no phone
        assertEquals("李娜", row(team, 0, R.id.tv_nickName).getText().toString());
        assertEquals(View.GONE, row(team, 0, R.id.tv_phoneNo).getVisibility());

        click(team, R.id.ll_myVip);
        // Switching tabs reloads the list. Waiting until the first row shows the expected member
        // ensures the fan rows have been replaced before the count is checked.
        AppHost.waitFor(() -> "赵敏".equals(row(team, 0, R.id.tv_nickName).getText().toString()) ? true : null);
        assertItems(team, R.id.tRecycleView, 2);
        assertEquals("赵敏", row(team, 0, R.id.tv_nickName).getText().toString());
        // a member row shows the phone, the orders in the middle and its own team on the right
        assertEquals(View.VISIBLE, row(team, 0, R.id.tv_phoneNo).getVisibility());
        // The phone is shown masked, not in full.
        assertEquals("139****0103", row(team, 0, R.id.tv_phoneNo).getText().toString());
        assertEquals("林小雨", row(team, 1, R.id.tv_nickName).getText().toString());
        assertEquals("1个会员", row(team, 1, R.id.tv_infoRight).getText().toString());
    }
}
