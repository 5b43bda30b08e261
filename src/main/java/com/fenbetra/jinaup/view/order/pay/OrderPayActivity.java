/*
 * Shows the payment screen for one order. The order arrives as JSON in the launching intent, its
 * amounts and chosen payment method are displayed, and a countdown closes the screen once 30
 * minutes have passed since the order was created. initViews relies on bindViewModel having
 * already set orderBean and payType. Tapping pay first asks for phone-state and storage
 * permissions, then publishes the order into Constants, shows a loading popup and calls the Alipay
 * or WeChat endpoint through that method's own view model. The matching result callback closes the
 * popup and either hands the returned data to the payment step or shows the server message.
 */
package com.fenbetra.jinaup.view.order.pay;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.pay.sdk.wechat.WechatBean;
import com.fenbetra.jinaup.view.order.pay.sdk.wechat.WechatHelper;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.fenbetra.jinaup.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * 支付页面
 */
public class OrderPayActivity extends AbsLifecycleActivity {
    @BindView(R.id.meter_time_limit)
    Chronometer meterTimeLimit;
    @BindView(R.id.text_money_pay)
    TextView textMoneyPay;
    @BindView(R.id.text_money_total)
    TextView textMoneyTotal;
    @BindView(R.id.text_money_coupon)
    TextView textMoneyCoupon;
    @BindView(R.id.image_ali_check)
    ImageView imageAliCheck;
    @BindView(R.id.image_wechat_check)
    ImageView imageWechatCheck;

