/*
 * Shows one refund's details and lets the user cancel the refund or open customer-service chat.
 * The product passed in the arguments fills the header views and a first pass of changeDetail.
 * getData then fetches the current refund record, and its reply runs changeDetail again and ends
 * the pull-to-refresh. A successful cancel posts an OrderChangeEvent, which this fragment also
 * receives, so the detail reloads through the same path. Opening chat is a chain of steps: load
 * the service id if it is missing, register and then log in the chat client as needed, request
 * permissions, and only then start the chat screen.
 */
package com.fenbetra.jinaup.view.order.refund.detail;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.fenbetra.jinaup.viewmodel.InitAppInfoViewModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRefundDetailFragment extends AbsLifecycleFragment implements OnRefreshListener {
    /**
     * Argument key shared by newInstance and initView.
     */
    private final static String param = "productBean";
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.image_step)
    ImageView imageStep;
    @BindView(R.id.relative_step)
    RelativeLayout relativeStep;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.text_status_detail)
    TextView textStatusDetail;
    @BindView(R.id.linear_status)
    LinearLayout linearStatus;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_sku)
    TextView textSku;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.text_reason)
    TextView textReason;
    @BindView(R.id.text_time_apply)
    TextView textTimeApply;
    @BindView(R.id.text_code_refund)
    TextView textCodeRefund;
    @BindView(R.id.text_time_refund)
    TextView textTimeRefund;
    @BindView(R.id.text_money_refund)
    TextView textMoneyRefund;
    @BindView(R.id.linear_time_refund)
    LinearLayout linearTimeRefund;
    @BindView(R.id.text_money_express)
    TextView textMoneyExpress;
    @BindView(R.id.text_type_refund)
    TextView textTypeRefund;
    @BindView(R.id.refresh_main)
    SmartRefreshLayout refreshMain;
    /**
     * Two CommonViewModel instances are told apart by the keys used in bindViewModel, so detail
     * results and cancel results are observed separately.
     */
    private CommonViewModel<OrderProductBean> viewModelOrderRefundDetail;
    private CommonViewModel<EmptyBean> viewModelOrderRefundCancel;
    private InitAppInfoViewModel initAppInfoViewModel;
    private Gson gson;
    private OrderProductBean productBean;
    /**
     * Latest server copy of the refund. productBean stays as passed and supplies the order id for
     * every request.
     */
    private OrderProductBean detailBean;
    private RxPermissions rxPermissions;
    /**
     * Service id read from SpUtil under customerService; onlineService stops with a toast while it
     * is empty.
     */
    private String customerService;
    /**
     * Subscription for the permission request in startChatUi, disposed in onDestroyView; each new
     * request overwrites it.
     */
    private Disposable disposable;

    public static OrderRefundDetailFragment newInstance(OrderProductBean productBean) {
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString(param, gson.toJson(productBean));
        OrderRefundDetailFragment fragment = new OrderRefundDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread for any OrderChangeEvent, including the one this fragment posts
     * after a successful cancel, and reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderChangeEvent(OrderChangeEvent orderChangeEvent) {
        if (null != orderChangeEvent) {
            //退款退货界面刷新
            getData();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This registration is matched by the unregister in onDestroyView, so the subscription
        // lasts as long as the view does.
        EventBus.getDefault().register(this);
        gson = new Gson();
        productBean = gson.fromJson(getArguments().getString(param), OrderProductBean.class);
        rxPermissions = new RxPermissions(this);

        // Glide keeps its request on the view's tag, so any other tag is cleared before loading.
        imageIcon.setTag(null);
        Glide.with(this).load(productBean.getImageUrl()).into(imageIcon);
        textTitle.setText(productBean.getTitle());
        textSku.setText(productBean.getSkuName());
        textPrice.setText(StringUtils.formatString(productBean.getPrice()));
        textCount.setText(String.valueOf(productBean.getCount()));

        // Renders the refund part from the passed bean right away, so the screen is filled before
        // the network reply arrives.
        changeDetail(productBean);

        refreshMain.setOnRefreshListener(this);
        refreshMain.setNoMoreData(true);
        // First fetch; later ones come from pull-to-refresh and OrderChangeEvent.
        getData();
    }

    @Override
    protected void bindViewModel() {
        // Both calls request CommonViewModel by class; the distinct string keys are what give two
        // separate instances.
        viewModelOrderRefundDetail = ViewModelProviders.of(this).get("viewModelOrderRefundDetail", CommonViewModel.class);
        viewModelOrderRefundCancel = ViewModelProviders.of(this).get("viewModelOrderRefundCancel", CommonViewModel.class);
        initAppInfoViewModel = ViewModelProviders.of(this).get(InitAppInfoViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        // A code of 1 means success: detailBean is replaced and the views are rendered again. Any
        // other code shows the server message. finishRefresh runs in both cases, so the spinner
        // closes whether or not the load succeeded.
        viewModelOrderRefundDetail.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                detailBean = bean.getData();
                changeDetail(detailBean);
            } else {
                ToastUtil.showToast(getActivity(), bean.getMessage());
            }
            refreshMain.finishRefresh();
        });
        viewModelOrderRefundCancel.checkResult(this, bean -> {
            // Dismisses the loading popup that opened when the cancel was confirmed, before the
            // result is checked.
            XPopup.get(getActivity()).dismiss();
            if (1 == bean.getCode()) {
                // This fragment receives the event too and reloads, so no direct getData call is
                // needed here.
                EventBus.getDefault().post(new OrderChangeEvent());
            } else {
                ToastUtil.showToast(getActivity(), bean.getMessage());
            }
        });

        // Reached after a chat tap found no service id and called initApp. With res_code 1 and a
        // non-null result, the id is read again from SpUtil and chat is retried. If the id is
        // still empty, onlineService shows an error toast.
        initAppInfoViewModel.onInitAppInfoLiveData().observe(this, entity -> {
            if (entity.res_code == 1 && entity.result != null) {
                customerService = SpUtil.getString("customerService");
                onlineService();
            }
        });

    }

    @OnClick({R.id.relative_back, R.id.text_cancel, R.id.text_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                getActivity().finish();
                break;
            case R.id.text_cancel:
                // The loading popup and the cancel request start only after the user confirms. The
                // request uses the order id from the passed bean.
                XPopup.get(getActivity()).asConfirm("提示", "是否确认撤销退款申请?", () -> {
                    XPopup.get(getActivity()).asLoading("正在撤销退款申请").show();
                    viewModelOrderRefundCancel.loadData(viewModelOrderRefundCancel.getApi().orderRefundCancel(productBean.getRefundBean().getOrderId()));
                }).show();
                break;
            case R.id.text_chat:
                // Reads the stored id again on each tap. When it is empty, initApp is called and
                // the observer in liveDataObserve carries the flow on.
                customerService = SpUtil.getString("customerService");
                if (!TextUtils.isEmpty(customerService)) {
                    onlineService();
                } else {
                    initAppInfoViewModel.initApp();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Queries by the order id of the bean passed at creation, not by detailBean.
     */
    private void getData() {
        viewModelOrderRefundDetail.loadData(viewModelOrderRefundDetail.getApi().getOrderRefundDetail(productBean.getRefundBean().getOrderId()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_refund_detail;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops a pending permission subscription so its callback cannot start the chat screen
        // after the view is gone.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The parameter shadows the field, so the same code renders both the initial bean and each
     * server reply. Fields shared by all states are set first. Then the refund-time row and the
     * cancel button are hidden, and only the matching branch turns them back on.
     */
    private void changeDetail(OrderProductBean productBean) {
        textReason.setText(productBean.getRefundBean().getReasonRefund());
        // The apply time is passed to Date as epoch milliseconds.
        textTimeApply.setText(Constants.DATE_FORMAT_SECOND.format(new Date(productBean.getRefundBean().getTimeApply())));
        textCodeRefund.setText(productBean.getRefundBean().getOrderId());
        textMoneyRefund.setText(StringUtils.formatString(productBean.getRefundBean().getMoneyRefund()));
        // The express amount is fixed at 0 and not read from the bean.
        textMoneyExpress.setText(String.valueOf(0));
        // Type 1 selects the first payment label; any other value selects the second.
        textTypeRefund.setText(1 == productBean.getRefundBean().getTypeBack() ? "微信支付" : "支付宝支付");

        linearTimeRefund.setVisibility(View.GONE);
        textCancel.setVisibility(View.GONE);
        // statusRefund is checked first, in the order 5, 4, 3, 2, and statusVerify is consulted
        // only when statusRefund is none of those. For example, statusRefund 2 with statusVerify 0
        // shows the withdrawn block, not step one.
        if (5 == productBean.getRefundBean().getStatusRefund()) {
            //claim closed
            relativeStep.setVisibility(View.GONE);
            linearStatus.setVisibility(View.VISIBLE);
            textStatus.setText("退款已关闭");
            textStatusDetail.setText("因您撤销退款，本次申请关闭");
        } else if (4 == productBean.getRefundBean().getStatusRefund()) {
            //claim failure
            relativeStep.setVisibility(View.GONE);
            linearStatus.setVisibility(View.VISIBLE);
            textStatus.setText("退款失败");
            // An empty refusal reason falls back to a fixed message.
            textStatusDetail.setText(TextUtils.isEmpty(productBean.getRefundBean().getReasonRefuse()) ? "卖家拒绝了您的退款申请" : productBean.getRefundBean().getReasonRefuse());
        } else if (3 == productBean.getRefundBean().getStatusRefund()) {
            // represent application processed, step three
            relativeStep.setVisibility(View.VISIBLE);
            linearStatus.setVisibility(View.GONE);
            imageStep.setImageResource(R.mipmap.order_refund_step_3);

            // Only this state shows the refund time row.
            linearTimeRefund.setVisibility(View.VISIBLE);
            textTimeRefund.setText(Constants.DATE_FORMAT_SECOND.format(new Date(productBean.getRefundBean().getTimeRefund())));
        } else if (2 == productBean.getRefundBean().getStatusRefund()) {
            //claim withdrawn
            relativeStep.setVisibility(View.GONE);
            linearStatus.setVisibility(View.VISIBLE);
            textStatus.setText("退款已撤销");
            textStatusDetail.setText("因您撤销退款，本次申请关闭");
        } else if (0 == productBean.getRefundBean().getStatusVerify()) {
            //claim submitted, step one
            relativeStep.setVisibility(View.VISIBLE);
            linearStatus.setVisibility(View.GONE);
            imageStep.setImageResource(R.mipmap.order_refund_step_1);
            // The cancel button is shown only in the two statusVerify step states.
            textCancel.setVisibility(View.VISIBLE);
        } else if (2 == productBean.getRefundBean().getStatusVerify()) {
            //step two
            relativeStep.setVisibility(View.VISIBLE);
            linearStatus.setVisibility(View.GONE);
            imageStep.setImageResource(R.mipmap.order_refund_step_2);
            textCancel.setVisibility(View.VISIBLE);
        } else {
            // Any other combination hides both the step image and the status block, leaving only
            // the shared fields.
            relativeStep.setVisibility(View.GONE);
            linearStatus.setVisibility(View.GONE);
        }

    }

    /**
     * 在线客服
     */
    private void onlineService() {
        // Checks run in order: first a service id, then a stored user. After that the chat flags
        // pick the route: with both flags set it goes straight to the chat screen, when
        // unregistered it registers first, and when registered but logged out it logs in.
        if (TextUtils.isEmpty(customerService)) {
            ToastUtil.showToast(getActivity(), "获取客服信息错误");
            return;
        }
        UserInfo userInfo = LocalUserInfo.getUserInfo();
        if (userInfo == null) {
            ToastUtil.showToast(getActivity(), "获取用户信息错误");
            return;
        }
        // These LocalUserInfo flags are static, so once set they carry over to later taps and
        // screens in the process and skip register and login.
        if (LocalUserInfo.is_register && LocalUserInfo.is_login) {
            startChatUi();
        } else if (!LocalUserInfo.is_register) {
            registerCharClient(userInfo);
        } else {
            loginChatClient(userInfo);
        }
    }

    /**
     * start chat ui
     */
    private void startChatUi() {
        // requestEachCombined reports one combined result for the four permissions. It counts as
        // granted only when all are granted and gives rationale when a denied one can still be
        // asked; otherwise the user is sent to settings.
        disposable = rxPermissions
                .requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(permission -> {
                    if (permission.granted) {
                        startActivity(
                                new IntentBuilder(activity)
                                        .setTargetClass(BaseChatActivity.class)
                                        .setServiceIMNumber(customerService)
                                        .setTitleName("在线客服").build());
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Toast.makeText(getActivity(), "客服模块需要录音、拍照和存储读写权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
                    } else {
                        XPopup.get(getActivity())
                                .asConfirm("", "客服模块需要获取录音、拍照和存储读写权限，请在设置中允许", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        PermissionSettingPage.start(getActivity(), false);
                                    }
                                }).show();
                    }
                });
    }

    /**
     * register chat client
     */
    private void registerCharClient(UserInfo userInfo) {
        // The uid is used as both username and password, turned into a string by concatenation.
        ChatClient.getInstance().register(userInfo.uid + "", userInfo.uid + "", new Callback() {

            @Override
            public void onSuccess() {
                // Login follows at once, so one tap can lead all the way to the chat screen.
                LocalUserInfo.is_register = true;
                loginChatClient(userInfo);
                Log.d("ChatClient register", "onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                // Error code 203 is handled like success: the flag is set and login proceeds. Any
                // other code clears the flag and shows the error.
                if (code == 203) {
                    LocalUserInfo.is_register = true;
                    loginChatClient(userInfo);
                } else {
                    LocalUserInfo.is_register = false;
                    ToastUtil.showToast(getActivity(), error);
                }
                Log.d("ChatClient register", error);
            }

            @Override
            public void onProgress(int i, String s) {
                Log.d("ChatClient register", s);
            }
        });
    }

    private void loginChatClient(UserInfo userInfo) {
        // Uses the same uid-for-both pair as registration.
        ChatClient.getInstance().login(userInfo.uid + "", userInfo.uid + "", new Callback() {

            @Override
            public void onSuccess() {
                LocalUserInfo.is_login = true;
                // The callback can arrive off the main thread and after the screen closes, so the
                // chat start is posted to the UI thread only while the activity is alive.
                if (null != activity && !activity.isDestroyed()) {
                    activity.runOnUiThread(() -> startChatUi());
                }
            }

            @Override
            public void onError(int code, String error) {
                // Clearing the flag makes the next tap try login again instead of going to the
                // chat screen.
                LocalUserInfo.is_login = false;
                if (null != activity && !activity.isDestroyed()) {
                    ToastUtil.showToast(activity, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
