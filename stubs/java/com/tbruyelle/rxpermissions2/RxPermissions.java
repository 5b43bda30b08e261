// Small replacement for com.github.tbruyelle:rxpermissions (RxPermissions 2), which the registry
// does not serve: runtime permission requests as RxJava streams. Written from the app's callers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Asks for runtime permissions. If all are granted already the answer is emitted at once;
 * otherwise a headless fragment added to the activity's support FragmentManager makes the
 * request and the answer is emitted (then completion) when its result arrives. Subscribe on
 * the main thread.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true once if every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits one Permission combining all: granted only if all are, rationale if any needs it. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        final String[] perms = permissions.clone();
        return Observable.create(emitter -> {
            FragmentActivity host = host();
            List<String> missing = new ArrayList<>();
            for (String p : perms) {
                if (ContextCompat.checkSelfPermission(host, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            // When no permissions are given, this emits a granted result; the library throws
            // IllegalArgumentException instead.
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(TextUtils.join(", ", perms), true, false));
                emitter.onComplete();
                return;
            }
            // This always uses the activity's FragmentManager, even for a Fragment host; the
            // library uses that fragment's child FragmentManager.
            FragmentManager fm = host.getSupportFragmentManager();
            RequestFragment rf = (RequestFragment) fm.findFragmentByTag(TAG);
            if (rf == null) {
                rf = new RequestFragment();
                fm.beginTransaction().add(rf, TAG).commitNow();
            }
            final RequestFragment requester = rf;
            final int code = requester.request(missing.toArray(new String[0]), perms, emitter);
            emitter.setCancellable(() -> requester.pending.remove(code));
        });
    }

    private FragmentActivity host() {
        FragmentActivity host = activity != null ? activity : fragment.getActivity();
        if (host == null) {
            throw new IllegalStateException("RxPermissions needs an attached fragment");
        }
        return host;
    }

    /** Headless, not retained; makes the platform request and routes the result back. */
    public static class RequestFragment extends Fragment {
        final SparseArray<Pending> pending = new SparseArray<>();
        private int nextCode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Not retained in this stub, unlike the library's fragment, which calls
            // setRetainInstance(true).
            setRetainInstance(false);
        }

        int request(String[] missing, String[] all, ObservableEmitter<Permission> emitter) {
            nextCode = nextCode % 0xFFFF + 1; // Fragment request codes may use the lower 16 bits
            pending.put(nextCode, new Pending(all, emitter));
            requestPermissions(missing, nextCode);
            return nextCode;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
            Pending p = pending.get(requestCode);
            if (p == null) {
                return;
            }
            pending.remove(requestCode);
            List<String> asked = Arrays.asList(permissions);
            boolean granted = true;
            boolean rationale = false;
            for (String name : p.permissions) {
                int i = asked.indexOf(name);
                boolean ok = i >= 0 && i < grantResults.length
                        ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                        : getActivity() != null && ContextCompat.checkSelfPermission(
                                getActivity(), name) == PackageManager.PERMISSION_GRANTED;
                if (!ok) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(name);
                }
            }
            p.emitter.onNext(new Permission(TextUtils.join(", ", p.permissions), granted, rationale));
            p.emitter.onComplete();
        }
    }

    static final class Pending {
        final String[] permissions;
        final ObservableEmitter<Permission> emitter;

        Pending(String[] permissions, ObservableEmitter<Permission> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}
