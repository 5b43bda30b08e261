/*
 * Tests the coupons screen: one tab page per coupon state, the texts and use button of rows, the
 * empty view of a tab with no coupons, and the use button that closes the screen and returns the
 * main screen to its home tab. It also checks that a failed pull-to-refresh ends, so the list can
 * be pulled again.
 */
package com.fenbetra.jinaup.service;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.view.service.CouponsFragment;
import com.fenbetra.jinaup.view.service.MyCouponsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCouponsActivityTest extends ShopTestBase {

    /** The tab's page for this coupon state ("0" unused, "1" used, "2" expired). */
    private View page(MyCouponsActivity screen, String state) {
        // Pages are created after the screen. Fragments of another type or state, or with no view
        // yet, are passed over, so polling continues until the wanted page is laid out.
        return AppHost.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof CouponsFragment && state.equals(f.getArguments().getString("couponState")) && f.getView() != null) {
                    return f.getView();
                }
            }
            return null;
        });
    }

    private View firstRow(View page) {
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Rows appear only after the list call answers, so this polls for the first child.
        return AppHost.waitFor(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aFailedRefreshEndsSoTheListCanBePulledAgain() {
        signIn("wx-code-alice");
        MyCouponsActivity screen = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        View unused = page(screen, "0");
        // Waiting for the first row lets the initial load finish, so the dropped calls counted
        // afterwards come only from the pulls.
        firstRow(unused);
        assertAFailedRefreshEnds(unused.findViewById(R.id.smartRefreshLayout), "user/coupon/userCouponInfoList");
    }

    @Test
    public void couponsAreSortedIntoTabsAndUseLeadsToTheHomeTab() {
        signIn("wx-code-alice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        click(main, R.id.tv_myCoupons);
        MyCouponsActivity screen = (MyCouponsActivity) next(main);
        assertEquals("优惠券", text(screen.getWindow().getDecorView(), R.id.bar_tv_title));
        // The three tab labels must appear in this order in the screen's description.
        assertTrue(AppHost.describe(screen).contains("未使用\n   已使用\n   已过期"));

        View unused = firstRow(page(screen, "0"));
        assertEquals("新人专享券", text(unused, R.id.tv_title));
        assertEquals("直减￥5.00", text(unused, R.id.tv_couponRuleType));
        assertEquals(View.VISIBLE, unused.findViewById(R.id.tv_use).getVisibility());
        View expired = firstRow(page(screen, "2"));
        assertEquals("春节红包", text(expired, R.id.tv_title));
        assertEquals(View.GONE, expired.findViewById(R.id.tv_use).getVisibility());
        View used = page(screen, "1");
        // This user has no used coupons, so that tab shows its empty view.
        assertTrue(AppHost.waitFor(() -> used.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE ? true : null));
        assertEquals("暂时没有可用优惠券哦～", text(used, R.id.empty_des));

        // The use button finishes the coupons screen and switches the main screen to its home tab.
        // Idling the main looper then runs what the tap posted, before next reads the activity the
        // screen started.
        unused.findViewById(R.id.tv_use).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class, next(screen).getClass());
    }
}
