/*
 * Asks WeChat for user-info authorization through the shared App.iwxapi, and does nothing if it is
 * not set.
 */
package com.fenbetra.jinaup.wxapi;

import com.fenbetra.jinaup.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXUtils {

    /**
     * 微信登录
     */
    public static void sendWXLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_wxlogin";
        if (null != App.iwxapi) {
            App.iwxapi.sendReq(req);
        }
    }
}
