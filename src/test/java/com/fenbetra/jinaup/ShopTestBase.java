package com.fenbetra.jinaup;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.db.DbUtil;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.WXLoginInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import shopserver.AppHost;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs the app under Robolectric against a freshly seeded shop-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected ShopServer server;

    /** The Rx tasks of this test, network calls and their answers, that have not yet run. */
    private static final Set<Runnable> unrun = ConcurrentHashMap.newKeySet();

    @Before
    public void resetServerAndUser() throws ReflectiveOperationException {
        newEventBus();
        server = ShopServer.shared();
        server.reset();
        LocalUserInfo.logout();
        // greenDAO's session is process-wide and outlives each test's application: clear the browse history
        DbUtil.getDriverHelper().deleteAll();
        unrun.clear();
        RxJavaPlugins.setScheduleHandler(ShopTestBase::tracked);
    }

    /**
     * Waits for the network calls still under way and runs their answers: an answer left over would
     * run in the next test's set-up, before Robolectric has its activity thread, and fail it.
     * Then runs what the test left posted on the main thread. ButterKnife's click debounce is static
     * and re-enabled by a posted task: lost, it would leave every later @OnClick dead.
     */
    @After
    public void runPostedTasks() {
        awaitCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the network calls under way, and their answers, have run. */
    protected void awaitCalls() {
        AppHost.waitFor(() -> unrun.isEmpty() ? true : null);
    }

    private static Runnable tracked(Runnable task) {
        Runnable once = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    unrun.remove(this);
                }
            }
        };
        unrun.add(once);
        return once;
    }

    /** Signs in through the server as WeChat would hand over the code, and keeps the user. */
    public WXLoginInfo signIn(String wxCode) {
        WXLoginInfo info = HttpHelper.getInstance().create(ApiService.class).login(wxCode, "imei-test").blockingFirst().result;
        LocalUserInfo.setTrackId(info.trackId);
        LocalUserInfo.updateUserInfo(info.userInfo);
        return info;
    }

    /** The activity the screen starts next, or null when it waits for the user. */
    protected Activity next(Activity screen) {
        return AppHost.next(screen);
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** From now on the server drops each call to this path with no answer, until reset; counts them. */
    protected AtomicInteger dropCalls(String path) {
        AtomicInteger calls = new AtomicInteger();
        server.register(path, req -> {
            calls.incrementAndGet();
            throw new UncheckedIOException(new IOException("dropped"));
        });
        return calls;
    }

    /** Pulls the list twice while the server drops its calls: a failed refresh must end, so the second pull calls again. */
    protected void assertAFailedRefreshEnds(View refreshLayout, String path) {
        AtomicInteger calls = dropCalls(path);
        pullToRefresh(refreshLayout);
        awaitCalls();
        int tried = calls.get();
        pullToRefresh(refreshLayout);
        awaitCalls();
        assertTrue("a failed refresh ends, so the list can be pulled again", calls.get() > tried);
    }

    /** Waits for a toast shown after the last reset of the toasts, and gives its text. */
    protected String newToast() {
        return AppHost.waitFor(ShadowToast::getTextOfLatestToast);
    }

    protected void assertToast(String text) {
        assertEquals(text, AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null));
    }

    protected void assertShown(Activity screen, int id) {
        assertEquals(View.VISIBLE, (int) AppHost.waitFor(() -> screen.findViewById(id).getVisibility() == View.VISIBLE ? View.VISIBLE : null));
    }

    /** Pulls the list down as a finger would, to refresh it. */
    protected void pullToRefresh(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        int[] ys = {20, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The app's screens register on EventBus.getDefault(), which is static: screens left by an
     * earlier test would still answer this test's events (reload, toast). Each test gets a new bus.
     */
    private static void newEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
