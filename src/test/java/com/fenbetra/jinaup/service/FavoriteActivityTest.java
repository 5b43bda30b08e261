/*
 * Checks the favourites screen reached from the Mine tab against the favourites kept on the test
 * server. rows waits for the adapter to reach an exact count, and serverCount reads the server's
 * first page of favourites through ApiService, so a removal is seen both on screen and on the
 * server. The second test starts from an account with no favourites, adds 11 through the API, and
 * checks that a further page loads on scroll.
 */
package com.fenbetra.jinaup.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.view.service.FavoriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteActivityTest extends ShopTestBase {

    /**
     * Kept between openFromMine and openAgain, so the screen can be opened again from the same
     * main screen.
     */
    private MainActivity main;

    private Activity openFromMine(String wxCode) {
        signIn(wxCode);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        return openAgain();
    }

    private Activity openAgain() {
        click(main, R.id.tv_myFavorite);
        Activity screen = next(main);
        assertEquals(FavoriteActivity.class, screen.getClass());
        return screen;
    }

    private RecyclerView rows(Activity screen, int count) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Waits until the adapter holds exactly count items, not at least that many.
        return AppHost.waitFor(() -> rows.getAdapter().getItemCount() == count ? rows : null);
    }

    private String title(RecyclerView rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tv_title)).getText().toString();
    }

    private int serverCount() {
        // Asks for page 1 and counts the entries in its result.
        return HttpHelper.getInstance().create(ApiService.class).collectionProductList("1").blockingFirst().result.size();
    }

    @Test
    public void favouritesAreListedNewestFirstAndCanBeOpenedOrRemoved() {
        Activity screen = openFromMine("wx-code-alice");
        // The account starts with 3 favourites, and row 1 opens product 127.
        RecyclerView rows = rows(screen, 3);
        assertEquals("补水保湿面膜 10片装", title(rows, 0));
        rows.getChildAt(1).findViewById(R.id.itemContent).performClick();
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(127L, product.getLongExtra("productId", 0));

        // Removing row 0 leaves 2 favourites on screen and on the server, and the empty view stays
        // hidden.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        rows(screen, 2);
        assertEquals(2, serverCount());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void noFavouritesShowTheEmptyTextAndMorePagesLoadOnScroll() {
        Activity list = openFromMine("wx-code-carol");
        AppHost.waitFor(() -> list.findViewById(R.id.recyclerView).getVisibility() == View.GONE ? true : null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals("您的收藏夹为空哦～", ((TextView) list.findViewById(R.id.empty_des)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());

        ApiService api = HttpHelper.getInstance().create(ApiService.class);
        // The ids 101 to 111 inclusive add 11 favourites through the API.
        for (int pid = 101; pid <= 111; pid++) {
            api.collectionProduct(pid + "").blockingFirst();
        }
        // Idling lets pending main-thread work finish before the screen is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = openAgain();
        // Only 10 of the 11 show at first. Scrolling far down must load the eleventh into the same
        // list.
        RecyclerView rows = rows(screen, 10);
        rows.scrollBy(0, 100000);
        assertEquals(rows, rows(screen, 11));
    }
}
