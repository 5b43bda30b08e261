/*
 * Merges one page of results into an adapter's list and ends the matching refresh or load-more
 * state. Page 1 or lower replaces the list, and later pages append to it. The second overload also
 * switches between the list and an empty placeholder.
 */
package com.fenbetra.jinaup.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.config.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 分页列表刷新：第1页替换数据，其余页追加，并结束刷新/加载更多
 */
public class RefreshUtils {

    /**
     * @param pageIndex   当前请求的页码，从1开始
     * @param adapterList 适配器持有的列表
     * @param result      本页返回的数据，可为null
     */
    public static <T> void resetRefresh(int pageIndex, List<T> adapterList, List<? extends T> result,
                                        BaseRecyclerAdapter<?> adapter, SmartRefreshLayout refreshLayout) {
        // A null result counts as zero items, which also turns load-more off below.
        int size = result == null ? 0 : result.size();
        // Every page index of 1 or lower, including 0, is treated as a fresh refresh.
        if (pageIndex <= 1) {
            adapterList.clear();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        if (size > 0) {
            adapterList.addAll(result);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // 一页不足DATA_SIZE条说明没有更多数据了
        if (refreshLayout != null) {
            // A full page keeps load-more enabled even when it was the last page; e.g. if
            // DATA_SIZE were 10, a page of 10 items keeps it on, while 7 items or 0 items turn it
            // off.
            refreshLayout.setNoMoreData(size < Constants.DATA_SIZE);
        }
    }

    /**
     * 同上，列表为空时显示emptyView并隐藏recyclerView
     */
    public static <T> void resetRefresh(int pageIndex, List<T> adapterList, List<? extends T> result,
                                        BaseRecyclerAdapter<?> adapter, SmartRefreshLayout refreshLayout,
                                        RecyclerView recyclerView, View emptyView) {
        resetRefresh(pageIndex, adapterList, result, adapter, refreshLayout);
        // Emptiness is checked on the merged list, not on this page, so an empty later page still
        // shows the list when earlier pages had items.
        boolean empty = adapterList.isEmpty();
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
