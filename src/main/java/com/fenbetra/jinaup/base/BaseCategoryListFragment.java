/*
 * List fragment with a sort tab bar above the product list. It turns off the parent's automatic
 * adapter setup and its load on first visibility, so subclasses set up the list and make the first
 * request themselves. Pull-to-refresh resets to page one and calls getRemoteData.
 */
package com.fenbetra.jinaup.base;

import android.os.Bundle;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.widget.SortProductTabLayout;

/**
 * 带排序标签的商品列表页：子类自己设置列表和第一次请求；下拉刷新重新请求
 */
public abstract class BaseCategoryListFragment extends BaseListFragment {

    protected SortProductTabLayout mProductTabLayout;
    /**
     * 排序方式，初始为综合：SearchListFragment 的综合标签对应 0（最新 1，价格 2）
     */
    protected int sortType = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_product_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mProductTabLayout = rootView.findViewById(R.id.product_tab_layout);
    }

    @Override
    protected void bindRecyclerView() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int getContentResId() {
        return R.id.ll_root_layout;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getRemoteData();
    }
}
