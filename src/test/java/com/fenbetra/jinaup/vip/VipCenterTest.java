/*
 * Tests the member-exclusive product list. It opens from the VIP tab with a first page of ten, a
 * tap on a product starts the details screen with that product's id, and each fling to the end
 * appends ten more.
 */
package com.fenbetra.jinaup.vip;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.view.vip.VipCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.fenbetra.jinaup.vip.VipTabTest.assertItems;
import static com.fenbetra.jinaup.vip.VipTabTest.assertText;
import static com.fenbetra.jinaup.vip.VipTabTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VipCenterTest extends ShopTestBase {

    @Test
    public void vipCentreShowsTheMemberTopicAndPagesItsProducts() {
        Activity main = VipTabTest.openVipTab(this, "wx-code-alice");
        click(main, R.id.tv_shareFriend);
        Activity centre = next(main);
        assertEquals(VipCenterActivity.class, centre.getClass());
        assertText(centre, R.id.bar_tv_title, "会员专享");
        // The first page holds ten products.
        assertItems(centre, R.id.recyclerView, 10);
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        // the biggest member saving (40 yuan) comes first, the lower product id on a tie
        assertEquals("木质调淡香水 50ml", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The tap goes to the itemContent view inside the row, not to the row itself.
        list.getChildAt(0).findViewById(R.id.itemContent).performClick();
        // The details screen is only read from the recorded intents and is never created, so the
        // list stays in place for the paging below.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(106L, detail.getLongExtra("productId", 0));

        // Each scroll to the end loads one more page; counts of 20 and then 30 show that pages are
        // appended, not replaced.
        scrollToEnd(centre, R.id.recyclerView);
        assertItems(centre, R.id.recyclerView, 20);
        scrollToEnd(centre, R.id.recyclerView);
        assertItems(centre, R.id.recyclerView, 30);
    }
}
