/*
 * Runs MainActivity with a signed-in user and drives its home tab: the tab strip, the recommended
 * feed on page 0, a category feed on page 1, and the screens that taps in those feeds open. Checks
 * read the adapters' data lists directly through rows, products, footer and kinds. Views are
 * reached only through row(), which scrolls a position into view and idles the main looper so its
 * holder exists. Every test starts with openHome, which fills main and home, and the other helpers
 * need both. server.register swaps one endpoint's reply until server.reset().
 */
package com.fenbetra.jinaup.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;
import com.fenbetra.jinaup.entity.product.ProductTypeVo;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.view.home.CategoryActivity;
import com.fenbetra.jinaup.view.home.HomeFragment;
import com.fenbetra.jinaup.view.home.HomeListFragment;
import com.fenbetra.jinaup.view.home.HomeRecommendedFragment;
import com.fenbetra.jinaup.view.home.SpikeActivity;
import com.fenbetra.jinaup.view.home.TopicActivity;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.view.search.SearchActivity;
import com.fenbetra.jinaup.view.vip.WebViewActivity;
import com.fenbetra.jinaup.widget.banner.BannerView;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.pojo.FootVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.AppHost;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity: category tabs, the recommended feed, a category's feed, and taps. */
public class HomeTabTest extends ShopTestBase {

    /**
     * Set by openHome and null before it.
     */
    private MainActivity main;
    /**
     * The fragment in fl_container. Every tab and page helper reads its view.
     */
    private HomeFragment home;

    // ---- job 1: category tabs, region list, search bar ----

    @Test
    public void homeTabShowsRecommendedAndCategoryTabsAndSearchOpensSearch() {
        openHome();
        assertEquals("[今日推荐, 美妆个护, 食品生鲜, 母婴用品, 家居数码]", tabTitles().toString());
        // After setup, the locationInfo preference must mention 浙江省.
        assertTrue(SpUtil.getString("locationInfo", "").contains("浙江省"));
        assertTrue(page(0) instanceof HomeRecommendedFragment);
        assertTrue(page(4) instanceof HomeListFragment);

        click(main, R.id.search_layout);
        assertEquals(SearchActivity.class, next(main).getClass());
    }

    // ---- job 2: recommended feed with load more ----

    @Test
    public void recommendedFeedShowsSectionsThenAppendsRecommendedProducts() {
        openHome();
        RecyclerView feed = feed(page(0));
        // Before any scroll the feed holds only the sections and a footer, with no recommended
        // products yet.
        assertEquals("[carouselImg, specialColumn, adOne, 今日秒杀, spike, spike, spike, 精品好物, six, carouselProduct, "
                + "adThree, adFour, 为你精选, foot]", kinds(feed).toString());
        assertShownText(feed, "智利车厘子 2斤 JJ级");    // one of 精品好物's six
        int sections = rows(feed).size();

        scrollToEnd(feed);
        // The count is compared with the one taken before the scroll, so the wait ends only once a
        // page has been appended.
        AppHost.waitFor(() -> rows(feed).size() > sections ? true : null);
        List<ProductTypeVo> products = products(feed);
        // A single page appends exactly ShopServer.PAGE_SIZE products.
        assertEquals(ShopServer.PAGE_SIZE, products.size());
        assertEquals("婴幼儿配方奶粉 3段 800g", products.get(0).productVo.title);  // isRecommend first
        assertShownText(feed, "婴幼儿配方奶粉 3段 800g");
    }

    @Test
    public void recommendedFeedStopsAfterTheLastPage() {
        openHome();
        RecyclerView feed = feed(page(0));
        // Each scroll to the end adds one page, so after page n there are n × PAGE_SIZE products,
        // for example 3 × PAGE_SIZE after the third.
        for (int pages = 1; pages <= 3; pages++) {
            int expected = pages * ShopServer.PAGE_SIZE;
            scrollToEnd(feed);
            AppHost.waitFor(() -> products(feed).size() == expected ? true : null);
            assertEquals(expected, products(feed).size());
        }
        scrollToEnd(feed);    // page 4 is past the 30 products
        AppHost.waitFor(() -> footer(feed).noMore ? true : null);
        assertTrue(footer(feed).noMore);
        assertShownText(feed, "没有更多了");
        int rows = rows(feed).size();
        scrollToEnd(feed);
        // The supplier always returns null, so the call yields nothing and serves only to wait.
        // After it, the row count taken before the extra scroll must be unchanged.
        AppHost.waitFor(() -> null);
        assertEquals(rows, rows(feed).size());
    }

