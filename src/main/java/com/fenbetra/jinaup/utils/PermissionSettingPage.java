/*
 * Opens the system details screen for this app so the user can change its permissions. If that
 * screen cannot be found, it falls back to the main settings screen. A null context does nothing.
 */
package com.fenbetra.jinaup.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，方便用户手动开启权限
 */
public class PermissionSettingPage {

    /**
     * @param newTask 是否在新任务栈中打开；非Activity的Context总是新任务栈
     */
    public static void start(Context context, boolean newTask) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI tells the details screen which app to show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is forced in that case whatever newTask says.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 个别系统没有应用详情页，退回到系统设置首页
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            if (newTask || !(context instanceof Activity)) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // If even the main settings screen is missing, the call returns without any
                // feedback.
                context.startActivity(settings);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
