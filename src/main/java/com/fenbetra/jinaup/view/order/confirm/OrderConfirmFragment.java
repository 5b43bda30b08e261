/*
 * Builds the order confirmation screen from the cart passed in as JSON. Each cart entry becomes a
 * product id, SKU key and quantity, and the server returns a preview that is laid out as one
 * address and real-name row, the preview's order item rows, and a payment row. The address and pay
 * holders call back into the public check methods, which either re-request the preview by its id
 * or change the payment row in place. Pressing pay checks for a preview, an address and, when the
 * preview requires it, a real-name binding. It then requests phone-state and storage permissions,
 * publishes the preview in Constants.ORDER_PREVIEW_BEAN and fetches payment parameters.
 */
package com.fenbetra.jinaup.view.order.confirm;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.fenbetra.jinaup.bean.cart.CartMoneyBean;
import com.fenbetra.jinaup.bean.order.OrderAddressBean;
import com.fenbetra.jinaup.bean.order.OrderBindBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewOrderItemBean;
import com.fenbetra.jinaup.bean.order.confirm.OrderConfirmTopBean;
import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.event.OrderCreateEvent;
import com.fenbetra.jinaup.holder.order.confirm.OrderConfirmAddressHolder;
import com.fenbetra.jinaup.holder.order.confirm.OrderConfirmOrderHolder;
import com.fenbetra.jinaup.holder.order.confirm.OrderConfirmPayHolder;
import com.fenbetra.jinaup.picker.order.confirm.OrderConfirmCouponPicker;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.pay.sdk.wechat.WechatBean;
import com.fenbetra.jinaup.view.order.pay.sdk.wechat.WechatHelper;
import com.fenbetra.jinaup.view.setting.RealNameAuthenticationActivity;
import com.fenbetra.jinaup.view.setting.ReceivingAddressActivity;
import com.fenbetra.jinaup.view.vip.VipCenterActivity;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.fenbetra.jinaup.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

/**
 * previewBean, addressBean, couponBean, bindBean and topBean hold the latest screen state. Every
 * check method first tests previewBean and, when it is null, only reloads the preview instead of
 * acting.
 */
public class OrderConfirmFragment extends AbsLifecycleFragment implements OnRefreshListener {
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_title;

    @BindView(R.id.refresh_main)
    SmartRefreshLayout refreshMain;

    @BindView(R.id.recycler_main)
    RecyclerView recyclerMain;

    @BindView(R.id.text_money_total)
    TextView textMoneyTotal;

    @BindView(R.id.text_pay_type)
    TextView textPayType;

    /**
     * Five CommonViewModel instances, each with its own result observer: the initial or refreshed
     * preview, the preview edit after an address or coupon change, the two payment requests, and
     * the real-name binding lookup.
     */
    private CommonViewModel<OrderPreviewBean> viewModelOrderPreview;
    private CommonViewModel<OrderPreviewBean> viewModelOrderPreviewEdit;
    private CommonViewModel<String> viewModelOrderPreviewPayAli;
    private CommonViewModel<WechatBean> viewModelOrderPreviewPayWechat;
    private CommonViewModel<OrderBindBean> viewModelOrderBind;

    private GridLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Rows keep a fixed order: topBean at index 0, then the preview's order items, and last the
     * OrderPreviewBean itself. The bind observer and onActivityResult rely on topBean sitting at
     * index 0.
     */
    private ItemData itemData;

    private Gson gson;

    /**
     * moneyList is built once in initView from cartBeanList and sent as JSON on every preview
     * request.
     */
    private List<CartBean> cartBeanList;
    private List<CartMoneyBean> moneyList;
    private OrderPreviewBean previewBean;
    private OrderAddressBean addressBean;
    /**
     * bindBean outlives preview reloads because each new topBean copies it, so a binding entered
     * once still shows after an address or coupon edit.
     */
    private OrderBindBean bindBean;
    private ProductCouponBean couponBean;
    private OrderConfirmTopBean topBean;
    private OrderConfirmCouponPicker couponPicker;

    /**
     * Holds the subscription of the latest pay press, which replaces any earlier one; onDestroy
     * disposes the one held here.
     */
    private Disposable disposable;
    private RxPermissions rxPermissions;

    /**
     * Request codes for the address screen and the real-name screen; onActivityResult dispatches
     * on them.
     */
    private final int REQUEST_CODE_ADDRESS = 100;
    private final int REQUEST_CODE_BIND = 101;