    @Test
    public void aFailedNextPageEndsPagingAndPullToRefreshStartsOver() {
        // Every products request fails until reset, while page/home/list still serves the
        // sections.
        server.register("page/home/products", req -> "down");
        openHome();
        RecyclerView feed = feed(page(0));
        int sections = rows(feed).size();
        scrollToEnd(feed);
        // A failed next page sets noMore on the footer and adds no rows, so the section count
        // stays the same.
        AppHost.waitFor(() -> footer(feed).noMore ? true : null);
        assertTrue(footer(feed).noMore);
        assertEquals(sections, rows(feed).size());

        server.reset();
        row(feed, 0);                                   // back at the top, pull to refresh
        ((HomeRecommendedFragment) page(0)).onRefresh();
        AppHost.waitFor(() -> footer(feed).noMore ? null : true);
        scrollToEnd(feed);
        AppHost.waitFor(() -> products(feed).isEmpty() ? null : true);
        assertEquals("婴幼儿配方奶粉 3段 800g", products(feed).get(0).productVo.title);
    }

    @Test
    public void emptyOrFailedFeedShowsRetryThatReloads() {
        // An empty section list must end in the retry text, the same state a failed load shows.
        server.register("page/home/list", req -> new ArrayList<Object>());   // no sections
        openHome();
        TextView state = stateView(page(0));
        assertEquals("加载失败，点击刷新", state.getText().toString());

        server.register("page/home/list", req -> "down");                      // unreadable reply
        state.performClick();
        // The state switches to loading as soon as it is tapped, before the reply arrives.
        assertEquals("加载中...", state.getText().toString());
        AppHost.waitFor(() -> "加载失败，点击刷新".equals(state.getText().toString()) ? true : null);
        assertEquals("加载失败，点击刷新", state.getText().toString());

        server.reset();
        state.performClick();
        // A good reply hides the state view and fills the feed with more than one row.
        AppHost.waitFor(() -> state.getVisibility() == View.GONE ? true : null);
        assertEquals(View.GONE, state.getVisibility());
        assertTrue(rows(feed(page(0))).size() > 1);
    }

    // ---- job 3: a category tab's feed ----

    @Test
    public void categoryTabShowsSubCategoriesAndProductsThatOpenTheirScreens() {
        openHome();
        tab(1).performClick();
        Fragment beauty = page(1);
        RecyclerView grid = beauty.getView().findViewById(R.id.top_recycler_view);
        // The sub-category grid must hold its three cells before they are read.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 3 ? true : null);
        RecyclerView list = feed(beauty);
        AppHost.waitFor(() -> rows(list).size() > 0 ? true : null);
        assertEquals("面部护肤 彩妆香水 洗护清洁", textOf(row(grid, 0), R.id.tv_classify_name) + " "
                + textOf(row(grid, 1), R.id.tv_classify_name) + " " + textOf(row(grid, 2), R.id.tv_classify_name));
        assertEquals("无硅油洗发水 500ml", titleAt(list, 0));   // 综合: most sold first
        assertEquals(8 + 1, rows(list).size());                 // 8 products and the footer

        row(grid, 1).performClick();
        Intent category = started();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // The tapped cell's own cid and name travel in the started intent.
        assertEquals(12, category.getIntExtra("cid", 0));
        assertEquals("彩妆香水", category.getStringExtra("title"));

        row(list, 0).performClick();
        Intent product = started();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The top product row opens its details with a long productId extra.
        assertEquals(107L, product.getLongExtra("productId", 0));
    }

