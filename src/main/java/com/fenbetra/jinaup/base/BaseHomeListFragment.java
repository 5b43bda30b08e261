/*
 * Extends the paged list with a sub-category strip (topRecyclerView) and its container, both
 * looked up after the base layout is inflated. The automatic first load is switched off, and
 * pull-to-refresh resets to page one before calling getRemoteData.
 */
package com.fenbetra.jinaup.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.R;

/**
 * 分类栏目页：顶部子分类，下面分页的商品；下拉刷新重新请求
 */
public abstract class BaseHomeListFragment extends BaseListFragment {

    protected RecyclerView topRecyclerView;
    protected View rootRecyclerView;
    protected int sortType = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        topRecyclerView = rootView.findViewById(R.id.top_recycler_view);
        rootRecyclerView = rootView.findViewById(R.id.ll_top_layout);
    }

    /**
     * 子类在可见时自己请求
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getRemoteData();
    }
}
