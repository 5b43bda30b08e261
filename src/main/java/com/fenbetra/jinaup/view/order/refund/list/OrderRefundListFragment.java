/*
 * Shows the user's refund orders in a paged, pull-to-refresh list and lets each row cancel its
 * refund or open its detail. getData records the page number and asks viewModelRefundList for that
 * page. The observer merges the reply into productList, mirrors it into itemData and closes the
 * refresh or load-more state. A successful cancel posts OrderChangeEvent, which this fragment also
 * receives, so the list reloads from page 1. The EventBus registration opened in initView is
 * closed in onDestroyView.
 */
package com.fenbetra.jinaup.view.order.refund.list;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.holder.order.refund.list.OrderRefundListEmptyHolder;
import com.fenbetra.jinaup.holder.order.refund.list.OrderRefundListHolder;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.refund.detail.OrderRefundDetailActivity;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款列表：分页、撤销退款、查看退款详情
 */
public class OrderRefundListFragment extends AbsLifecycleFragment implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refreshMain;
    private DelegateAdapter delegateAdapter;
    private ItemData itemData;
    /**
     * Page of the latest request, set before the call so the observer knows whether the reply
     * replaces or extends the list. Page 1 is the first page.
     */
    private int pageIndex;
    /**
     * All rows loaded so far. The row positions passed to checkCancel and checkDetail index into
     * this list.
     */
    private List<OrderProductBean> productList = new ArrayList<>();
    private CommonViewModel<List<OrderProductBean>> viewModelRefundList;
    private CommonViewModel<EmptyBean> viewModelRefundCancel;

    /**
     * Any order change, including a cancel made on this screen, reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderChangeEvent(OrderChangeEvent event) {
        getData(1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        refreshMain = rootView.findViewById(R.id.refresh_main);
        RecyclerView recyclerMain = rootView.findViewById(R.id.recycler_main);
        recyclerMain.setLayoutManager(new LinearLayoutManager(activity));
        delegateAdapter = new DelegateAdapter.Builder<>()
                .bind(EmptyBean.class, new OrderRefundListEmptyHolder(getActivity()))
                .bind(OrderProductBean.class, new OrderRefundListHolder(this))
                .build();
        recyclerMain.setAdapter(delegateAdapter);
        refreshMain.setOnRefreshListener(this);
        refreshMain.setOnLoadMoreListener(this);
        itemData = new ItemData();
        getData(1);
    }

    @Override
    protected void bindViewModel() {
        viewModelRefundList = ViewModelProviders.of(this).get("viewModelRefundList", CommonViewModel.class);
        viewModelRefundCancel = ViewModelProviders.of(this).get("viewModelRefundCancel", CommonViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        viewModelRefundList.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                // A fresh page 1 replaces the rows and later pages are appended, so itemData is
                // rebuilt from the whole list each time.
                if (pageIndex == 1) {
                    productList.clear();
                }
                productList.addAll(bean.getData());
                itemData.clear();
                itemData.addAll(productList);
            } else if (pageIndex == 1) {
                productList.clear();
                itemData.clear();
                itemData.add(new EmptyBean());
            }
            delegateAdapter.setDatas(itemData);
            delegateAdapter.notifyDataSetChanged();
            if (pageIndex == 1) {
                refreshMain.finishRefresh();
            } else if (1 == bean.getCode() && bean.getData().size() >= Constants.DATA_SIZE) {
                refreshMain.finishLoadMore();
            } else {
                refreshMain.finishLoadMore(0, true, true);
            }
        });
        viewModelRefundCancel.checkResult(this, bean -> {
            // The loading popup opened in checkCancel is dismissed whatever the outcome.
            XPopup.get(getActivity()).dismiss();
            if (1 == bean.getCode()) {
                EventBus.getDefault().post(new OrderChangeEvent());
            } else {
                ToastUtil.showToast(getActivity(), bean.getMessage());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData(pageIndex + 1);
    }

    private void getData(int pageIndex) {
        this.pageIndex = pageIndex;
        viewModelRefundList.loadData(viewModelRefundList.getApi().getOrderRefundList(pageIndex));
    }

    public void checkCancel(int position) {
        XPopup.get(getActivity()).asConfirm("提示", "是否确认撤销退款申请?", () -> {
            XPopup.get(getActivity()).asLoading("正在撤销退款").show();
            // The order id is read from productList when the user confirms, using the position
            // given when the dialog was opened.
            viewModelRefundCancel.loadData(viewModelRefundCancel.getApi().orderRefundCancel(productList.get(position).getOrderId()));
        }).show();
    }

    public void checkDetail(int position) {
        OrderRefundDetailActivity.jump(getActivity(), productList.get(position));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView, so a destroyed view stops receiving
        // events and a recreated view can register again without a duplicate registration.
        EventBus.getDefault().unregister(this);
    }
}