    /**
     * The cart travels as a Gson JSON string under the key cartBeanList, and initView parses it
     * back with a TypeToken for List<CartBean>.
     */
    public static OrderConfirmFragment newInstance(List<CartBean> cartBeanList) {
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("cartBeanList", gson.toJson(cartBeanList));

        OrderConfirmFragment fragment = new OrderConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 订单创建成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderCreateEvent(OrderCreateEvent event) {
        // Any non-null event finishes the host activity; the event's contents are not read.
        if (event != null)
            getActivity().finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        rxPermissions = new RxPermissions(this);

        // Registered here and unregistered in onDestroyView, which ties delivery to the view's
        // lifetime.
        EventBus.getDefault().register(this);

        bar_tv_title.setText("提交订单");

        gson = new Gson();
        cartBeanList = gson.fromJson(getArguments().getString("cartBeanList"), new TypeToken<List<CartBean>>() {
        }.getType());

        // Builds one CartMoneyBean per cart entry from its product id, SKU key number and count.
        // For example, two cart rows with counts 1 and 3 give two entries with buyNum 1 and 3.
        moneyList = new ArrayList<>();
        for (int i = 0; i < cartBeanList.size(); i++) {
            CartMoneyBean moneyBean = new CartMoneyBean();
            moneyBean.setPid(cartBeanList.get(i).getIdProduct());
            moneyBean.setSkuKey(cartBeanList.get(i).getSkuValueBean().getKeyNumber());
            moneyBean.setBuyNum(cartBeanList.get(i).getCount());
            moneyList.add(moneyBean);
        }

        couponPicker = new OrderConfirmCouponPicker(getActivity());

        textPayType.setText("");
        textMoneyTotal.setText("");
        // A one-column vertical grid, so the rows stack like a list.
        layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerMain.setLayoutManager(layoutManager);

        // Rows are dispatched by class: OrderConfirmTopBean goes to the address holder, each
        // OrderPreviewOrderItemBean to the order holder, and OrderPreviewBean to the pay holder.
        // The address and pay holders receive this fragment and reach the public check methods
        // through it.
        delegateAdapter = new DelegateAdapter.Builder<>()
                .bind(OrderConfirmTopBean.class, new OrderConfirmAddressHolder(this))
                .bind(OrderPreviewOrderItemBean.class, new OrderConfirmOrderHolder(getActivity()))
                .bind(OrderPreviewBean.class, new OrderConfirmPayHolder(this))
                .build();
        recyclerMain.setAdapter(delegateAdapter);

        refreshMain.setOnRefreshListener(this);
        // Only pull-to-refresh is used; there is nothing further to load.
        refreshMain.setNoMoreData(true);

        itemData = new ItemData();

        // This is the first preview request, and its observer fills the list.
        getData();
    }

    @Override
    protected void bindViewModel() {
        // Distinct keys make ViewModelProviders return separate instances of the same class, so
        // the five observers never see each other's results.
        viewModelOrderPreview = ViewModelProviders.of(this).get("viewModelOrderPreview", CommonViewModel.class);
        viewModelOrderPreviewEdit = ViewModelProviders.of(this).get("viewModelOrderPreviewEdit", CommonViewModel.class);
        viewModelOrderPreviewPayAli = ViewModelProviders.of(this).get("viewModelOrderPreviewPayAli", CommonViewModel.class);
        viewModelOrderPreviewPayWechat = ViewModelProviders.of(this).get("viewModelOrderPreviewPayWechat", CommonViewModel.class);
        viewModelOrderBind = ViewModelProviders.of(this).get("viewModelOrderBind", CommonViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        // Code 1 means success. The pay type is forced to 1 on every new preview, so a choice made
        // earlier in checkPayType is reset.
        viewModelOrderPreview.checkResult(this, orderPreviewBeanBaseBean -> {
            if (1 == orderPreviewBeanBaseBean.getCode()) {
                previewBean = orderPreviewBeanBaseBean.getData();
                previewBean.getMainBean().setTypePay(1);
                addressBean = previewBean.getAddressBean();
                couponBean = previewBean.getCouponBean();

                topBean = new OrderConfirmTopBean();
                topBean.setAddressBean(addressBean);
                // bindBean may still be null here; it is filled in later by the bind observer or
                // by the real-name screen's result.
                topBean.setBindBean(bindBean);
                topBean.setNeedBind(previewBean.isNeedBind());

                // Rebuilds the rows as topBean, the items (skipped when null or empty), then
                // previewBean. For example, three items give five rows, with the pay row at index
                // 4.
                itemData.clear();
                itemData.add(topBean);
                if (previewBean.getItemBeanList() != null && !previewBean.getItemBeanList().isEmpty())
                    itemData.addAll(previewBean.getItemBeanList());
                itemData.add(previewBean);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();

                textPayType.setText(1 == previewBean.getMainBean().getTypePay() ? "微信支付" : "支付宝支付");
                textMoneyTotal.setText(StringUtils.formatString(previewBean.getMainBean().getMoneyTotal()));

                // The binding is fetched only when the preview asks for it, and its observer
                // patches row 0.
                if (previewBean.isNeedBind())
                    viewModelOrderBind.loadData(viewModelOrderBind.getApi().getUserBind());
            } else
                ToastUtil.showToast(getActivity(), orderPreviewBeanBaseBean.getMessage());
            // The refresh spinner stops on both success and failure.
            refreshMain.finishRefresh();
        });

        // Handles address and coupon edits the same way as the initial preview, except that there
        // is no refresh to finish.
        viewModelOrderPreviewEdit.checkResult(this, orderPreviewBeanBaseBean -> {
            if (1 == orderPreviewBeanBaseBean.getCode()) {
                previewBean = orderPreviewBeanBaseBean.getData();
                previewBean.getMainBean().setTypePay(1);
                addressBean = previewBean.getAddressBean();
                couponBean = previewBean.getCouponBean();

                topBean = new OrderConfirmTopBean();
                topBean.setAddressBean(addressBean);
                topBean.setBindBean(bindBean);
                topBean.setNeedBind(previewBean.isNeedBind());

                itemData.clear();
                itemData.add(topBean);
                if (previewBean.getItemBeanList() != null && !previewBean.getItemBeanList().isEmpty())
                    itemData.addAll(previewBean.getItemBeanList());
                itemData.add(previewBean);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();

                textPayType.setText(1 == previewBean.getMainBean().getTypePay() ? "微信支付" : "支付宝支付");
                textMoneyTotal.setText(StringUtils.formatString(previewBean.getMainBean().getMoneyTotal()));

                if (previewBean.isNeedBind())
                    viewModelOrderBind.loadData(viewModelOrderBind.getApi().getUserBind());
            } else
                ToastUtil.showToast(getActivity(), orderPreviewBeanBaseBean.getMessage());
        });

        // This request is made only from the preview observers, so topBean is already set. Only
        // row 0 is redrawn, and a failure code shows no message.
        viewModelOrderBind.checkResult(this, userBindBeanBaseBean -> {
            if (1 == userBindBeanBaseBean.getCode()) {
                bindBean = userBindBeanBaseBean.getData();
                topBean.setBindBean(bindBean);
                itemData.set(0, topBean);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyItemChanged(0);
            }
        });

        // Closes the loading popup opened by the pay press before the result is checked. On
        // success, the server time becomes the creation time of the shared
        // Constants.ORDER_PREVIEW_BEAN, and the returned string is passed to
        // WXPayEntryActivity.jump.
        viewModelOrderPreviewPayAli.checkResult(this, stringBaseBean -> {
            XPopup.get(getActivity()).dismiss();

            if (1 == stringBaseBean.getCode()) {
                Constants.ORDER_PREVIEW_BEAN.getMainBean().setTimeCreate(stringBaseBean.getTime());
                WXPayEntryActivity.jump(getActivity(), stringBaseBean.getData());
            } else
                ToastUtil.showToast(getActivity(), stringBaseBean.getMessage());
        });

        // Works like the observer above, but on success the WechatBean is handed to
        // WechatHelper.pay.
        viewModelOrderPreviewPayWechat.checkResult(this, wechatBeanBaseBean -> {
            XPopup.get(getActivity()).dismiss();

            if (1 == wechatBeanBaseBean.getCode()) {
                Constants.ORDER_PREVIEW_BEAN.getMainBean().setTimeCreate(wechatBeanBaseBean.getTime());
                WechatHelper.pay(getActivity(), wechatBeanBaseBean.getData());
            } else
                ToastUtil.showToast(getActivity(), wechatBeanBaseBean.getMessage());
        });
    }

    @OnClick({R.id.text_pay})
    public void onViewClicked(View view) {
        // The guards run in order. A missing preview triggers a reload, while a missing address or
        // a required but missing binding shows a toast; only after all three pass are permissions
        // requested.
        if (view.getId() == R.id.text_pay) {
            if (null == previewBean) {
                getData();
                return;
            }

            if (null == addressBean) {
                ToastUtil.showToast(getActivity(), "请选择收货地址");
                return;
            }

            if (previewBean.isNeedBind() && null == bindBean) {
                ToastUtil.showToast(getActivity(), "请先进行实名认证");
                return;
            }

            // requestEachCombined reports one result for both permissions. It is granted only when
            // both are granted, shouldShowRequestPermissionRationale holds when a denied one can
            // still be asked again, and otherwise the user has to enable them in system settings.
            disposable = rxPermissions.requestEachCombined(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
                if (permission.granted) {
                    // The preview is published here and ORDER_BEAN is cleared before the payment
                    // request; the pay observers later write the server time into this shared
                    // preview.
                    Constants.ORDER_PREVIEW_BEAN = previewBean;
                    Constants.ORDER_BEAN = null;

                    XPopup.get(getActivity()).asLoading("正在获取支付信息").show();

                    // typePay 2 calls orderPreviewPayAli; any other value, including the default
                    // 1, calls orderPreviewPayWechat, with the type repeated as the second
                    // argument.
                    if (2 == previewBean.getMainBean().getTypePay())
                        viewModelOrderPreviewPayAli.loadData(viewModelOrderPreviewPayAli.getApi().orderPreviewPayAli(previewBean.getIdPreview(), 2));
                    else
                        viewModelOrderPreviewPayWechat.loadData(viewModelOrderPreviewPayWechat.getApi().orderPreviewPayWechat(previewBean.getIdPreview(), 1));
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Toast.makeText(getActivity(), "此模块需要获取手机信息和存储权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
                } else {
                    XPopup.get(getActivity()).asConfirm("", "此模块需要获取手机信息和存储读写权限，请在设置中允许", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionSettingPage.start(getActivity(), false);
                        }
                    }).show();
                }
            });
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh requests a fresh preview from the unchanged moneyList.
        getData();
    }

    private void getData() {
        // The observer for this request rebuilds every row and resets the pay type.
        viewModelOrderPreview.loadData(viewModelOrderPreview.getApi().orderPreview(1, gson.toJson(moneyList)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled screen changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_ADDRESS == requestCode) {
                String stringAddress = data.getStringExtra("addressId");

                // The new address is applied by editing the existing preview, and the current
                // coupon is kept through its take id. Without a preview id, the returned address
                // is not used.
                if (null != previewBean && !TextUtils.isEmpty(previewBean.getIdPreview()))
                    viewModelOrderPreviewEdit.loadData(viewModelOrderPreviewEdit.getApi().orderPreviewEdit(previewBean.getIdPreview(), stringAddress, null == couponBean ? null : String.valueOf(couponBean.getIdTake())));
            } else if (REQUEST_CODE_BIND == requestCode) {
                // The binding is built locally from the trueName and idNumber extras and shown in
                // row 0 without a server call.
                bindBean = new OrderBindBean();
                bindBean.setName(data.getStringExtra("trueName"));
                bindBean.setIdCard(data.getStringExtra("idNumber"));

                topBean.setBindBean(bindBean);
                itemData.set(0, topBean);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    public void checkAddress() {
        // A missing preview only triggers a reload, as in the other check methods.
        if (null == previewBean) {
            getData();
            return;
        }

        Intent intent = new Intent(getActivity(), ReceivingAddressActivity.class);
        intent.putExtra("isGetAddress", true);
        // The host activity starts the screen with REQUEST_CODE_ADDRESS, and the result's
        // addressId extra is read in onActivityResult.
        getActivity().startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    public void checkBind() {
        if (null == previewBean) {
            getData();
            return;
        }

        // The real-name screen opens only when no binding is known; otherwise a toast says it is
        // already done.
        if (null == bindBean) {
            Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
            intent.putExtra("isGetBind", true);
            getActivity().startActivityForResult(intent, REQUEST_CODE_BIND);
        } else
            ToastUtil.showToast(getActivity(), "您已实名认证");
    }

    public void checkCoupon(List<ProductCouponBean> couponBeanList) {
        if (null == previewBean) {
            getData();
            return;
        }

        // A null or empty coupon list shows a toast and opens no picker.
        if (null == couponBeanList || couponBeanList.isEmpty()) {
            ToastUtil.showToast(getActivity(), "暂无适用优惠劵");
            return;
        }

        // The picker receives the current coupon. The pick, where null drops the coupon, is sent
        // together with the current address id, and the result arrives in the edit observer.
        couponPicker.showCouponPicker(couponBean, couponBeanList, bean -> viewModelOrderPreviewEdit.loadData(viewModelOrderPreviewEdit.getApi().orderPreviewEdit(previewBean.getIdPreview(), null == addressBean ? null : addressBean.getAddressId(), null != bean ? String.valueOf(bean.getIdTake()) : null)));
    }

    public void checkVip() {
        // Opens the VIP center without checking for a preview.
        startActivity(new Intent(getActivity(), VipCenterActivity.class));
    }

    public void checkPayType(int position, int typePay) {
        if (null == previewBean) {
            getData();
            return;
        }

        // The position comes from the pay holder. That row is the previewBean object itself, so
        // the type set here is the one the pay press reads.
        if (itemData.get(position) instanceof OrderPreviewBean) {
            ((OrderPreviewBean) itemData.get(position)).getMainBean().setTypePay(typePay);
            delegateAdapter.setDatas(itemData);
            delegateAdapter.notifyItemChanged(position);
            textPayType.setText(1 == typePay ? "微信支付" : "支付宝支付");
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending permission request before the fragment is destroyed.
        if (null != disposable && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_confirm;
    }
}
