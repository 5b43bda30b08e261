package com.fenbetra.jinaup.view.order.pay.sdk.wechat;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters returned when an order is placed or paid with payChannel 1. Each field
 * maps one to one onto a PayReq field. All values are Strings, as PayReq expects; Gson also reads
 * a JSON number into them.
 */
public class WechatBean {

    /**
     * These JSON names must match what the server sends. Renaming a Java field is harmless, but
     * changing a SerializedName stops that value from being parsed.
     */
    @SerializedName("appid")
    private String appId;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    /**
     * "package" is a Java keyword, so the field follows PayReq's name packageValue.
     */
    @SerializedName("package")
    private String packageValue;

    @SerializedName("noncestr")
    private String nonceStr;

    /**
     * The timestamp is kept as a String, so a numeric JSON value arrives as its decimal text and
     * is passed on unchanged.
     */
    @SerializedName("timestamp")
    private String timeStamp;

    @SerializedName("sign")
    private String sign;

    /**
     * There are no setters; Gson fills the fields by reflection, and a missing key leaves its
     * field null.
     */
    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
