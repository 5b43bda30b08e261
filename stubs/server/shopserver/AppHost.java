package shopserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here (not a test): Robolectric stands in for the Android device. main() starts
 * the shop-server stand-in, launches the manifest's launcher activity and prints each screen it
 * reaches (the activity and the texts it shows) and each toast, until the app waits for the user.
 * Where the system would show a permission dialog, the host grants what is asked, and a screen's
 * result goes back to the screen that started it for one. Then it reads the user's actions from
 * standard input, one a line (tap ID [N], type ID TEXT, back, wechat CODE for WeChat's part of the
 * sign-in, quit), and prints where each leads once the app has settled.
 * The static helpers drive the looper and the screens the same way for the tests.
 */
public class AppHost {

    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    private static int toastsSeen;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void launch() {
            System.out.println("[host] shop server at " + ShopServer.shared().baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            launch.setComponent(launch.resolveActivity(app.getPackageManager()));
            Deque<Activity> screens = new ArrayDeque<>();
            Activity screen = start(launch);
            while (screen != null) {
                System.out.println(settled(screen));
                screens.push(screen);
                screen = next(screen);
            }
            System.out.println("[host] the app waits for the user: tap ID, tap ID N, type ID TEXT, back, wechat CODE, quit");
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
                    try {
                        act(screens, line.trim().split("\\s+", 3));
                    } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                        System.out.println("[host] " + e.getMessage());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Carries out one action of the user on the screen on top, then follows where it leads. */
    private static void act(Deque<Activity> screens, String[] words) {
        Activity screen = screens.peek();
        switch (words[0]) {
            case "tap":
                // where a finger on the view goes: to it, or to its nearest clickable ancestor (a list row)
                View target = view(screen, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                // performClick runs only the click listener. The touch listeners and pressed
                // states that a real finger would trigger on a device never fire here.
                target.performClick();
                break;
            case "type":
                ((TextView) view(screen, words[1], 1)).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                screen.onBackPressed();
                break;
            case "wechat":
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = words[1];
                Activity entry = start(new Intent(screen, WXEntryActivity.class));
                screens.push(entry);
                ((WXEntryActivity) entry).onResp(resp);
                break;
            default:
                System.out.println("[host] unknown action " + words[0]);
                return;
        }
        Activity started = next(screens.peek());
        while (started == null && screens.size() > 1 && screens.peek().isFinishing()) {
            handBack(screens.pop(), screens.peek());
        }
        if (started != null) {
            screens.push(started);
        }
        System.out.println(settled(screens.peek()));
    }

    /** The n-th shown view (from 1) with that id on the screen. */
    private static View view(Activity screen, String idName, int n) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        int[] left = {n};
        View popup = popup(screen);
        View view = id == 0 ? null : (popup != null ? popup : screen.getWindow().getDecorView())
                .findViewByPredicate(v -> v.getId() == id && v.isShown() && --left[0] == 0);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " " + n + " on "
                    + screen.getClass().getSimpleName());
        }
        return view;
    }

    /** As the system does: a screen started for a result hands its result to the screen that started it. */
    private static void handBack(Activity finished, Activity caller) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            requestCodes.put(started.intent, started.requestCode);
        }
        if (requestCodes.getOrDefault(finished.getIntent(), -1) >= 0) {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
    }

    /**
     * Runs the app until the screen's answers have arrived and its texts have stayed the same for
     * 50 turns (half a second or more; about 5 seconds at most), then describes it.
     */
    private static String settled(Activity screen) {
        Retrofit retrofit = ReflectionHelpers.getField(HttpHelper.getInstance(), "retrofit");
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        String[] shown = {""};
        int[] still = {0};
        String settled = waitFor(() -> {
            printToasts();
            String now = describe(screen);
            still[0] = now.equals(shown[0]) && client.dispatcher().runningCallsCount() == 0 ? still[0] + 1 : 0;
            shown[0] = now;
            return still[0] == 50 ? now : null;
        });
        return settled != null ? settled : shown[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the app until the screen starts another activity, which is then started and returned,
     * granting the permissions it asks for on the way; null when nothing starts for 5 seconds.
     */
    public static Activity next(Activity screen) {
        Intent started = waitFor(() -> {
            answerPermissions(screen, true);
            printToasts();
            Intent intent = shadowOf(screen.getApplication()).getNextStartedActivity();
            // the system's permission dialog is started as an activity too; it is answered above
            return intent != null && intent.getComponent() != null ? intent : null;
        });
        return started == null ? null : start(started);
    }

    /**
     * Idles the main looper, moving its clock on, while background threads (network) work, until
     * the supplier gives a value; null after about 5 seconds.
     */
    public static <T> T waitFor(Supplier<T> supplier) {
        for (int i = 0; i < 500; i++) {
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            // Each turn moves the main looper's clock 50 ms but sleeps only 10 ms of real time.
            // The app's delayed posts therefore run about five times faster than on a device,
            // while network threads keep real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** Answers the screen's open permission request as the user would; true if there was one. */
    public static boolean answerPermissions(Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        if (grant) {
            shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // as the system answers: through the activity's dispatch, which also ends the request, so
        // that a later request is asked rather than refused at once
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        return true;
    }

    private static void printToasts() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The activity's name and the texts it shows (hints of empty inputs in brackets). */
    public static String describe(Activity screen) {
        StringBuilder text = new StringBuilder("== " + screen.getClass().getName());
        collectTexts(screen.getWindow().getDecorView(), text);
        View popup = popup(screen);
        if (popup != null) {
            text.append("\n-- popup");
            collectTexts(popup, text);
        }
        return text.toString();
    }

    /** What a popup window shown over the screen holds (a picker), or null when none shows. */
    private static View popup(Activity screen) {
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private static void collectTexts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() > 0) {
                text.append("\n   ").append(shown);
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                text.append("\n   [").append(((EditText) view).getHint()).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
