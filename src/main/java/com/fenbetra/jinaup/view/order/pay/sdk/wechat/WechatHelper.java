/*
 * Turns the order's WeChat pay parameters into a PayReq and hands it to the shared App.iwxapi.
 * Each failure stops with a toast: WeChat is missing or there is no API object, the bean is null,
 * or sendReq returns false.
 */
package com.fenbetra.jinaup.view.order.pay.sdk.wechat;

import android.content.Context;

import com.fenbetra.jinaup.App;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付：用下单返回的参数调起微信，结果在WXPayEntryActivity中返回
 */
public class WechatHelper {

    public static void pay(Context context, WechatBean bean) {
        if (context == null) {
            // A null context falls back to the application instance, so the toasts below still
            // have a context to use.
            context = App.getInstance();
        }
        if (App.iwxapi == null || !App.iwxapi.isWXAppInstalled()) {
            ToastUtil.showToast(context, "请先安装微信");
            return;
        }
        if (bean == null) {
            ToastUtil.showToast(context, "支付信息有误");
            return;
        }
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.sign = bean.getSign();
        if (!App.iwxapi.sendReq(req)) {
            ToastUtil.showToast(context, "微信支付调起失败");
        }
    }
}
