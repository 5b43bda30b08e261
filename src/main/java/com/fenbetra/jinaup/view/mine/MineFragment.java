/*
 * Shows the user's profile page, with avatar, nickname, invite code, level icon and four
 * order-count badges, and sends taps to the order lists, settings, favorites, browse history,
 * coupons, invite sharing and an online customer-service chat. Three view models carry the data.
 * Their LiveData observers, set up in liveDataObserve, write results into the views, while
 * initView paints cached local user info first and then asks for fresh user info and order counts.
 * EventBus events and pull-to-refresh send those same requests again. Opening customer service
 * asks for runtime permissions, needs a service id stored in SpUtil, and then runs a chat-client
 * register, login and launch chain that reads and writes the static flags in LocalUserInfo.
 */
package com.fenbetra.jinaup.view.mine;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.order.OrderCountBean;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.event.OrderCreateEvent;
import com.fenbetra.jinaup.event.UpdateUserInfoEvent;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.list.OrderListActivity;
import com.fenbetra.jinaup.view.order.refund.list.OrderRefundListActivity;
import com.fenbetra.jinaup.view.service.BrowseRecordActivity;
import com.fenbetra.jinaup.view.service.FavoriteActivity;
import com.fenbetra.jinaup.view.service.MyCouponsActivity;
import com.fenbetra.jinaup.view.setting.SettingActivity;
import com.fenbetra.jinaup.view.share.InviteShareActivity;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.fenbetra.jinaup.viewmodel.InitAppInfoViewModel;
import com.fenbetra.jinaup.viewmodel.UserInfoViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends AbsLifecycleFragment implements OnRefreshListener {

    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    @BindView(R.id.iv_userIcon)
    ImageView iv_userIcon;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;

    @BindView(R.id.tv_inviteCode)
    TextView tv_inviteCode;

    @BindView(R.id.tv_copyCode)
    TextView tv_copyCode;

    @BindView(R.id.relative_order_pay)
    RelativeLayout relativeOrderPay;

    @BindView(R.id.relative_order_send)
    RelativeLayout relativeOrderSend;

    @BindView(R.id.relative_order_receive)
    RelativeLayout relativeOrderReceive;

    @BindView(R.id.relative_order_refund)
    RelativeLayout relativeOrderRefund;

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView. Each bind
     * must be unbound exactly once, because unbind throws if it is called again.
     */
    Unbinder unbinder;

    private UserInfoViewModel userInfoViewModel;
    private InitAppInfoViewModel initAppInfoViewModel;

    /**
     * Last invite code shown by initUserInfoView, and the text the copy button puts on the
     * clipboard.
     */
    private String inviteCodeString = "";

    /**
     * Set only from a successful server response, never from the local cache, so the share-invite
     * tap does nothing until the first fetch succeeds.
     */
    private UserInfo mUserInfo;

    /**
     * Chat service id read from SpUtil under the key "customerService". When it is empty, it is
     * fetched through InitAppInfoViewModel.initApp before chat can open.
     */
    private String customerService;

    private RxPermissions rxPermissions;

    /**
     * Holds only the most recent permission-request subscription. A second tap overwrites it, so
     * onDestroyView disposes only the latest one.
     */
    private Disposable disposable;

    /**
     * Created in initView and written by the order-count observer. Each badge is bound to one
     * order row.
     */
    private QBadgeView badgePay;
    private QBadgeView badgeSend;
    private QBadgeView badgeReceive;
    private QBadgeView badgeRefund;

    @BindView(R.id.iv_vipIcon)
    ImageView iv_vipIcon;

    /**
     * Obtained under its own key in bindViewModel and fed by orderCount requests from initView,
     * the order events and onRefresh.
     */
    private CommonViewModel<OrderCountBean> viewModelOrderCount;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The RxPermissions instance is tied to this fragment and is used only by the
        // customer-service tap.
        rxPermissions = new RxPermissions(this);
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);

        // Shows cached local data at once so the page isn't blank while the network request runs.
        // The user-info observer repaints it when a successful response arrives.
        initUserInfoView(LocalUserInfo.getUserInfo());
        // Depends on bindViewModel having already assigned userInfoViewModel.
        userInfoViewModel.getUserInfo();

        // Only pull-down refresh is used. Load-more is turned off so onRefresh is the only refresh
        // callback.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);

        badgePay = new QBadgeView(getActivity());
        badgePay.setBadgeBackgroundColor(getResources().getColor(R.color.red_amt));
        badgePay.bindTarget(relativeOrderPay);

        badgeSend = new QBadgeView(getActivity());
        badgeSend.setBadgeBackgroundColor(getResources().getColor(R.color.red_amt));
        badgeSend.bindTarget(relativeOrderSend);

        badgeReceive = new QBadgeView(getActivity());
        badgeReceive.setBadgeBackgroundColor(getResources().getColor(R.color.red_amt));
        badgeReceive.bindTarget(relativeOrderReceive);

        badgeRefund = new QBadgeView(getActivity());
        badgeRefund.setBadgeBackgroundColor(getResources().getColor(R.color.red_amt));
        badgeRefund.bindTarget(relativeOrderRefund);

        // First order-count request. Its result reaches the badges through the checkResult
        // observer in liveDataObserve.
        viewModelOrderCount.loadData(viewModelOrderCount.getApi().orderCount());
    }

    /**
     * EventBus dispatches by parameter type on the main thread, so the method name plays no part.
     * Any user-info change elsewhere triggers a new fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateUserInfoEvent(UpdateUserInfoEvent event) {
        userInfoViewModel.getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderChangeEvent(OrderChangeEvent event) {
        // Both order-event handlers do the same thing: a created or changed order triggers a fresh
        // count so the badges stay current.
        if (event != null)
        viewModelOrderCount.loadData(viewModelOrderCount.getApi().orderCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderCreateEvent(OrderCreateEvent event) {
        if (event != null)
        viewModelOrderCount.loadData(viewModelOrderCount.getApi().orderCount());
    }


    @Override
    protected void bindViewModel() {
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        initAppInfoViewModel = ViewModelProviders.of(this).get(InitAppInfoViewModel.class);
        // The string key makes the store return a distinct CommonViewModel for order counts,
        // separate from any CommonViewModel fetched under another key from this fragment. The raw
        // class makes this an unchecked assignment to the OrderCountBean type.
        viewModelOrderCount = ViewModelProviders.of(this).get("viewModelOrderCount", CommonViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        userInfoViewModel.onUserInfoData().observe(this, (BaseEntity<UserInfo> entity) -> {
            // The refresh spinner is stopped before the result is checked, so it also stops when
            // res_code is not 1 or the result is null.
            smartRefreshLayout.finishRefresh();
            // A res_code of 1 with a non-null result counts as success. Only then are mUserInfo
            // and the views replaced.
            if (entity.res_code == 1 && entity.result != null) {
                mUserInfo = entity.result;
                initUserInfoView(mUserInfo);
            }
        });

        // Second half of the customer-service path. After initApp succeeds, the id is read from
        // SpUtil again and onlineService is retried, and if the id is still empty onlineService
        // shows its error toast instead.
        initAppInfoViewModel.onInitAppInfoLiveData().observe(this, result -> {
            if (result.res_code == 1 && result.result != null) {
                customerService = SpUtil.getString("customerService");
                onlineService();
            }
        });

        viewModelOrderCount.checkResult(this, result -> {
            // A code of 1 marks success. Each badge then gets its own count from the response
            // data: wait-pay, wait-send, wait-receive and refund.
            if (1 == result.getCode()) {
                badgePay.setBadgeNumber(result.getData().getWaitPay());
                badgeSend.setBadgeNumber(result.getData().getWaitSend());
                badgeReceive.setBadgeNumber(result.getData().getWaitReceive());
                badgeRefund.setBadgeNumber(result.getData().getRefund());
            }
        });

    }

    /**
     * Loads the avatar with Glide, cropped to a circle, sets nickname and invite-code text, and
     * picks the level icon. For example, a userLevel of 2 shows mine_v2, while null or 4 hides the
     * icon.
     */
    private void initUserInfoView(UserInfo userInfo) {
        Glide.with(this).load(userInfo.headUrl).apply(RequestOptions.circleCropTransform()).into(iv_userIcon);
        tv_nickName.setText(userInfo.nickName);
        inviteCodeString = userInfo.inviteCode;
        tv_inviteCode.setText("邀请码：" + inviteCodeString);
        // V1,V2,V3
        if (userInfo.userLevel == null) {
            iv_vipIcon.setVisibility(View.GONE);
        } else {
            iv_vipIcon.setVisibility(View.VISIBLE);
            // Switching on the Integer unboxes it, which is why the null case is handled in the
            // branch above.
            switch (userInfo.userLevel) {
                case 1:
                    iv_vipIcon.setImageResource(R.mipmap.mine_v1);
                    break;
                case 2:
                    iv_vipIcon.setImageResource(R.mipmap.mine_v2);
                    break;
                case 3:
                    iv_vipIcon.setImageResource(R.mipmap.mine_v3);
                    break;
                default:
                    iv_vipIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Sends each click to its destination by view id. OrderListActivity gets tab index 0 for all
     * orders, 1 for pay, 2 for send and 3 for receive, while refunds open a separate activity.
     */
    @OnClick({R.id.iv_setting, R.id.relative_order_all, R.id.linear_order_pay, R.id.linear_order_send, R.id.linear_order_receive, R.id.linear_order_refund, R.id.ll_customer_service, R.id.tv_copyCode,R.id.tv_share_invite,R.id.tv_myFavorite,R.id.tv_myBrowse,R.id.tv_myCoupons})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.linear_order_pay:
                OrderListActivity.jump(getActivity(), 1);
                break;
            case R.id.linear_order_receive:
                OrderListActivity.jump(getActivity(), 3);
                break;
            case R.id.linear_order_refund:
                OrderRefundListActivity.jump(getActivity());
                break;
            case R.id.linear_order_send:
                OrderListActivity.jump(getActivity(), 2);
                break;
            case R.id.ll_customer_service:
                // requestEachCombined emits one combined result for all four permissions. It is
                // granted only if every one is granted. It carries
                // shouldShowRequestPermissionRationale if any denied one can still be asked again.
                // Otherwise at least one was denied permanently, and the dialog offers the system
                // settings page.
                disposable = rxPermissions.requestEachCombined(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // 用户已经同意该权限
                                customerService = SpUtil.getString("customerService");
                                // A cached service id goes straight to onlineService. Otherwise
                                // initApp is called, and the InitAppInfoViewModel observer
                                // continues the flow once the id is stored.
                                if (!TextUtils.isEmpty(customerService)) {
                                    onlineService();
                                } else {
                                    initAppInfoViewModel.initApp();
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                Toast.makeText(getActivity(), "客服模块需要录音、拍照和存储读写权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
                            } else {
                                // 用户拒绝了该权限，并且选中『不再询问』
                                XPopup.get(getActivity()).asConfirm("", "客服模块需要获取录音、拍照和存储读写权限，请在设置中允许", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        PermissionSettingPage.start(getActivity(), false);
                                    }
                                }).show();
                            }
                        });
                break;
            case R.id.relative_order_all:
                OrderListActivity.jump(getActivity(), 0);
                break;
            case R.id.tv_copyCode:
                // Copies the plain invite code, without the label prefix shown in tv_inviteCode.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(inviteCodeString);
                ToastUtil.showToast(getActivity(), "复制成功");
                break;
            case R.id.tv_share_invite:
                if(mUserInfo!=null){
                    InviteShareActivity.start(getActivity(), mUserInfo);
                }
                break;
            case R.id.tv_myFavorite:
                startActivity(new Intent(getActivity(), FavoriteActivity.class));
                break;
            case R.id.tv_myBrowse:
                startActivity(new Intent(getActivity(), BrowseRecordActivity.class));
                break;
            case R.id.tv_myCoupons:
                startActivity(new Intent(getActivity(), MyCouponsActivity.class));
                break;
        }
    }

    /**
     * Checks that a service id and local user info exist, then walks the chat-client state held in
     * LocalUserInfo. Registered and logged in opens the chat at once. Not registered runs
     * register, then login, then chat. Registered but not logged in, for example is_register true
     * and is_login false, runs login and then chat.
     */
    private void onlineService() {
        if (TextUtils.isEmpty(customerService)) {
            ToastUtil.showToast(getActivity(), "获取客服信息错误");
            return;
        }
        // Reads the locally stored user, not mUserInfo, so chat can open before the server fetch
        // has succeeded.
        UserInfo userInfo = LocalUserInfo.getUserInfo();
        if (userInfo == null) {
            ToastUtil.showToast(getActivity(), "获取用户信息错误");
            return;
        }

        if (LocalUserInfo.is_register && LocalUserInfo.is_login) {
            startChatUi();
        } else {
            if (!LocalUserInfo.is_register) {
                registerCharClient(userInfo);
            } else {
                loginChatClient(userInfo);
            }
        }
    }

    /**
     * Opens the chat screen with customerService as the IM number it connects to.
     */
    private void startChatUi() {
        startActivity(new IntentBuilder(activity)
                .setTargetClass(BaseChatActivity.class)
                .setServiceIMNumber(customerService)
                .setTitleName("在线客服")
                .build());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        userInfoViewModel.getUserInfo();
        viewModelOrderCount.loadData(viewModelOrderCount.getApi().orderCount());
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending permission request so its callback cannot touch views after they are
        // unbound.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
        // Unregisters before unbind so no event handler runs against cleared view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after super.onCreateView has produced the view, so the @BindView fields are filled
        // from that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Registers the user with the chat client, using the uid turned into a string for both
     * arguments. On success it marks the user registered and chains straight into login.
     */
    private void registerCharClient(UserInfo userInfo) {
        ChatClient.getInstance().register(userInfo.uid + "", userInfo.uid + "", new Callback() {
            @Override
            public void onSuccess() {
                LocalUserInfo.is_register = true;

                loginChatClient(userInfo);

                Log.d("ChatClient register", "onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                // Error code 203 is handled like success: the user is marked registered and login
                // proceeds. Any other error clears the flag so the next tap tries registering
                // again.
                if (code == 203) {
                    LocalUserInfo.is_register = true;
                    loginChatClient(userInfo);
                } else {
                    LocalUserInfo.is_register = false;
                }
                Log.d("ChatClient register", error);
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("ChatClient register", status);
            }
        });
    }

    private void loginChatClient(UserInfo userInfo) {
        ChatClient.getInstance().login(userInfo.uid + "", userInfo.uid + "", new Callback() {
            @Override
            public void onSuccess() {
                // Marks the session logged in so later taps in onlineService skip straight to
                // startChatUi.
                LocalUserInfo.is_login = true;
                // The launch is posted to the UI thread, and only while the host activity still
                // exists.
                if (activity != null && !activity.isDestroyed()) {
                    activity.runOnUiThread(() -> startChatUi());
                }
            }

            @Override
            public void onError(int code, String error) {
                // Clears the flag so the next customer-service tap retries login, and shows the
                // client's error text.
                LocalUserInfo.is_login = false;
                if (activity != null && !activity.isDestroyed()) {
                    ToastUtil.showToast(activity, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
