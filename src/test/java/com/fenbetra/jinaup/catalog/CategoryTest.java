/*
 * Drives the category screen for cid 4, opened from the home feed, and checks it against the shop
 * server's own productList answers. Expected ids come from querying the server directly through
 * api(), and they are compared with the screen's adapter rows once those settle. The tests cover
 * the sort buttons, the grid and list toggle, paging through to a shorter last page, and the retry
 * state after a failed load.
 */
package com.fenbetra.jinaup.catalog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.view.home.CategoryActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class CategoryTest extends CatalogTestBase {

    /** The home feed's 家居数码 icon opens the category screen for cid 4. */
    private Activity openCategory() {
        home();
        tapText(homeFeed(), "家居数码");
        Activity category = next(main);
        assertEquals(CategoryActivity.class, category.getClass());
        assertEquals("家居数码", text(category, R.id.tv_title));
        return category;
    }

    /**
     * Queries cid 4, the category openCategory opens, so the ids are what the screen should show
     * for this sort type and page.
     */
    private List<Integer> serverPids(int sortType, int page) {
        List<Integer> pids = new ArrayList<>();
        for (ProductListInfo.ResultBean p : api().productList(4, sortType, page).blockingFirst().result) {
            pids.add(p.pid);
        }
        return pids;
    }

    /**
     * Each row from rows() must be a ProductListInfo.ResultBean, or the cast fails.
     */
    private static List<Integer> shownPids(RecyclerView rv) {
        List<Integer> pids = new ArrayList<>();
        for (Object o : rows(rv)) {
            pids.add(((ProductListInfo.ResultBean) o).pid);
        }
        return pids;
    }

    private static void assertShows(RecyclerView rv, List<Integer> pids) {
        // The supplier yields null until the shown ids equal the expected list. If they never
        // match, the assertEquals after it fails the test and shows both lists.
        AppHost.waitFor(() -> pids.equals(shownPids(rv)) ? pids : null);
        assertEquals(pids, shownPids(rv));
    }

    @Test
    public void sortsTogglesGridAndListAndOpensAProduct() {
        Activity category = openCategory();
        RecyclerView rv = list(category.findViewById(R.id.product_content));
        assertShows(rv, serverPids(1, 1));
        assertEquals("竹纤维毛巾 3条装", text(rowView(rv, 0), R.id.tv_product_title));
        // Grid cells have no rl_product_layout and list rows do, which is how the two layouts are
        // told apart here and below.
        assertNull("grid cells first", rowView(rv, 0).findViewById(R.id.rl_product_layout));

        // Successive taps are checked against successive sort types: the first price tap gives 3,
        // the second gives 4, and newest gives 2.
        click(category, R.id.sort_price);
        assertShows(rv, serverPids(3, 1));
        click(category, R.id.sort_price);
        assertShows(rv, serverPids(4, 1));
        assertEquals("蓝牙降噪耳机 Pro", text(rowView(rv, 0), R.id.tv_product_title));
        click(category, R.id.sort_newest);
        assertShows(rv, serverPids(2, 1));

        click(category, R.id.iv_chang_layout_manager);
        assertNotNull("list rows after the toggle", AppHost.waitFor(() -> rowView(rv, 0).findViewById(R.id.rl_product_layout)));
        rowView(rv, 0).performClick();
        assertOpensProduct(serverPids(2, 1).get(0));
    }

    @Test
    public void pagesOfTwentyUntilAShorterLastPage() {
        // Sixteen copies of product 122, with ids 900 to 915, give the category more than one page
        // of twenty.
        for (int i = 0; i < 16; i++) {
            server.copyProduct(122, 900 + i);
        }
        Activity category = openCategory();
        RecyclerView rv = list(category.findViewById(R.id.product_content));
        assertShows(rv, serverPids(1, 1));
        assertEquals(20, rows(rv).size());
        click(category, R.id.iv_chang_layout_manager);
        // The footer text must reach 没有更多了, and the ids shown after that must be the server's
        // first page followed by its second.
        assertEquals("没有更多了", AppHost.waitFor(() -> "没有更多了".equals(footer(rv)) ? "没有更多了" : null));
        List<Integer> all = serverPids(1, 1);
        all.addAll(serverPids(1, 2));
        assertEquals(all, shownPids(rv));
        // Position 24 lies on the second page, which starts at position 20. It also has
        // rl_product_layout, so rows added after the toggle keep the list layout.
        assertNotNull("the next page comes in list rows too", rowView(rv, 24).findViewById(R.id.rl_product_layout));
    }

    @Test
    public void aFailedLoadShowsRetryThatLoadsAgain() {
        // Every productList call answers "down" until server.reset(), so both the first load and
        // the first retry fail.
        server.register("product/category/productList", req -> "down");
        Activity category = openCategory();
        View content = category.findViewById(R.id.product_content);
        tapText(content, "加载失败，点击刷新");          // still down: fails again
        assertNotNull(shownText(content, "加载失败，点击刷新"));
        server.reset();                                    // the endpoint is back
        tapText(content, "加载失败，点击刷新");
        assertShows(list(content), serverPids(1, 1));
    }
}
