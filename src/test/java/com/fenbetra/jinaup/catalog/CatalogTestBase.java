package com.fenbetra.jinaup.catalog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.home.HomeRecommendedFragment;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.pojo.FootVo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Reaching the catalogue screens from the home tab, and reading their lists. */
abstract class CatalogTestBase extends ShopTestBase {

    protected MainActivity main;

    protected ApiService api() {
        return HttpHelper.getInstance().create(ApiService.class);
    }

    /** Alice signed in, on the home tab. */
    protected MainActivity home() {
        signIn("wx-code-alice");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** The home tab's recommended feed (first home tab). */
    protected RecyclerView homeFeed() {
        View feed = AppHost.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof HomeRecommendedFragment) {
                        return c.getView();
                    }
                }
            }
            return null;
        });
        assertNotNull("no home feed", feed);
        return list(feed);
    }

    /** The first RecyclerView under root, once it shows rows. */
    protected static RecyclerView list(View root) {
        RecyclerView rv = AppHost.waitFor(() -> {
            RecyclerView found = find(root, RecyclerView.class);
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() > 0 ? found : null;
        });
        assertNotNull("no list with rows", rv);
        return rv;
    }

    /** The items the list's DelegateAdapter holds, without the footer. */
    protected static List<Object> rows(RecyclerView rv) {
        List<Object> out = new ArrayList<>();
        for (Object o : ((DelegateAdapter) rv.getAdapter()).getDatas()) {
            if (!(o instanceof FootVo)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The footer's text ("加载中..." / "没有更多了") once the footer is the last row, scrolled into view; null before. */
    protected static String footer(RecyclerView rv) {
        View row = rowView(rv, rv.getAdapter().getItemCount() - 1);
        return row instanceof TextView ? ((TextView) row).getText().toString() : null;
    }

    /** Scrolls to the adapter position and returns its row view. */
    protected static View rowView(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        View row = AppHost.waitFor(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        });
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** The view of the first row whose item matches, scrolled into view. */
    protected static View row(RecyclerView rv, Predicate<Object> item) {
        List<?> all = ((DelegateAdapter) rv.getAdapter()).getDatas();
        for (int i = 0; i < all.size(); i++) {
            if (item.test(all.get(i))) {
                return rowView(rv, i);
            }
        }
        throw new AssertionError("no such row");
    }

    /** Taps the visible text under root, through its nearest clickable parent. */
    protected static void tapText(View root, String text) {
        View v = shownText(root, text);
        assertNotNull("not shown: " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The visible TextView under root showing the text, once shown; null if it doesn't show. */
    protected static View shownText(View root, String text) {
        return AppHost.waitFor(() -> findText(root, text));
    }

    /** The next activity the app asked for, not started (permission dialogs skipped). */
    protected static Intent started() {
        return AppHost.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return i;
        });
    }

    protected static void assertOpensProduct(long pid) {
        Intent detail = started();
        assertNotNull(detail);
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pid, detail.getLongExtra("productId", 0));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
