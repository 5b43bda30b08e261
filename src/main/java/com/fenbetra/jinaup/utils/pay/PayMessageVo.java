/*
 * Carries the signing data for one payment: a WeChat block and an Alipay block, each made of
 * public strings. PayUtils checks alisign first, so when both are set the Alipay block is used.
 */
package com.fenbetra.jinaup.utils.pay;

public class PayMessageVo {

    public WxsignEntity wxsign;
    public AlisignEntity alisign;


    public static class WxsignEntity {

        public String appid;
        public String noncestr;
        public String package_wx;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }

    public static class AlisignEntity {

        public String app_id;
        public String biz_content;
        public String charset;
        public String method;
        public String notify_url;
        public String sign;
        public String sign_type;
        public String timestamp;
        public String version;
    }
}