    @Test
    public void categoryFeedEndsOnAShortPage() {
        openHome();
        tab(1).performClick();
        RecyclerView list = feed(page(1));
        AppHost.waitFor(() -> rows(list).size() > 0 ? true : null);
        scrollToEnd(list);
        // Eight products make a short page, so one scroll to the end stops paging and adds no
        // rows.
        AppHost.waitFor(() -> footer(list).noMore ? true : null);
        assertTrue(footer(list).noMore);
        assertEquals(8 + 1, rows(list).size());
    }

    // ---- job 4: banner, ad and feed taps through OpenPageUtils ----

    @Test
    public void bannerAndFeedProductOpenTheirScreens() {
        openHome();
        RecyclerView feed = feed(page(0));
        clickBanner(feed, 0);                          // siid 1
        Intent topic = started();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // The banner passes the topic id as a String extra cid, whereas categories receive an int
        // cid.
        assertEquals("1", topic.getStringExtra("cid"));
        assertEquals("春日美妆节", topic.getStringExtra("title"));

        scrollToEnd(feed);
        AppHost.waitFor(() -> products(feed).isEmpty() ? null : true);
        // products() drops non-product rows, so the product's index in rows() gives its adapter
        // position.
        row(feed, rows(feed).indexOf(products(feed).get(0))).performClick();
        Intent product = started();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(117L, product.getLongExtra("productId", 0));
    }

    @Test
    public void everyKindOfLinkOpensItsScreen() {
        openHome();
        RecyclerView feed = feed(page(0));
        // the product carousel's picture: a category, its title taken from the link
        row(feed, indexOfType(feed, "carouselProduct")).findViewById(R.id.iv_carouse_bg).performClick();
        Intent category = started();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("cid", 0));
        assertEquals("食品生鲜", category.getStringExtra("title"));

        // the special column's flash sale icon
        RecyclerView column = row(feed, indexOfType(feed, "specialColumn")).findViewById(R.id.recycler_view);
        row(column, 4).performClick();
        assertEquals(SpikeActivity.class.getName(), started().getComponent().getClassName());

        // "今日秒杀" title
        int spikeTitle = kinds(feed).indexOf("今日秒杀");
        row(feed, spikeTitle).performClick();
        Intent spike = started();
        assertEquals(SpikeActivity.class.getName(), spike.getComponent().getClassName());
        assertEquals("限时秒杀", spike.getStringExtra("title"));

        // a flash-sale product row opens the product
        row(feed, spikeTitle + 1).performClick();
        Intent product = started();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(((PreparHomeListInfo.SpikeProduct) rows(feed).get(spikeTitle + 1)).pid, product.getLongExtra("productId", 0));

