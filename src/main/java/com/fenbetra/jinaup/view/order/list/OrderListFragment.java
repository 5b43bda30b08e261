/*
 * Shows the orders for one status, loaded page by page, and handles cancel, receive and navigation
 * actions from list rows. getData records the requested page and asks the list view model to load
 * it. The observer in liveDataObserve then replaces or extends orderBeanList depending on whether
 * pageIndex is 1, rebuilds the adapter items and ends the refresh or load-more gesture. Cancel and
 * receive each go through their own view model, and on success they post OrderChangeEvent, which
 * each registered list fragment answers by reloading page 1. Row callbacks index into
 * orderBeanList, so positions must match the list last shown.
 */
package com.fenbetra.jinaup.view.order.list;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.holder.order.list.OrderListEmptyHolder;
import com.fenbetra.jinaup.holder.order.list.OrderListHolder;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.confirm.LogisticsInfoActivity;
import com.fenbetra.jinaup.view.order.detail.OrderDetailActivity;
import com.fenbetra.jinaup.view.order.pay.OrderPayActivity;
import com.fenbetra.jinaup.view.order.receive.OrderReceiveActivity;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends AbsLifecycleFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refresh_main)
    SmartRefreshLayout refreshMain;
    @BindView(R.id.recycler_main)
    RecyclerView recyclerMain;

    /**
     * Status passed to the order-list API, read from the arguments in initView.
     */
    private int orderStatus;
    private GridLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Item list handed to the adapter; it is reused and refilled on every list response.
     */
    private ItemData itemData;
    /**
     * Last page requested; the list observer reads it to choose between replacing and appending.
     */
    private int pageIndex;
    /**
     * Orders shown so far across loaded pages; null until the first page-1 response arrives.
     */
    private List<OrderBean> orderBeanList;
    private CommonViewModel<List<OrderBean>> viewModelOrderList;
    private CommonViewModel<EmptyBean> viewModelOrderCancel;
    private CommonViewModel<EmptyBean> viewModelOrderReceive;

    public static OrderListFragment newInstance(int orderStatus) {
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any order change, including one posted by this fragment, reloads from page 1 so statuses
     * stay current across tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderChangeEvent(OrderChangeEvent event) {
        if (null != event) {
            getData(1);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Paired with the unregister in onDestroyView, so the subscription lasts only while the
        // view exists.
        EventBus.getDefault().register(this);
        orderStatus = getArguments().getInt("orderStatus");
        // A one-column grid lays items out as a plain vertical list.
        layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerMain.setLayoutManager(layoutManager);
        // Chooses the holder by item class: an EmptyBean shows the empty placeholder, and an
        // OrderBean shows a row whose buttons call back into this fragment.
        delegateAdapter = new DelegateAdapter.Builder<>()
                .bind(EmptyBean.class, new OrderListEmptyHolder(getActivity()))
                .bind(OrderBean.class, new OrderListHolder(this))
                .build();
        recyclerMain.setAdapter(delegateAdapter);
        refreshMain.setOnRefreshListener(this);
        refreshMain.setOnLoadMoreListener(this);

        itemData = new ItemData();

        getData(1);
    }

    @Override
    protected void bindViewModel() {
        // Distinct keys give three separate view model instances scoped to this fragment, so each
        // request type reaches its own observer.
        viewModelOrderList = ViewModelProviders.of(this).get("viewModelOrderList", CommonViewModel.class);
        viewModelOrderCancel = ViewModelProviders.of(this).get("viewModelOrderCancel", CommonViewModel.class);
        viewModelOrderReceive = ViewModelProviders.of(this).get("viewModelOrderReceive", CommonViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        viewModelOrderList.checkResult(this, bean -> {
            // A code of 1 counts as success.
            if (1 == bean.getCode()) {
                // Page 1 replaces the list and later pages append to it; for example, a page 2 of
                // 4 rows after a 10-row page 1 leaves 14 rows.
                if (pageIndex == 1) {
                    orderBeanList = bean.getData();
                } else {
                    orderBeanList.addAll(bean.getData());
                }

                // The adapter's items are rebuilt from orderBeanList on each response rather than
                // inserting only the new rows.
                itemData.clear();
                itemData.addAll(orderBeanList);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();
            } else {
                // A failed first page shows the single empty placeholder, while a failed later
                // page leaves the current rows as they are.
                if (pageIndex == 1) {
                    orderBeanList = new ArrayList<>();
                    itemData.clear();
                    itemData.add(new EmptyBean());

                    delegateAdapter.setDatas(itemData);
                    delegateAdapter.notifyDataSetChanged();
                }
            }
            // Page 1 ends a pull-to-refresh; any other page ends a load-more.
            if (pageIndex == 1) {
                refreshMain.finishRefresh();
            } else {
                // A later page with fewer than DATA_SIZE rows, or a failure, marks loading as
                // finished with no more data.
                if (1 == bean.getCode() && bean.getData().size() >= Constants.DATA_SIZE) {
                    refreshMain.finishLoadMore();
                } else {
                    // Finishes with no delay, reports success and sets the no-more-data state,
                    // which stops further load-more.
                    refreshMain.finishLoadMore(0, true, true);
                }
            }
        });

        viewModelOrderCancel.checkResult(this, bean -> {
            // Dismisses the loading popup that checkCancel shows before the request.
            XPopup.get(getActivity()).dismiss();
            if (1 == bean.getCode()) {
                // Posting the event makes every registered list tab reload page 1, this one
                // included.
                EventBus.getDefault().post(new OrderChangeEvent());
            } else {
                ToastUtil.showToast(getActivity(), bean.getMessage());
            }
        });

        viewModelOrderReceive.checkResult(this, bean -> {
            XPopup.get(getActivity()).dismiss();
            if (1 == bean.getCode()) {
                EventBus.getDefault().post(new OrderChangeEvent());
                // A successful receipt also opens OrderReceiveActivity.
                OrderReceiveActivity.jump(getActivity());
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
    public void onRefresh(RefreshLayout refreshLayout) {
        getData(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last one asked for; after page 2 this asks for 3.
        getData(pageIndex + 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getData(int pageIndex) {
        // Stored before the request so the observer can tell a first page from a later one.
        this.pageIndex = pageIndex;
        viewModelOrderList.loadData(viewModelOrderList.getApi().getOrderList(orderStatus, this.pageIndex));
    }

    public void checkCancel(int position) {
        // Asks for confirmation first; on confirm it shows a loading popup that the cancel
        // observer dismisses, then sends the id of the order at that position.
        XPopup.get(getActivity()).asConfirm("提示", "是否确认取消该订单?", () -> {
            XPopup.get(getActivity()).asLoading("正在取消订单").show();
            viewModelOrderCancel.loadData(viewModelOrderCancel.getApi().orderCancel(orderBeanList.get(position).getId()));
        }).show();
    }

    public void checkPay(int position) {
        OrderPayActivity.jump(getActivity(), orderBeanList.get(position));
    }

    public void checkExpress(int position) {
        LogisticsInfoActivity.jump(getActivity(), orderBeanList.get(position));
    }

    public void checkReceive(int position) {
        // Works like checkCancel, but for receiving, and a success also opens the receipt screen.
        XPopup.get(getActivity()).asConfirm("提示", "是否确认收货?", () -> {
            XPopup.get(getActivity()).asLoading("正在确认收货").show();
            viewModelOrderReceive.loadData(viewModelOrderReceive.getApi().orderReceive(orderBeanList.get(position).getId()));
        }).show();
    }

    public void checkComment(int position) {
        ToastUtil.showToast(getActivity(), "该版本暂不支持评论");
    }

    public void checkDetail(int position) {
        OrderDetailActivity.jump(getActivity(), orderBeanList.get(position));
    }

    public void timeOut(int position) {
        // Reloads only while the list is idle and not in a layout pass, because changing adapter
        // data mid-scroll or mid-layout can make RecyclerView throw.
        if ((recyclerMain.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) && !recyclerMain.isComputingLayout()) {
            getData(1);
        }
    }
}
