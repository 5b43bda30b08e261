/*
 * Starts an app payment through Alipay or WeChat from one shared instance. toPay stores the
 * Activity and hands the sign data to getNetworkSignOrder, which builds the request via
 * OrderUtils. WeChat requests go to App.iwxapi. Alipay runs on a worker thread and posts its
 * result to mHandler, which reports through OnPayResultListener and a toast.
 */
package com.fenbetra.jinaup.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenbetra.jinaup.App;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class PayUtils {
    /**
     * Message.what for Alipay results; handleMessage acts only on this value and drops any other,
     * SDK_AUTH_FLAG included.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Codes handed to OnPayResultListener; mHandler sends SUCCESS for Alipay status 9000 and FAILE
     * otherwise.
     */
    public static final int PAY_STATUS_SUCCESS = 200;
    public static final int PAY_STATUS_FAILE = 404;
    public static final int PAY_STATUS_CANCEL = 500;

    /**
     * Match the WeChat SDK response codes: 0 success, -1 error, -2 cancelled by the user.
     */
    private static final int WX_SUCCESS = 0;
    private static final int WX_ERR = -1;
    private static final int WX_CANCEL = -2;

    private static PayUtils mPayUtils;

    private OnPayResultListener onPayResultListener;
    private OnDialogCloseListener onDialogCloseListener;

    /**
     * Activity from the latest toPay call, used for toasts and to build the Alipay PayTask; the
     * singleton keeps it until the next call.
     */
    private Activity mContext;

    /**
     * Tries to register with EventBus once for the singleton's lifetime, because the instance is
     * never unregistered or replaced. EventBus rejects a class with no subscriber methods, and
     * that rejection is ignored.
     */
    private PayUtils() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ignored) {
        }
    }

    public static PayUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check keeps two
        // threads that both saw null from creating two instances.
        if (mPayUtils == null) {
            synchronized (PayUtils.class) {
                if (mPayUtils == null) {
                    mPayUtils = new PayUtils();
                }
            }
        }
        return mPayUtils;
    }

    private void setContext(Activity context) {
        mContext = context;
    }

    public void toPay(Activity context, String orderId, int payType) {
        setContext(context);
        getNetworkSignOrder(orderId, payType + "", new PayMessageVo());
    }

    /**
     * 根据签名信息发送支付请求
     */
    private void getNetworkSignOrder(String orderId, String payType, PayMessageVo bean) {
        // Type "1" is the WeChat path; if the WeChat app is missing, no request is sent, and the
        // caller gets a toast plus a dialog-close callback.
        if (TextUtils.equals(payType, "1") && !App.iwxapi.isWXAppInstalled()) {
            ToastUtil.showToast(mContext, "没有安装微信");
            if (onDialogCloseListener != null) {
                onDialogCloseListener.onClose();
            }
            return;
        }
        if (bean != null) {
            if (bean.alisign != null) {
                sendAliPay(OrderUtils.getAliPayOrder(bean.alisign));
            } else if (bean.wxsign != null && App.iwxapi != null) {
                String wxID = bean.wxsign.appid;
                // Registers the appid carried in the sign data with the WeChat API before sending
                // the request.
                App.iwxapi.registerApp(wxID);//注册
                PayReq req = OrderUtils.geWXPayOrder(bean.wxsign);
                App.iwxapi.sendReq(req);
            }

        } else {
            onPayResultListener.onPayResult(PAY_STATUS_FAILE, "订单出错");
        }
    }

    /**
     * 发送支付宝支付请求
     *
     * @param orderOfSign 支付宝请求信息
     */
    private void sendAliPay(final String orderOfSign) {
        // An empty order string returns silently, with no callback and no toast.
        if (TextUtils.isEmpty(orderOfSign)) {
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on this worker thread and
                // the result map goes back through mHandler.
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderOfSign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.result;// 同步返回需要验证的信息
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (onPayResultListener != null) {
                            onPayResultListener.onPayResult(PAY_STATUS_SUCCESS, resultInfo);
                        }
                        ToastUtil.showToast(mContext, "支付成功");
                    } else {
                        if (onPayResultListener != null) {
                            onPayResultListener.onPayResult(PAY_STATUS_FAILE, resultInfo);
                        }
                        ToastUtil.showToast(mContext, "支付失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns this so calls chain after getInstance; the listener stays on the singleton until
     * replaced.
     */
    public PayUtils setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
        return this;
    }

    /**
     * 支付结果回调接口
     */
    public interface OnPayResultListener {
        void onPayResult(int code, String result);
    }

    public PayUtils setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
        this.onDialogCloseListener = onDialogCloseListener;
        return this;
    }

    /**
     * Called when the WeChat path is chosen but the WeChat app is not installed.
     */
    public interface OnDialogCloseListener {
        void onClose();
    }
}
