/*
 * Gives a device identifier: the telephony device ID when it can be read, otherwise a random UUID.
 */
package com.fenbetra.jinaup.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtil {

    public static String getUUID() {
        // Returns a new random value on every call, so the fallback differs each time.
        return UUID.randomUUID().toString();
    }

    /**
     * 取不到IMEI（系统不再开放或为空）时用UUID代替
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
        } catch (SecurityException e) {
            LogUtils.error(e.getMessage());
        }
        return TextUtils.isEmpty(imei) ? getUUID() : imei;
    }
}
