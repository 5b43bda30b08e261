/*
 * Process-wide static store of device, app, enterprise, channel and network values, labelled as
 * common parameters. Every field starts null except platform, which defaults to "1" for Android,
 * so the values must be assigned before they are read.
 */
package com.fenbetra.jinaup.entity;

//公参
public class CommonHeadInfo {
    private static final String HEADER_INFO = "CommonHeadInfo";
    public static String imei;
    public static String phoneModel;
    public static String phoneSystemVersion;
    public static String androidId;
    public static String mac;
    public static String deviceId;
    public static String serial;
    public static String appShort;
    public static String appVersion; // app版本号
    public static String platform = "1"; // 设备类型 1 ：Android

    public static String eid; // enterprise id
    public static String channel; // 渠道
    public static String net; // 当前网络
    /**
     * Boxed, so it stays null until assigned rather than reading as 0.
     */
    public static Integer userFrom;



}
