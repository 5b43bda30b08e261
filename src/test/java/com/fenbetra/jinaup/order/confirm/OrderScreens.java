package com.fenbetra.jinaup.order.confirm;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.cart.ShoppingCartFragment;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmActivity;

import org.robolectric.Robolectric;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaching the order screens as the app does, and reading what they show. */
abstract class OrderScreens extends ShopTestBase {

    /** The main screen that confirmFromCart went through. */
    protected MainActivity main;

    protected ApiService api() {
        return HttpHelper.getInstance().create(ApiService.class);
    }

    /** Puts one of each product in the cart, then settles them all from the cart tab. */
    protected OrderConfirmActivity confirmFromCart(long... pids) {
        for (long pid : pids) {
            // Each product goes in as its first SKU, key "<pid>-1" (122 gives "122-1"), one piece;
            // a code of 1 is taken as the add having worked.
            assertEquals(1, api().cartAdd(pid, "", 0, 0, "", pid + "-1", "默认", 1).blockingFirst().getCode());
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_shopping_cart);
        View cart = fragmentView(main, ShoppingCartFragment.class);
        AppHost.waitFor(() -> cart.findViewById(R.id.relative_check));
        tap(cart, R.id.linear_check_all);
        tap(cart, R.id.text_confirm);
        OrderConfirmActivity confirm = (OrderConfirmActivity) next(main);
        // The payable amount is filled in only once the order preview has loaded, so an empty text
        // means "not yet" and the lambda answers null to keep waiting.
        AppHost.waitFor(() -> TextUtils.isEmpty(payable(confirm)) ? null : true);
        return confirm;
    }

    /**
     * Clicks a view inside root and lets the main looper run: ButterKnife ignores further clicks
     * until the looper has run once after a click.
     */
    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    /** The confirm screen's bottom-bar amount (rows have a text_money_total of their own). */
    protected static String payable(Activity confirm) {
        // Searching from text_pay's parent keeps the lookup inside the bottom bar; from the window
        // root a row's text_money_total could be found first.
        return text((View) confirm.findViewById(R.id.text_pay).getParent(), R.id.text_money_total);
    }

    protected static void scrollToEnd(Activity confirm) {
        RecyclerView rows = confirm.findViewById(R.id.recycler_main);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void scrollToTop(Activity confirm) {
        ((RecyclerView) confirm.findViewById(R.id.recycler_main)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order number (out_trade_no) of an Alipay order string the server handed out. */
    protected static String orderNumberIn(String aliOrder) {
        try {
            // The order string is URL-encoded, so it is decoded before matching; the number must
            // be word characters only (letters, digits, underscore).
            Matcher m = Pattern.compile("\"out_trade_no\":\"(\\w+)\"").matcher(URLDecoder.decode(aliOrder, "UTF-8"));
            assertTrue(aliOrder, m.find());
            return m.group(1);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform supports, so this is not expected to be
            // reached.
            throw new AssertionError(e);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // The first fragment of that type wins; its view is null if it has not been
                // created yet.
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * One tick of a countdown. Robolectric's windows never report themselves visible, so a
     * Chronometer does not run by itself; this calls its tick listener as a running one would.
     */
    protected static void tick(Activity screen) {
        Chronometer meter = screen.findViewById(R.id.meter_time_limit);
        // Only works once the screen has set a tick listener on the meter; without one this call
        // throws.
        meter.getOnChronometerTickListener().onChronometerTick(meter);
    }
}
