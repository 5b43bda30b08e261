package shopserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here (not a test): Robolectric stands in for the Android device. main() starts
 * the shop-server stand-in, launches the manifest's launcher activity and prints each screen it
 * reaches (the activity and the texts it shows) and each toast, until the app waits for the user.
 * Where the system would show a permission dialog, the host grants what is asked.
 * The static helpers drive the looper and the screens the same way for the tests.
 */
public class AppHost {

    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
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
            Activity screen = start(launch);
            while (screen != null) {
                System.out.println(describe(screen));
                screen = next(screen);
            }
            System.out.println("[host] the app waits for the user");
        }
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
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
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
        return text.toString();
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
