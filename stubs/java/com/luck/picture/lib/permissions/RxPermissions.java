// Small replacement for PictureSelector 2.x (com.luck.picture.lib), which the registry does not
// serve. Written from the app's calls.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * The picture library's own permission helper. For a FragmentActivity (the app's activities) it
 * hands the request to com.tbruyelle.rxpermissions2.RxPermissions, which asks the user; for any
 * other activity it only reports whether the permissions are granted already.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted (after asking if needed), false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        if (activity instanceof FragmentActivity) {
            return new com.tbruyelle.rxpermissions2.RxPermissions((FragmentActivity) activity)
                    .request(permissions);
        }
        // This branch never asks the user: a permission not granted already gives false, unlike a
        // real permission request, which would prompt.
        final String[] perms = permissions.clone();
        return Observable.fromCallable(() -> {
            for (String p : perms) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
