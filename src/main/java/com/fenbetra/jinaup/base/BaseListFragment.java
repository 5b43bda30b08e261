/*
 * Shared logic for paged pull-to-refresh lists. The base lazyLoad shows loading and calls
 * getRemoteData. onRefresh and onLoadMore only set pageIndex and isLoadMore; subclasses request
 * that page and pass the result to setData. setData uses isLoadMore to decide whether to append to
 * oldItems or replace it, and tells the SwipeRecyclerView whether more pages exist. oldItems is
 * the list the view shows.
 */
package com.fenbetra.jinaup.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.config.Constants;
import com.trecyclerview.SwipeRecyclerView;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;
import com.trecyclerview.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 下拉刷新、上拉加载的列表页：可见时加载第一页，子类在onRefresh/onLoadMore中请求数据
 */
public abstract class BaseListFragment extends AbsLifecycleFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    protected SwipeRecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 列表显示的数据
     */
    protected ItemData oldItems;
    /**
     * Starts at 1; onRefresh resets it and onLoadMore increments it before the subclass sends its
     * request.
     */
    protected int pageIndex = 1;
    protected boolean isLoadMore = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        oldItems = new ItemData();
        mRecyclerView = rootView.findViewById(R.id.swipe_recycler_view);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        bindRecyclerView();
        // Listeners are attached after bindRecyclerView, so subclasses that leave bindRecyclerView
        // empty still get refresh and load-more callbacks.
        mRecyclerView.addOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    protected void bindRecyclerView() {
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.setLayoutManager(createLayoutManager());
    }

    protected abstract DelegateAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        showLoading();
        getRemoteData();
    }

    @Override
    protected int getContentResId() {
        return R.id.ll_content_state;
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        pageIndex = 1;
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        pageIndex++;
    }

    /**
     * isFirstPage为true时替换列表，条数不限（如首页栏目），之后仍可加载更多
     */
    protected void setData(List<?> items, boolean isFirstPage) {
        if (isFirstPage) {
            isLoadMore = false;
            showFirstPage(items, false);
        } else {
            setData(items);
        }
    }

    /**
     * 加载更多时追加，否则替换；为null或不足一页时没有更多
     */
    protected void setData(List<?> items) {
        if (isLoadMore) {
            isLoadMore = false;
            if (items != null) {
                oldItems.addAll(items);
            }
            // A page shorter than DATA_SIZE is appended and reported as the last one; a null page
            // appends nothing and also ends paging.
            mRecyclerView.loadMoreComplete(items, items == null || items.size() < Constants.DATA_SIZE);
        } else {
            showFirstPage(items, items == null || items.size() < Constants.DATA_SIZE);
        }
    }

    private void showFirstPage(List<?> items, boolean noMore) {
        // A null first page keeps the old rows and only ends the refresh.
        if (items != null) {
            oldItems.clear();
            oldItems.addAll(items);
        }
        mRecyclerView.refreshComplete(oldItems, noMore);
    }
}
