/*
 * Shows the outcome of paying for an order and lets the user retry with WeChat Pay or Alipay. A
 * payment starts in one of two ways. The jump method passes an Alipay order string that is paid at
 * launch. The pay button asks the server for payment data through one of four view models and
 * hands it to the WeChat helper or the Alipay task. Results come back through onResp for WeChat
 * and mHandler for Alipay, and both end in changeView, which reloads the order from Constants and
 * switches between the success and failure panels.
 */
package com.fenbetra.jinaup.wxapi;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.event.OrderCreateEvent;
import com.fenbetra.jinaup.event.checkMainTabEvent;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.pay.sdk.wechat.WechatBean;
import com.fenbetra.jinaup.view.order.pay.sdk.wechat.WechatHelper;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AbsLifecycleActivity implements IWXAPIEventHandler {

    @BindView(R.id.text_number_order)
    TextView textNumberOrder;
    @BindView(R.id.text_time_order)
    TextView textTimeOrder;
    @BindView(R.id.text_pay_type)
    TextView textPayType;
    @BindView(R.id.text_money_pay_success)
    TextView textMoneyPaySuccess;
    @BindView(R.id.meter_time_limit)
    Chronometer meterTimeLimit;
    @BindView(R.id.text_money_total)
    TextView textMoneyTotal;
    @BindView(R.id.text_money_coupon)
    TextView textMoneyCoupon;
    @BindView(R.id.text_money_pay)
    TextView textMoneyPay;
    @BindView(R.id.image_ali_check)
    ImageView imageAliCheck;
    @BindView(R.id.image_wechat_check)
    ImageView imageWechatCheck;
    @BindView(R.id.text_pay)
    TextView textPay;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.linear_success)
    LinearLayout linearSuccess;
    @BindView(R.id.linear_fail)
    LinearLayout linearFail;
    @BindView(R.id.linear_pay_type)
    LinearLayout linearPayType;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.image_icon)
    ImageView imageIcon;

    /**
     * Created in bindViewModel and reused by onNewIntent, so bindViewModel must have run before a
     * new intent can be handled.
     */
    private IWXAPI iwxapi;

    /**
     * When orderPreviewBean is non-null it drives the screen, otherwise orderBean does; both are
     * filled only by changeView, from Constants.
     */
    private OrderPreviewBean orderPreviewBean;
    private OrderBean orderBean;

    /**
     * 1 selects WeChat Pay and 2 selects Alipay. The two choice rows set it, and changeView forces
     * any other stored value to 1.
     */
    private int payType;

    /**
     * All in milliseconds: limitTime is the order creation time plus thirty minutes, currentTime
     * is read on each chronometer tick, and gapTime is the distance between them shown in the
     * countdown.
     */
    private long gapTime, limitTime, currentTime;

    /**
     * One view model per request kind, each registered under its own key in bindViewModel so the
     * provider returns four separate instances.
     */
    private CommonViewModel<WechatBean> viewModelOrderPreviewPayWechat, viewModelOrderPayWechat;

    private CommonViewModel<String> viewModelOrderPreviewPayAli, viewModelOrderPayAli;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Both are read from the launch intent and are set only by jump; otherwise isAli stays false.
     */
    private boolean isAli;
    private String aliOrder;

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the handler, the main thread here, so changeView may
        // touch views. Only status "9000" counts as success; any other value, or a missing key,
        // shows the failure panel.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                String resultStatus = payResult.get("resultStatus");
                if (TextUtils.equals(resultStatus, "9000")) {
                    changeView(true);
                } else {
                    changeView(false);
                }
            }
        }
    };

    /**
     * Reads the launch extras, lets the WeChat API dispatch any result carried by the launch
     * intent, and registers the four result observers. Each observer closes the loading popup
     * opened by the pay button. A code of 1 hides the bottom bar and starts the SDK payment with
     * the returned data; any other code shows the server message as a toast.
     */
    @Override
    protected void bindViewModel() {
        isAli = getIntent().getBooleanExtra("isAli", false);
        aliOrder = getIntent().getStringExtra("aliOrder");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // When WeChat starts this activity with a payment result, this passes it straight to
        // onResp.
        iwxapi.handleIntent(getIntent(), this);
        viewModelOrderPreviewPayAli = ViewModelProviders.of(this).get("viewModelOrderPreviewPayAli",
                CommonViewModel.class);
        viewModelOrderPreviewPayWechat = ViewModelProviders.of(this).get("viewModelOrderPreviewPayWechat",
                CommonViewModel.class);
        viewModelOrderPayAli = ViewModelProviders.of(this).get("viewModelOrderPayAli",
                CommonViewModel.class);
        viewModelOrderPayWechat = ViewModelProviders.of(this).get("viewModelOrderPayWechat",
                CommonViewModel.class);
        viewModelOrderPreviewPayAli.checkResult(this, bean -> {
            XPopup.get(this).dismiss();
            if (1 == bean.getCode()) {
                relativeBottom.setVisibility(View.GONE);
                aliPay(bean.getData());
            } else {
                ToastUtil.showToast(this, bean.getMessage());
            }
        });
        viewModelOrderPreviewPayWechat.checkResult(this, bean -> {
            XPopup.get(this).dismiss();
            if (1 == bean.getCode()) {
                relativeBottom.setVisibility(View.GONE);
                WechatHelper.pay(this, bean.getData());
            } else {
                ToastUtil.showToast(this, bean.getMessage());
            }
        });
        viewModelOrderPayAli.checkResult(this, bean -> {
            XPopup.get(this).dismiss();
            if (1 == bean.getCode()) {
                relativeBottom.setVisibility(View.GONE);
                aliPay(bean.getData());
            } else {
                ToastUtil.showToast(this, bean.getMessage());
            }
        });
        viewModelOrderPayWechat.checkResult(this, bean -> {
            XPopup.get(this).dismiss();
            if (1 == bean.getCode()) {
                relativeBottom.setVisibility(View.GONE);
                WechatHelper.pay(this, bean.getData());
            } else {
                ToastUtil.showToast(this, bean.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay_result;
    }


    /**
     * Opens the screen in Alipay mode: initViews sees isAli and starts payment with aliOrder at
     * once, without the pay button.
     */
    public static void jump(Context context, String aliOrder) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra("isAli", true);
        intent.putExtra("aliOrder", aliOrder);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Relies on isAli and aliOrder having been read in bindViewModel; the bottom bar stays
        // hidden until changeView shows it with the result.
        if (isAli) {
            relativeBottom.setVisibility(View.GONE);
            aliPay(aliOrder);
        }
    }

    /**
     * The two choice rows only change payType and the check icons. The pay button sends the
     * request that matches the choice and the order kind, and its answer arrives later in the
     * observers registered by bindViewModel.
     */
    @OnClick({R.id.relative_back, R.id.relative_mall, R.id.text_pay, R.id.relative_ali, R.id.relative_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            // Posts the tab event without finishing this screen.
            case R.id.relative_mall:
                EventBus.getDefault().post(new checkMainTabEvent(0));
                break;
            case R.id.relative_ali:
                payType = 2;
                imageAliCheck.setImageResource(R.mipmap.order_confirm_pay_check_pressed);
                imageWechatCheck.setImageResource(R.mipmap.order_confirm_pay_check_normal);
                break;
            case R.id.relative_wechat:
                payType = 1;
                imageAliCheck.setImageResource(R.mipmap.order_confirm_pay_check_normal);
                imageWechatCheck.setImageResource(R.mipmap.order_confirm_pay_check_pressed);
                break;
            case R.id.text_pay:
                // The orders are stored in static Constants before paying, because the WeChat
                // result may come back to a different instance, and changeView reads them back
                // from there, the chosen method (payType) included.
                if (null == orderPreviewBean) {
                    orderBean.setTypePay(payType);
                } else {
                    orderPreviewBean.getMainBean().setTypePay(payType);
                }
                Constants.ORDER_PREVIEW_BEAN = orderPreviewBean;
                Constants.ORDER_BEAN = orderBean;
                XPopup.get(this).asLoading("正在获取支付信息").show();
                // The second argument of each API call repeats the pay type, 2 for Alipay and 1
                // for WeChat. A preview order is paid by its preview id, an existing order by its
                // id.
                if (2 == payType) {
                    //支付宝支付
                    if (null == orderPreviewBean) {
                        viewModelOrderPayAli.loadData(viewModelOrderPayAli.getApi().orderPayAli(orderBean.getId(), 2));
                    } else {
                        viewModelOrderPreviewPayAli.loadData(viewModelOrderPreviewPayAli.getApi().orderPreviewPayAli
                                (orderPreviewBean.getIdPreview(), 2));
                    }
                } else {
                    //微信支付
                    if (null == orderPreviewBean) {
                        viewModelOrderPayWechat.loadData(viewModelOrderPayWechat.getApi().orderPayWechat
                                (orderBean.getId(), 1));
                    } else {
                        viewModelOrderPreviewPayWechat.loadData(viewModelOrderPreviewPayWechat.getApi().orderPreviewPayWechat
                                (orderPreviewBean.getIdPreview(), 1));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads both orders from Constants. A stored pay type other than 1 or 2 is normalised to 1.
     * limitTime is the creation time plus 1000*60*30 = 1,800,000 ms. The success panel shows order
     * data, and the failure panel shows amounts and starts the countdown.
     */
    private void changeView(boolean isSuccess) {
        orderPreviewBean = Constants.ORDER_PREVIEW_BEAN;
        orderBean = Constants.ORDER_BEAN;
        if (null == orderPreviewBean) {
            if (2 != orderBean.getTypePay() && 1 != orderBean.getTypePay()) {
                orderBean.setTypePay(1);
            }
            payType = orderBean.getTypePay();
            limitTime = orderBean.getTimeCreate() + 1000 * 60 * 30;
        } else {
            if (2 != orderPreviewBean.getMainBean().getTypePay() && 1 != orderPreviewBean.getMainBean().getTypePay()) {
                orderPreviewBean.getMainBean().setTypePay(1);
            }
            payType = orderPreviewBean.getMainBean().getTypePay();
            limitTime = orderPreviewBean.getMainBean().getTimeCreate() + 1000 * 60 * 30;
        }
        // On success a preview order posts OrderCreateEvent and an existing order posts
        // OrderChangeEvent. The preview order shows its code number, while the existing order
        // shows its id.
        if (isSuccess) {
            if (null != orderPreviewBean) {
                EventBus.getDefault().post(new OrderCreateEvent());
            } else {
                EventBus.getDefault().post(new OrderChangeEvent());
            }
            if (null == orderPreviewBean) {
                textNumberOrder.setText(orderBean.getId());
                textTimeOrder.setText(Constants.DATE_FORMAT_SECOND.format(new Date(orderBean.getTimeCreate())));
                textPayType.setText(1 == orderBean.getTypePay() ? "微信支付" : "支付宝支付");
                textMoneyPaySuccess.setText(StringUtils.formatString(orderBean.getMoneyTotal()));
            } else {
                textNumberOrder.setText(orderPreviewBean.getMainBean().getCodeNumber());
                textTimeOrder.setText(Constants.DATE_FORMAT_SECOND.format(new Date(orderPreviewBean.getMainBean().getTimeCreate())));
                textPayType.setText(1 == orderPreviewBean.getMainBean().getTypePay() ? "微信支付" : "支付宝支付");
                textMoneyPaySuccess.setText(StringUtils.formatString(orderPreviewBean.getMainBean().getMoneyTotal()));
            }
            imageIcon.setImageResource(R.mipmap.order_confirm_pay_success);
            textTitle.setText("付款成功");
            linearSuccess.setVisibility(View.VISIBLE);
            linearFail.setVisibility(View.GONE);
            linearPayType.setVisibility(View.GONE);
            textPay.setVisibility(View.GONE);
        } else {
            // On failure only a preview order posts an event, and that event is OrderCreateEvent.
            if (null != orderPreviewBean) {
                EventBus.getDefault().post(new OrderCreateEvent());
            }
            if (null == orderPreviewBean) {
                // The total line combines getMoneyTotal and getMoneyDerate through
                // StringUtils.add. The coupon line is getMoneyDerate, and the amount to pay is
                // getMoneyTotal.
                textMoneyTotal.setText(StringUtils.formatString(StringUtils.add(orderBean.getMoneyTotal(),
                        orderBean.getMoneyDerate())));
                textMoneyCoupon.setText(StringUtils.formatString(orderBean.getMoneyDerate()));
                textMoneyPay.setText(StringUtils.formatString(orderBean.getMoneyTotal()));
            } else {
                textMoneyTotal.setText(StringUtils.formatString(StringUtils.add(orderPreviewBean.getMainBean().getMoneyTotal(),
                        orderPreviewBean.getMainBean().getMoneyDerate())));
                textMoneyCoupon.setText(StringUtils.formatString(orderPreviewBean.getMainBean().getMoneyDerate()));
                textMoneyPay.setText(StringUtils.formatString(orderPreviewBean.getMainBean().getMoneyTotal()));
            }
            imageAliCheck.setImageResource(2 == payType ? R.mipmap.order_confirm_pay_check_pressed :
                    R.mipmap.order_confirm_pay_check_normal);
            imageWechatCheck.setImageResource(1 == payType ? R.mipmap.order_confirm_pay_check_pressed :
                    R.mipmap.order_confirm_pay_check_normal);
            // Each tick shows the time left until limitTime. For an order created at T, limitTime
            // is T+1,800,000, so at T+600,000 the text shows 1,200,000 ms formatted. Once the
            // clock passes limitTime, the time since then is shown, the chronometer stops and the
            // screen closes.
            meterTimeLimit.start();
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
            imageIcon.setImageResource(R.mipmap.order_confirm_pay_fail);
            textTitle.setText("付款失败");
            linearSuccess.setVisibility(View.GONE);
            linearFail.setVisibility(View.VISIBLE);
            linearPayType.setVisibility(View.VISIBLE);
            textPay.setVisibility(View.VISIBLE);
        }
        // Both outcomes bring back the bottom bar that the pay flow hid.
        relativeBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Only pay-command responses are handled. errCode 0 shows the success panel, and every other
     * code shows the failure panel.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                changeView(true);
            } else {
                changeView(false);
            }
        }
    }

    /**
     * When the activity is already running, WeChat's result arrives here as a new intent.
     * setIntent comes first so that getIntent returns it before it is dispatched to onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        iwxapi.handleIntent(getIntent(), this);
    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map returns
     * through mHandler tagged SDK_PAY_FLAG, because views may only change on the main thread.
     */
    private void aliPay(String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