        // adFour's last cell: a web page
        RecyclerView four = row(feed, indexOfType(feed, "adFour")).findViewById(R.id.recycler_view);
        row(four, 3).performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/college", web.getStringExtra("url"));
        assertEquals("积纳商学院", web.getStringExtra("title"));
    }

    // ---- helpers ----

    private void openHome() {
        signIn("wx-code-alice");
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment's views exist once it returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Waits for more than one tab title and for rows in page 0's feed, so every test starts
        // with tabs and sections loaded.
        AppHost.waitFor(() -> tabTitles().size() > 1 ? true : null);
        AppHost.waitFor(() -> rows(feed(page(0))).size() > 0 ? true : null);
    }

    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        // The TabLayout's first child is the strip that holds one view per tab, and each tab view
        // is read as a TextView.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tab_layout)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private View tab(int i) {
        return ((ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(i);
    }

    private Fragment page(int i) {
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    private RecyclerView feed(Fragment f) {
        // A page whose view does not exist yet gives null, and rows() turns null into an empty
        // list, so waits on an unloaded page keep polling instead of throwing.
        return f.getView() == null ? null : f.getView().findViewById(R.id.swipe_recycler_view);
    }

    private List<?> rows(RecyclerView rv) {
        // Returns the adapter's data list, which holds every row whether or not its view is laid
        // out.
        return rv == null || rv.getAdapter() == null ? new ArrayList<>() : ((DelegateAdapter) rv.getAdapter()).getDatas();
    }

    private List<ProductTypeVo> products(RecyclerView rv) {
        List<ProductTypeVo> out = new ArrayList<>();
        for (Object o : rows(rv)) {
            if (o instanceof ProductTypeVo) {
                out.add((ProductTypeVo) o);
            }
        }
        return out;
    }

    private FootVo footer(RecyclerView rv) {
        List<?> rows = rows(rv);
        // The list's last row must be a FootVo. On an empty list get(-1) throws, so call this only
        // once rows exist.
        return (FootVo) rows.get(rows.size() - 1);
    }

    /** Each row as the feed shows it: section type, title text, or spike / six / product / foot. */
    private List<String> kinds(RecyclerView feed) {
        List<String> kinds = new ArrayList<>();
        for (Object o : rows(feed)) {
            kinds.add(o instanceof HomeListInfo.ResultBean ? ((HomeListInfo.ResultBean) o).type
                    : o instanceof PreparHomeListInfo.SixProductTitle ? ((PreparHomeListInfo.SixProductTitle) o).type
                    : o instanceof PreparHomeListInfo.SpikeProduct ? "spike"
                    : o instanceof PreparHomeListInfo.SixProduct ? "six"
                    : o instanceof ProductTypeVo ? "product" : o instanceof FootVo ? "foot" : o.toString());
        }
        return kinds;
    }

    private int indexOfType(RecyclerView feed, String type) {
        int i = kinds(feed).indexOf(type);
        // Fails with the missing type's name, rather than passing position -1 on to row().
        assertTrue("no " + type, i >= 0);
        return i;
    }

    private void scrollToEnd(RecyclerView rv) {
        // scrollToPosition only requests the scroll. Idling the main looper lets layout, and any
        // load that the scroll sets off, run before the caller looks.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's view at an adapter position, scrolled into view. */
    private View row(RecyclerView rv, int position) {
        // Only laid-out positions have a view holder, so the row is scrolled to and the looper
        // idled before the lookup.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private String titleAt(RecyclerView list, int position) {
        return textOf(row(list, position), R.id.tv_product_title);
    }

    private String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertShownText(RecyclerView rv, String text) {
        // Scrolls to each position in turn, because only laid-out rows can be searched, and stops
        // at the first whose view tree contains the text.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (hasText(v, text)) {
                return;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    private static boolean hasText(View v, String text) {
        // A substring of any TextView counts, found by descending through every ViewGroup's
        // children.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the banner page of item {@code item} (the page is turned to it first). */
    private void clickBanner(RecyclerView feed, int item) {
        BannerView banner = row(feed, indexOfType(feed, "carouselImg")).findViewById(R.id.common_banner_view);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Rounds the current page down to a multiple of 4 and adds item, so page 1002 with item 0
        // goes to 1000. The jump is not smooth, so after idling, the page on screen is the child
        // whose left edge equals the pager's scrollX.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % 4 + item, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page shown");
    }

    /** The load-state text AbsLifecycleFragment puts over the page's content. */
    private TextView stateView(Fragment f) {
        // The state text is the sibling placed right after ll_content_state in its parent. The
        // first wait covers the time before that sibling exists, and the second waits for it to
        // become visible.
        View content = f.getView().findViewById(R.id.ll_content_state);
        ViewGroup parent = (ViewGroup) content.getParent();
        TextView state = AppHost.waitFor(() -> (TextView) parent.getChildAt(parent.indexOfChild(content) + 1));
        assertNotNull("no state view", state);
        AppHost.waitFor(() -> state.getVisibility() == View.VISIBLE ? true : null);
        return state;
    }

    /** The activity the app started last (Robolectric's permission requests skipped). */
    private Intent started() {
        Intent intent;
        Intent last = null;
        // Drains every started intent in order and keeps the last one that has a component,
        // passing over intents without one. The test fails if nothing qualifies.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                last = intent;
            }
        }
        assertNotNull("nothing started", last);
        return last;
    }
}
