/*
 * Shows the full details of one order in a pull-to-refresh list and carries out the actions its
 * public check methods offer to the row holders, which are given this fragment. initView reads the
 * order passed in the arguments, builds a one-column adapter and calls getData, whose result from
 * viewModelOrderDetail fills the list. Cancel and receive first show a confirm popup, then send
 * their request through their own view model, and on success post an OrderChangeEvent. This
 * fragment also receives that event and answers it by reloading. The chat action makes sure a
 * customer service account, chat registration, chat login and runtime permissions are all in place
 * before it opens the chat screen.
 */
package com.fenbetra.jinaup.view.order.detail;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.holder.order.detail.OrderDetailAddressHolder;
import com.fenbetra.jinaup.holder.order.detail.OrderDetailMoneyHolder;
import com.fenbetra.jinaup.holder.order.detail.OrderDetailOrderHolder;
import com.fenbetra.jinaup.holder.order.detail.OrderDetailProductHolder;
import com.fenbetra.jinaup.holder.order.detail.OrderDetailTimeHolder;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.confirm.LogisticsInfoActivity;
import com.fenbetra.jinaup.view.order.pay.OrderPayActivity;
import com.fenbetra.jinaup.view.order.receive.OrderReceiveActivity;
import com.fenbetra.jinaup.view.order.refund.apply.OrderRefundApplyActivity;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.fenbetra.jinaup.viewmodel.InitAppInfoViewModel;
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
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFragment extends AbsLifecycleFragment implements OnRefreshListener {
    @BindView(R.id.refresh_main)
    SmartRefreshLayout refreshMain;
    @BindView(R.id.recycler_main)
    RecyclerView recyclerMain;

    /**
     *  订单信息
     */
    private OrderBean orderBean;
    /**
     *  详细订单
     */
    private OrderBean detailBean;
    /**
     *  Gson
     */
    private Gson gson;

    /**
     *  网格布局管理器
     */
    private GridLayoutManager layoutManager;
    /**
     *  RxPermissions
     */
    private RxPermissions rxPermissions;
    /**
     * All three share the CommonViewModel class and are told apart only by the keys given in
     * bindViewModel, so each request has its own result observer.
     */
    private CommonViewModel<OrderBean> viewModelOrderDetail;
    private CommonViewModel<EmptyBean> viewModelOrderCancel;
    private CommonViewModel<EmptyBean> viewModelOrderReceive;

    /**
     *  代理的适配器
     */
    private DelegateAdapter delegateAdapter;
    /**
     * One ItemData is reused for every load and cleared before each refill.
     */
    private ItemData itemData;

    /**
     * 客服账号
     */
    private String customerService;
    private InitAppInfoViewModel initAppInfoViewModel;
    /**
     * Holds the permission request from startChatUi so onDestroyView can dispose it; each new chat
     * start overwrites it.
     */
    private Disposable disposable;
    private List<OrderProductBean> productBeanList;

    /**
     * Stores the order as JSON under the same key initView reads. Fragment arguments outlive
     * recreation, so the order is still there after a configuration change.
     */
    public static OrderDetailFragment newInstance(OrderBean orderBean) {
        Gson gson = new Gson();
        Bundle arguments = new Bundle();
        arguments.putString("orderBean", gson.toJson(orderBean));
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Balanced by the unregister in onDestroyView; EventBus rejects a second registration of
        // the same subscriber, so the pair must stay matched.
        EventBus.getDefault().register(this);

        gson = new Gson();
        // Relies on the arguments set by newInstance; a fragment created any other way has none
        // here.
        orderBean  =gson.fromJson(getArguments().getString("orderBean"), OrderBean.class);
        rxPermissions = new RxPermissions(this);

        // A grid with a span count of 1 lays the rows out as a plain vertical list.
        layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMain.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter.Builder<>()
                .bind(OrderProductBean.class, new OrderDetailProductHolder(this))
                .bindArray(OrderBean.class, new OrderDetailOrderHolder(this)
                        , new OrderDetailAddressHolder(getActivity())
                        , new OrderDetailTimeHolder(getActivity())
                        , new OrderDetailMoneyHolder(this))
                .withClass((index, data) -> {
                    // OrderBean is bound to four holders, so its index picks one: 0, 1 and 2 give
                    // the order, address and time rows, and anything later gives the money row.
                    // The last OrderBean in liveDataObserve comes after the three order rows and
                    // the products, so its index is above 2 whatever the product count.
                    if (0 == index) {
                        return OrderDetailOrderHolder.class;
                    } else if (1 == index) {
                        return OrderDetailAddressHolder.class;
                    } else if (2 == index) {
                        return OrderDetailTimeHolder.class;
                    } else {
                        return OrderDetailMoneyHolder.class;
                    }
                })
                .build();
        recyclerMain.setAdapter(delegateAdapter);
        refreshMain.setOnRefreshListener(this);
        // Marks the list as having no more pages, which leaves only pull-to-refresh active.
        refreshMain.setNoMoreData(true);

        itemData = new ItemData();

        // viewModelOrderDetail must already be set by bindViewModel, or this first load fails.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderChangeEvent(OrderChangeEvent event) {
        if (null != event) {
            getData();
        }
    }

    @Override
    protected void bindViewModel() {
        // Without distinct keys, ViewModelProviders would return one shared instance for all
        // three, and each observer would also receive the other requests' responses.
        viewModelOrderDetail = ViewModelProviders.of(this).get("viewModelOrderDetail", CommonViewModel.class);
        viewModelOrderCancel = ViewModelProviders.of(this).get("viewModelOrderCancel", CommonViewModel.class);
        viewModelOrderReceive = ViewModelProviders.of(this).get("viewModelOrderReceive", CommonViewModel.class);
        initAppInfoViewModel = ViewModelProviders.of(this).get(InitAppInfoViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        viewModelOrderDetail.checkResult(this, info -> {
            // A code of 1 means success, both here and in the other result handlers below.
            if (1 == info.getCode()) {
                detailBean = info.getData();

                productBeanList = new ArrayList<>();
                productBeanList.addAll(detailBean.getProductBeanList());
                for (int i = 0; i < productBeanList.size(); i++) {
                    // Each product copies the order's status, because each product row is bound to
                    // an OrderProductBean alone. The list is new, but the beans are the same ones
                    // held in detailBean.
                    productBeanList.get(i).setStatusOrder(detailBean.getStatusOrder());
                }

                // Clearing first keeps repeated loads from refresh, events or timeOut from
                // appending duplicate rows.
                itemData.clear();

                // The same detailBean fills the order, address and time rows, then once more after
                // the products for the money row; withClass depends on this exact order.
                itemData.add(detailBean);
                itemData.add(detailBean);
                itemData.add(detailBean);
                itemData.addAll(productBeanList);
                itemData.add(detailBean);

                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();

            } else {
                ToastUtil.showToast(getActivity(), info.getMessage());
            }

            // Called on both outcomes so the pull-to-refresh spinner stops either way.
            refreshMain.finishRefresh();
        });

        /**
         *  取消订单
         */
        viewModelOrderCancel.checkResult(this, info -> {

            // Closes the loading popup that checkCancel showed before the request.
            XPopup.get(getActivity()).dismiss();

            if (1 == info.getCode()) {
                // The event comes back to OrderChangeEvent in this fragment as well, so this order
                // reloads too.
                EventBus.getDefault().post(new OrderChangeEvent());
            } else {
                ToastUtil.showToast(getActivity(), info.getMessage());
            }
        });
        /**
         *  确认收货
         */
        viewModelOrderReceive.checkResult(this, info -> {
            // Closes the loading popup that checkReceive showed.
            XPopup.get(getActivity()).dismiss();

            if (1 == info.getCode()) {
                //通知外层页面刷新
                EventBus.getDefault().post(new OrderChangeEvent());
                //跳转到确认收货页面
                OrderReceiveActivity.jump(getActivity());
            }else{
                ToastUtil.showToast(getActivity(),info.getMessage());
            }
        });
        /**
         *  客服信息返回数据
         */
        initAppInfoViewModel.onInitAppInfoLiveData().observe(this, baseEntity -> {
            // Only a successful reply with a result retries the chat. The account is read back
            // from SpUtil rather than from baseEntity, and onlineService still shows an error if
            // it is empty.
            if (baseEntity.res_code == 1 && baseEntity.result != null) {
                customerService = SpUtil.getString("customerService");
                onlineService();

            }
        });
    }

    @OnClick(R.id.relative_back)
    public void onViewClicked(View view) {
        // relative_back is the only id bound to this handler; it closes the hosting activity.
        switch (view.getId()) {
            case R.id.relative_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh simply runs the same load again.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Uses the type and id of the order passed in, not detailBean, so it works before the
        // first successful load.
        viewModelOrderDetail.loadData(viewModelOrderDetail.getApi().getOrderDetail(orderBean.getTypeOrder(), orderBean.getId()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        // Disposing drops a pending permission result, so its callback cannot start the chat or a
        // popup after the view is gone.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 取消订单
     */
    public void checkCancel() {
        // Reads detailBean's id only when the user confirms, so the detail must have loaded
        // successfully by then.
        XPopup.get(getActivity()).asConfirm("提示", "是否确认取消该订单?", () -> {
            XPopup.get(getActivity()).asLoading("正在取消订单").show();
            viewModelOrderCancel.loadData(viewModelOrderCancel.getApi().orderCancel(detailBean.getId()));
        }).show();
    }

    /**
     * 去支付
     */
    public void checkPay() {
        OrderPayActivity.jump(getActivity(), detailBean);
    }

    /**
     * 聊天
     */
    public void checkChat() {
        // Rereads the stored account each time, so a value saved after an earlier initApp call is
        // picked up. When it is empty, initApp's reply continues the flow in the observer in
        // liveDataObserve.
        customerService = SpUtil.getString("customerService");
        //判断是否获取到客服信息没有的话重新获取
        if (!TextUtils.isEmpty(customerService)) {
            onlineService();
        } else {
            initAppInfoViewModel.initApp();
        }
    }

    /**
     * 查看物流
     */
    public void checkExpress() {
        // Passes the fully loaded detailBean, not the order from the arguments.
        LogisticsInfoActivity.jump(getActivity(), detailBean);
    }

    /**
     * 收货
     */
    public void checkReceive() {
        XPopup.get(getActivity()).asConfirm("提示", "是否确认收货?", () -> {
            XPopup.get(getActivity()).asLoading("正在确认收货").show();
            viewModelOrderReceive.loadData(viewModelOrderReceive.getApi().orderReceive(detailBean.getId()));
        }).show();
    }

    /**
     * 评论
     */
    public void checkComment() {
        ToastUtil.showToast(getActivity(), "该版本暂不支持评论");
    }

    /**
     * 退货
     */
    public void checkRefund(OrderProductBean orderProductBean) {
        // Works on the single product from the row that was clicked, not on the whole order.
        OrderRefundApplyActivity.jump(getActivity(), orderProductBean);
    }

    public void timeOut() {
        // Reloads only while the list is idle and not computing a layout, since notifying
        // RecyclerView during layout throws. Calls that come at other times are dropped, not
        // deferred.
        if (recyclerMain.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerMain.isComputingLayout()) {
            getData();
        }
    }

    /**
     * 在线客服
     */
    private void onlineService() {
        // Three of the static LocalUserInfo flag states choose the path: registered and logged in
        // opens the chat, not registered registers first and then logs in, and registered but
        // logged out logs in. Each path reaches startChatUi only on success.
        if (TextUtils.isEmpty(customerService)) {
            ToastUtil.showToast(getActivity(), "获取客服信息错误");
            return;
        }

        UserInfo userInfo = LocalUserInfo.getUserInfo();
        if (null == userInfo) {
            ToastUtil.showToast(getActivity(), "获取用户信息错误");
            return;
        }

        //注册并且登录
        if (LocalUserInfo.is_register && LocalUserInfo.is_login) {
            startChatUi();
            //没有注册去注册
        } else if (!LocalUserInfo.is_register) {
            registerCharClient(userInfo);
            //注册了直接登录
        } else {
            loginChatClient(userInfo);
        }
    }

    /**
     * 启动聊天界面
     */
    private void startChatUi() {
        // requestEachCombined emits one result for all four permissions. It is granted only if
        // every permission is granted, and carries the rationale flag if a denied one can still be
        // asked again. Otherwise a permission was denied for good, so the user is offered the
        // settings page.
        disposable = rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    if (permission.granted) {
                        startActivity(new IntentBuilder(activity)
                                .setTargetClass(BaseChatActivity.class)
                                .setServiceIMNumber(customerService)
                                .setTitleName("在线客服")
                                .build());
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Toast.makeText(getActivity(), "客服模块需要录音、拍照和存储读写权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
                    } else {
                        XPopup.get(getActivity()).asConfirm("", "客服模块需要获取录音、拍照和存储读写权限，请在设置中允许", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionSettingPage.start(getActivity(), false);
                            }
                        }).show();
                    }
                });
    }

    /**
     * 注册到服务器
     */
    private void registerCharClient(UserInfo userInfo) {
        // The uid, turned into a string by concatenation, is used as both the user name and the
        // password.
        ChatClient.getInstance().register(userInfo.uid + "", userInfo.uid + "", new Callback() {
            @Override
            public void onSuccess() {
                LocalUserInfo.is_register = true;
                loginChatClient(userInfo);

                Log.d("ChatClient register", "onSuccess");

            }

            @Override
            public void onError(int i, String msg) {

                //已经存在
                if (i == 203) {
                    LocalUserInfo.is_register = true;
                    loginChatClient(userInfo);
                } else {
                    LocalUserInfo.is_register = false;
                    ToastUtil.showToast(getActivity(), msg);
                }

                Log.d("ChatClient register", msg);
            }

            @Override
            public void onProgress(int i, String s) {
                Log.d("ChatClient register", s);
            }
        });
    }

    /**
     * 登录到客服聊天
     */
    private void loginChatClient(UserInfo userInfo) {
        // Both outcomes update is_login, so onlineService picks the right branch next time.
        // onSuccess posts startChatUi to the UI thread because it requests permissions and starts
        // an activity, and it skips this if the activity is gone.
        ChatClient.getInstance().login(userInfo.uid + "", userInfo.uid + "", new Callback() {
            @Override
            public void onSuccess() {
                LocalUserInfo.is_login = true;
                if (null != activity && !activity.isDestroyed()) {
                    activity.runOnUiThread(() -> {
                        startChatUi();
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                LocalUserInfo.is_login = false;
                if (null != activity && !activity.isDestroyed()) {
                    ToastUtil.showToast(activity, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
