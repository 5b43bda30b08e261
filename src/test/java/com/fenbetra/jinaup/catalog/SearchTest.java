/*
 * Exercises the search flow. The home search bar opens the search screen, a typed word plus the
 * keyboard's search key opens results, and the results screen can re-sort and search again without
 * being left. Expected ids come straight from api().searchByWord, using the word, sort direction,
 * type and page the screen should request, and shown ids are read from the results adapter.
 * History is checked two ways: as the saved HISTORY_SEARCH string, newest first with a trailing
 * comma, and as tag views on a freshly opened search screen.
 */
package com.fenbetra.jinaup.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.entity.SearchInfoVo;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.view.search.SearchActivity;
import com.fenbetra.jinaup.view.search.SearchResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends CatalogTestBase {

    /** The home tab's search bar opens the search screen. */
    private Activity openSearch() {
        // Reuses the home screen once an earlier call has opened it, so repeated calls open each
        // search screen from the same main activity.
        if (main == null) {
            home();
        }
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        click(main, R.id.search_layout);
        Activity search = next(main);
        assertEquals(SearchActivity.class, search.getClass());
        return search;
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(Activity screen, String word) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(word);
        // Setting the text alone starts nothing. The editor action with IME_ACTION_SEARCH is what
        // the screen reacts to, just as it would to the keyboard key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<Integer> serverPids(String word, String sort, int type, int page) {
        List<Integer> pids = new ArrayList<>();
        for (SearchInfoVo p : api().searchByWord(word, sort, type, page).blockingFirst().result) {
            pids.add(p.pid);
        }
        return pids;
    }

    private static List<Integer> shownPids(RecyclerView rv) {
        List<Integer> pids = new ArrayList<>();
        for (Object o : rows(rv)) {
            pids.add(((SearchInfoVo) o).pid);
        }
        return pids;
    }

    private static void assertShows(RecyclerView rv, List<Integer> pids) {
        AppHost.waitFor(() -> pids.equals(shownPids(rv)) ? pids : null);
        assertEquals(pids, shownPids(rv));
    }

    /**
     * Returns the history tag labels in child order. Every child of search_history_tag must be a
     * TextView.
     */
    private static List<String> tags(Activity search) {
        ViewGroup tags = search.findViewById(R.id.search_history_tag);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void searchSortsSearchesAgainInPlaceAndOpensAProduct() {
        Activity search = openSearch();
        search(search, "蓝牙");
        Activity result = next(search);
        assertEquals(SearchResultActivity.class, result.getClass());
        // On the results screen the word appears as the field's hint, not as its text.
        assertEquals("蓝牙", ((EditText) result.findViewById(R.id.et_search)).getHint().toString());
        RecyclerView rv = list(result.findViewById(R.id.product_content));
        assertShows(rv, serverPids("蓝牙", "asc", 0, 1));
        assertEquals("蓝牙降噪耳机 Pro", text(rowView(rv, 0), R.id.tv_product_title));

        // Each tap is checked against a direction and a type. The first price tap gives asc with
        // type 2, the second flips it to desc with type 2, and newest keeps desc and switches to
        // type 1.
        click(result, R.id.sort_price);
        assertShows(rv, serverPids("蓝牙", "asc", 2, 1));
        assertEquals("蓝牙音箱 便携防水", text(rowView(rv, 0), R.id.tv_product_title));
        click(result, R.id.sort_price);
        assertShows(rv, serverPids("蓝牙", "desc", 2, 1));
        click(result, R.id.sort_newest);
        assertShows(rv, serverPids("蓝牙", "desc", 1, 1));

        // A search typed on the results screen refreshes the same list in place and keeps the last
        // sort, desc with type 1. It also puts the new word ahead of the old one in history.
        search(result, "充电");
        assertShows(rv, serverPids("充电", "desc", 1, 1));
        assertEquals("充电,蓝牙,", SpUtil.getString(Constants.HISTORY_SEARCH, ""));
        rowView(rv, 1).performClick();
        assertOpensProduct(serverPids("充电", "desc", 1, 1).get(1));
    }

    @Test
    public void historyKeepsTheLastSixWordsAsTagsUntilCleared() {
        Activity search = openSearch();
        // A word of spaces only is refused: the screen shows a toast, starts no activity and saves
        // nothing.
        search(search, "   ");
        assertToast("请输入搜索内容");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", SpUtil.getString(Constants.HISTORY_SEARCH, ""));

        for (String word : Arrays.asList("蓝牙", "充电", "面膜", "口红", "坚果", "奶粉", "毛巾")) {
            search(search, word);
            // Each of the seven words starts a results screen with the word in search_word, while
            // typing stays on the same search screen.
            assertEquals(word, started().getStringExtra("search_word"));
        }
        search = openSearch();
        // search is reassigned just above, so the lambda needs this effectively final copy.
        Activity shown = search;
        // Seven words went in and six come back, newest first; 蓝牙, the oldest, has dropped out.
        assertEquals(Arrays.asList("毛巾", "奶粉", "坚果", "口红", "面膜", "充电"),
                AppHost.waitFor(() -> tags(shown).isEmpty() ? null : tags(shown)));
        tapText(search.findViewById(R.id.search_history_tag), "口红");
        Intent result = started();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("口红", result.getStringExtra("search_word"));

        click(search, R.id.clear_history_btn);
        assertToast("清除搜索历史成功");
        assertEquals(0, tags(search).size());
        assertEquals("", SpUtil.getString(Constants.HISTORY_SEARCH, ""));
        assertEquals(0, tags(openSearch()).size());
    }

    @Test
    public void aWordInsideAnEarlierOneStillJoinsTheHistory() {
        Activity search = openSearch();
        search(search, "保湿面膜");
        // The intent started by the first search is taken here, and the next word is typed on the
        // same search screen.
        started();
        search(search, "面膜");
        // The third word is typed on the results screen of the second. Each new word lies inside
        // an earlier one, yet all three are kept.
        search(next(search), "面");
        assertEquals("面,面膜,保湿面膜,", SpUtil.getString(Constants.HISTORY_SEARCH, ""));
    }

    @Test
    public void resultsPageByTenAndAnEmptySearchShowsTheRetryState() {
        Activity search = openSearch();
        // The word "0" matches 16 products: ten on the first page and six on the second. The
        // footer must read 没有更多了 once both pages are shown.
        search(search, "0");
        RecyclerView rv = list(next(search).findViewById(R.id.product_content));
        assertShows(rv, serverPids("0", "asc", 0, 1));
        assertEquals(10, rows(rv).size());
        assertEquals("没有更多了", AppHost.waitFor(() -> "没有更多了".equals(footer(rv)) ? "没有更多了" : null));
        List<Integer> all = serverPids("0", "asc", 0, 1);
        all.addAll(serverPids("0", "asc", 0, 2));
        assertEquals(16, all.size());
        assertEquals(all, shownPids(rv));

        search(search, "不存在的商品");
        Activity none = next(search);
        // With no match the retry text is shown, and tapping it must still leave the results list
        // empty.
        tapText(none.findViewById(R.id.product_content), "加载失败，点击刷新");
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.swipe_recycler_view)).getAdapter().getItemCount());
    }
}
