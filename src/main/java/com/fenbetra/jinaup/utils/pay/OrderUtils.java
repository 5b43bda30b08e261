/*
 * Turns server-supplied signing data into the two forms the payment SDKs take: a query-style
 * Alipay order string and a WeChat PayReq. PayUtils calls one or the other, depending on which
 * sign block is present.
 */
package com.fenbetra.jinaup.utils.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class OrderUtils {

    public static String getAliPayOrder(PayMessageVo.AlisignEntity aliSignData) {
        // Fields are joined in a fixed key order with sign last; values go in as given, with no
        // URL encoding, and a null field becomes the text "null".
        return "app_id=" + aliSignData.app_id + "&"
                + "biz_content=" + aliSignData.biz_content + "&"
                + "charset=" + aliSignData.charset + "&"
                + "method=" + aliSignData.method + "&"
                + "notify_url=" + aliSignData.notify_url + "&"
                + "sign_type=" + aliSignData.sign_type + "&"
                + "timestamp=" + aliSignData.timestamp + "&"
                + "version=" + aliSignData.version + "&"
                + "sign=" + aliSignData.sign;
    }

    public static PayReq geWXPayOrder(PayMessageVo.WxsignEntity wxSignData) {
        PayReq req = new PayReq();
        req.appId = wxSignData.appid;
        req.partnerId = wxSignData.partnerid;
        req.prepayId = wxSignData.prepayid;
        // The JSON-side field cannot be named package, a Java keyword, so package_wx feeds
        // packageValue.
        req.packageValue = wxSignData.package_wx;
        req.nonceStr = wxSignData.noncestr;
        req.timeStamp = wxSignData.timestamp;
        req.sign = wxSignData.sign;
        return req;
    }
}
