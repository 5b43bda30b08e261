/*
 * Checks the browse history screen reached from the Mine tab. History records are written straight
 * into the local database with chosen view times before the screen opens. The screen must list
 * them newest first, open the product on a row tap, and delete a row from both the list and the
 * database. With no history it must offer a way back to the home tab.
 */
package com.fenbetra.jinaup.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.db.DbUtil;
import com.fenbetra.jinaup.entity.db.BrowseInfo;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.view.service.BrowseRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BrowseRecordActivityTest extends ShopTestBase {

    /**
     * Kept so the empty-history test can check which tab the main screen has checked.
     */
    private MainActivity main;

    private Activity openFromMine() {
        signIn("wx-code-alice");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        click(main, R.id.tv_myBrowse);
        Activity screen = next(main);
        assertEquals(BrowseRecordActivity.class, screen.getClass());
        return screen;
    }

    /** A product as the product screen records it when shown. */
    private void viewed(long pid, String title, long minutesAgo) {
        // Minutes ago are turned into an epoch time in ms, stored as a string: 30 minutes ago is
        // now minus 1,800,000.
        long time = System.currentTimeMillis() - minutesAgo * 60000;
        DbUtil.getDriverHelper().saveOrUpdate(new BrowseInfo(pid, 99, title, "", String.valueOf(time)));
    }

    private String title(RecyclerView rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps the row; the product screen it opens, by product id. */
    private long openedProduct(RecyclerView rows, int index) {
        // The tap goes to the row's content view, and the started intent is read back from the
        // application's shadow.
        rows.getChildAt(index).findViewById(R.id.itemContent).performClick();
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        return product.getLongExtra("productId", 0);
    }

    @Test
    public void historyIsNewestFirstAndRowsOpenOrDelete() {
        // View times of 30, 1 and 600 minutes ago must list as 102, 104, 111.
        viewed(104, "丝绒哑光口红 3.5g", 30);
        viewed(102, "玻尿酸精华液 30ml", 1);
        viewed(111, "手撕牛肉干 250g", 600);
        Activity screen = openFromMine();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> rows.getChildCount() == 3 ? true : null);
        assertEquals("玻尿酸精华液 30ml", title(rows, 0));
        assertEquals("丝绒哑光口红 3.5g", title(rows, 1));
        assertEquals("手撕牛肉干 250g", title(rows, 2));

        // Row 1 is product 104, the second newest.
        assertEquals(104L, openedProduct(rows, 1));

        // Deleting the newest row leaves two rows with 104 first, and two records in the database.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AppHost.waitFor(() -> rows.getChildCount() == 2 ? true : null);
        assertEquals("丝绒哑光口红 3.5g", title(rows, 0));
        assertEquals(2, DbUtil.getDriverHelper().queryAll().size());
        assertEquals(104L, openedProduct(rows, 0));
    }

    @Test
    public void noHistoryOffersTheWayToTheHomeTab() {
        Activity screen = openFromMine();
        assertShown(screen, R.id.emptyView);
        assertEquals("暂无浏览记录", ((TextView) screen.findViewById(R.id.empty_des)).getText().toString());
        // The empty button checks the home tab on the main screen. After idling, the next started
        // screen is the main activity.
        click(screen, R.id.empty_btn);
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class, next(screen).getClass());
    }
}