    private Gson gson;
    private OrderBean orderBean;
    /**
     * Expiry instant in epoch milliseconds: the order's creation time plus 1800000 ms.
     */
    private long limitTime;
    private long currentTime;
    /**
     * Remaining or overdue milliseconds, recomputed on every chronometer tick.
     */
    private long gapTime;
    /**
     * Selected method, 1 for WeChat and 2 for Alipay. The selector taps change it, and it is
     * copied into orderBean only when pay is tapped.
     */
    private int payType;
    private RxPermissions rxPermissions;
    private CommonViewModel<String> viewModelOrderPayAli;
    private CommonViewModel<WechatBean> viewModelOrderPayWechat;
    /**
     * Permission subscription from the latest pay tap, disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * 页面跳转
     */
    public static void jump(Context context, OrderBean bean) {
        // Serialises the order to JSON under the key "orderBean", which bindViewModel parses back.
        // The activity needs this extra, because without it orderBean is null.
        Gson gson = new Gson();
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("orderBean", gson.toJson(bean));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void bindViewModel() {
        gson = new Gson();
        this.orderBean = gson.fromJson(getIntent().getStringExtra("orderBean"), OrderBean.class);
        //2 支付宝，1 微信，其他值默认微信
        if (2 != orderBean.getTypePay() && 1 != orderBean.getTypePay()) {
            orderBean.setTypePay(1);
        }
        payType = orderBean.getTypePay();
        //下单后 30 分钟内有效
        limitTime = orderBean.getTimeCreate() + 1800000L;
        // Distinct keys give two separate CommonViewModel instances in this activity, one per
        // payment endpoint, so each result reaches its own observer below.
        viewModelOrderPayAli = ViewModelProviders.of(this).get("viewModelOrderPayAli", CommonViewModel.class);
        viewModelOrderPayWechat = ViewModelProviders.of(this).get("viewModelOrderPayWechat", CommonViewModel.class);
        // A code of 1 counts as success. The loading popup shown at pay time is dismissed either
        // way before the Alipay data string is passed on.
        viewModelOrderPayAli.checkResult(this, bean -> {
            XPopup.get(OrderPayActivity.this).dismiss();
            if (1 == bean.getCode()) {
                WXPayEntryActivity.jump(OrderPayActivity.this, bean.getData());
            } else {
                ToastUtil.showToast(OrderPayActivity.this, bean.getMessage());
            }
        });
        // Same flow for WeChat, except the returned WechatBean goes to WechatHelper.pay.
        viewModelOrderPayWechat.checkResult(this, bean -> {
            XPopup.get(OrderPayActivity.this).dismiss();
            if (1 == bean.getCode()) {
                WechatHelper.pay(OrderPayActivity.this, bean.getData());
            } else {
                ToastUtil.showToast(OrderPayActivity.this, bean.getMessage());
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        // The original price is shown as the amount to pay plus the reduction, so amounts of 90
        // and 10 show 100, while textMoneyPay shows the amount to pay alone.
        textMoneyTotal.setText(StringUtils.formatString(StringUtils.add(orderBean.getMoneyTotal(), orderBean.getMoneyDerate())));
        textMoneyCoupon.setText(StringUtils.formatString(orderBean.getMoneyDerate()));
        textMoneyPay.setText(StringUtils.formatString(orderBean.getMoneyTotal()));
        imageAliCheck.setImageResource(2 == payType ? R.mipmap.order_confirm_pay_check_pressed : R.mipmap.order_confirm_pay_check_normal);
        imageWechatCheck.setImageResource(1 == payType ? R.mipmap.order_confirm_pay_check_pressed : R.mipmap.order_confirm_pay_check_normal);
        meterTimeLimit.start();
        // Each tick shows the time left until limitTime; at 2,000,000 ms with the expiry above,
        // 800,000 ms remain. Once the current time passes limitTime, the overdue time is shown,
        // the meter stops and the screen closes.
        meterTimeLimit.setOnChronometerTickListener(chronometer -> {
            currentTime = System.currentTimeMillis();
            if (limitTime >= currentTime) {
                gapTime = limitTime - currentTime;
                meterTimeLimit.setText(TimeUtils.formatTime(gapTime));
            } else {
                gapTime = currentTime - limitTime;
                meterTimeLimit.setText(TimeUtils.formatTime(gapTime));
                meterTimeLimit.stop();
                finish();
            }
        });
    }

    @OnClick({R.id.relative_back, R.id.text_pay, R.id.relative_ali, R.id.relative_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                //返回
                finish();
                break;
            case R.id.text_pay:
                //支付
                disposable = rxPermissions.requestEachCombined(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
                    if (permission.granted) {
                        // The current order is stored globally before the request, and the preview
                        // order is cleared, so the pay result screens can read which order was
                        // paid and with which method.
                        orderBean.setTypePay(payType);
                        Constants.ORDER_PREVIEW_BEAN = null;
                        Constants.ORDER_BEAN = orderBean;
                        XPopup.get(OrderPayActivity.this).asLoading("正在获取支付信息").show();
                        // payType decides the endpoint, not the value the order arrived with. The
                        // second argument repeats the method code.
                        if (2 == payType) {
                            viewModelOrderPayAli.loadData(viewModelOrderPayAli.getApi().orderPayAli(orderBean.getId(), 2));
                        } else {
                            viewModelOrderPayWechat.loadData(viewModelOrderPayWechat.getApi().orderPayWechat(orderBean.getId(), 1));
                        }
                    } else {
                        // A denial that may still be asked again gets a toast. A permanent denial
                        // gets a confirm popup that opens the system permission settings.
                        if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(OrderPayActivity.this, "此模块需要获取手机信息和存储权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
                        } else {
                            XPopup.get(OrderPayActivity.this).asConfirm("", "此模块需要获取手机信息和存储读写权限，请在设置中允许", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    PermissionSettingPage.start(OrderPayActivity.this, false);
                                }
                            }).show();
                        }
                    }
                });
                break;
            case R.id.relative_ali:
                //支付宝
                payType = 2;
                imageAliCheck.setImageResource(R.mipmap.order_confirm_pay_check_pressed);
                imageWechatCheck.setImageResource(R.mipmap.order_confirm_pay_check_normal);
                break;
            case R.id.relative_wechat:
                //微信
                payType = 1;
                imageAliCheck.setImageResource(R.mipmap.order_confirm_pay_check_normal);
                imageWechatCheck.setImageResource(R.mipmap.order_confirm_pay_check_pressed);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending permission subscription so its callback does not run against a destroyed
        // activity.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
