/*
 * Formats epoch milliseconds as date text and turns remaining durations into countdown strings.
 */
package com.fenbetra.jinaup.utils;

import com.fenbetra.jinaup.config.Constants;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化和倒计时文字
 */
public class TimeUtils {

    /**
     * 毫秒转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String millis2String(long millis) {
        return millis2String(millis, Constants.DATE_FORMAT_SECOND);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * 时间差转 "分:秒"，如 29:59；超过一小时分钟数继续累加
     */
    public static String formatTime(long gapMillis) {
        // Negative gaps clamp to zero and partial seconds are dropped; e.g. 1,799,999 ms becomes
        // 1799 s and then "29:59".
        long seconds = Math.max(gapMillis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 时间差转 "时:分:秒"，如 01:05:09；超过一天小时数继续累加
     */
    public static String formatTimeWithHour(long gapMillis) {
        long seconds = Math.max(gapMillis, 0) / 1000;
        // E.g. 3,909,000 ms becomes 3909 s, which splits into 1 hour, 5 minutes and 9 seconds,
        // giving "01:05:09".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
