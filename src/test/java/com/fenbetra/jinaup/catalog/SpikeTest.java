/*
 * Checks the flash-sale screen, opened from the home feed's title row with tag 0, against the
 * server's seckillList answers: seckillList(1, 1) for the running round and seckillList(1, 2) for
 * the next one. assertRound compares each product row's title, sold share and buy icon, then the
 * countdown, for whichever round is on screen. The test switches to the next round with tv_2 and
 * back with tv_1, then opens a product.
 */
package com.fenbetra.jinaup.catalog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.SpikeListInfo;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;
import com.fenbetra.jinaup.view.home.SpikeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.iwgang.countdownview.CountdownView;
import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpikeTest extends CatalogTestBase {

    /**
     * Every item must be a PreparHomeListInfo.SpikeProduct, whether it comes from the server's
     * spike list or from the adapter rows.
     */
    private static List<Integer> pids(List<?> items) {
        List<Integer> out = new ArrayList<>();
        for (Object o : items) {
            out.add(((PreparHomeListInfo.SpikeProduct) o).pid);
        }
        return out;
    }

    /** The screen shows the round's products, a sold share or 已售完, and a countdown to {@code until}. */
    private static void assertRound(Activity spike, RecyclerView rv, SpikeListInfo round, long until, int buyIcon) {
        List<Integer> expected = pids(round.result.spike);
        AppHost.waitFor(() -> expected.equals(pids(rows(rv))) ? expected : null);
        assertEquals(expected, pids(rows(rv)));
        for (int i = 0; i < expected.size(); i++) {
            PreparHomeListInfo.SpikeProduct p = round.result.spike.get(i);
            View row = rowView(rv, i);
            assertEquals(p.title, text(row, R.id.tv_product_title));
            // The sold share is an integer percent. For 37 sold of 50, 3700 / 50 = 74, so the row
            // reads 已售74%, and 1 of 3 truncates to 33. Once sales reach or pass the stock, 已售完 is
            // shown instead.
            assertEquals(p.salesStore >= p.totalStore ? "已售完" : "已售" + p.salesStore * 100 / p.totalStore + "%",
                    text(row, R.id.tv_sales_progress));
            // A nonzero buyIcon forces one icon onto every row. With 0, rows show buy_btn_icon
            // while stock remains and no_store_icon once sold out.
            int icon = buyIcon != 0 ? buyIcon : p.salesStore < p.totalStore ? R.mipmap.buy_btn_icon : R.mipmap.no_store_icon;
            assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.iv_buy_btn)).getDrawable()).getCreatedFromResId());
        }
        long left = ((CountdownView) spike.findViewById(R.id.cv_countdownView)).getRemainTime();
        // The countdown is measured from the systemTime in the round's reply and must lie within
        // 10000 ms of it. For example, if until is 3600000 ms past systemTime, any remainder from
        // 3590001 to 3609999 passes.
        long expectedLeft = until - round.systemTime;
        assertTrue(left + " ms left, expected about " + expectedLeft, Math.abs(left - expectedLeft) < 10000);
    }

    @Test
    public void todaysRoundCountsDownToItsEndAndTheNextToItsStart() {
        home();
        row(homeFeed(), o -> o instanceof PreparHomeListInfo.SixProductTitle && ((PreparHomeListInfo.SixProductTitle) o).tag == 0)
                .performClick();
        Activity spike = next(main);
        assertEquals(SpikeActivity.class, spike.getClass());
        assertEquals("限时秒杀", text(spike, R.id.tv_title));
        RecyclerView rv = list(spike.findViewById(R.id.product_content));

        SpikeListInfo now = api().seckillList(1, 1).blockingFirst();
        assertEquals("本场还剩", text(spike, R.id.tv_3));
        assertRound(spike, rv, now, now.result.endTime, 0);

        click(spike, R.id.tv_2);
        SpikeListInfo next = api().seckillList(1, 2).blockingFirst();
        assertEquals("距开始还有", text(spike, R.id.tv_3));
        // The next round counts down to futureTime taken from the current round's reply, and every
        // row shows planning_buy_icon whatever its stock.
        assertRound(spike, rv, next, now.result.futureTime, R.mipmap.planning_buy_icon);

        click(spike, R.id.tv_1);
        assertRound(spike, rv, now, now.result.endTime, 0);
        rowView(rv, 0).performClick();
        assertOpensProduct(now.result.spike.get(0).pid);
    }
}
