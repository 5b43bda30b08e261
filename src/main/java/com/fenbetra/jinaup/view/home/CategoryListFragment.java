/*
 * Shows a paged product list for one category id, re-sorted from a tab bar, with pull-to-refresh
 * and load-more, in either a two-column grid or a single-column layout. getRemoteData asks
 * CategoryViewModel for the page given by cid, sortType and pageIndex, so mCategoryViewModel,
 * which bindViewModel assigns, must exist first. Each result arrives in liveDataObserve, which
 * stamps every product with the activity's current mode. setData then either appends to or
 * replaces oldItems, depending on isLoadMore. oldItems is the shared record of what is shown: the
 * span lookup, the layout toggle and the refresh code all read or change it.
 */
package com.fenbetra.jinaup.view.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.holder.CategoryGridItemHolder;
import com.fenbetra.jinaup.holder.CategoryLinearItemHolder;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.viewmodel.CategoryViewModel;
import com.fenbetra.jinaup.widget.SortProductTabLayout;
import com.trecyclerview.SwipeRecyclerView;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;
import com.trecyclerview.footview.FootViewHolder;
import com.trecyclerview.listener.OnItemClickListener;
import com.trecyclerview.listener.OnLoadMoreListener;
import com.trecyclerview.listener.OnScrollStateListener;
import com.trecyclerview.pojo.FootVo;

import java.util.Collection;
import java.util.List;

public class CategoryListFragment extends AbsLifecycleFragment implements OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener,
        OnScrollStateListener, SortProductTabLayout.ItemClickListener{

    private CategoryViewModel mCategoryViewModel;

    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.product_tab_layout)
    SortProductTabLayout mSortProductTabLayout;

    private int cid;
    /**
     * Sort key sent with each request; a tab click replaces it with that tab's position.
     */
    private int sortType = 1;
    //分页
    private int pageIndex = 1;
    /**
     * oldItems holds every item currently listed; newItems only stages a refresh result before it
     * replaces oldItems.
     */
    protected ItemData oldItems, newItems;
    /**
     * isLoadMore decides in setData whether a response is appended or replaces the list;
     * onLoadMore sets it and onRefresh and onLoadMoreSuccess clear it.
     */
    protected boolean isLoadMore = false, isLoading = true, isRefresh = false;

    /**
     * The Integer is unboxed by putInt, so a null cid throws here.
     */
    public static CategoryListFragment newInstance(Integer cid){
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        CategoryListFragment categoryListFragment = new CategoryListFragment();
        categoryListFragment.setArguments(bundle);
        return categoryListFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showLoading();
        oldItems = new ItemData();
        newItems = new ItemData();

        getIntentData();
        initRecyclerView();
        getRemoteData();
    }

    private void getIntentData(){
        // Without arguments, cid stays at its default of 0.
        if (getArguments() != null) {
            cid = getArguments().getInt("cid");
        }
    }

    private void initRecyclerView(){
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.setLayoutManager(createLayoutManager());

        if (mSwipeRefreshLayout != null) {
            // The refresh spinner comes to rest 48dp from the top instead of at the edge.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, DisplayUtil.dp2px(getActivity(), 48));
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnLoadMoreListener(this);
        mRecyclerView.addOnLoadImageListener(this);
        mSortProductTabLayout.addItemClickListener(this);
    }

    /**
     * 创建 mAdapter
     */
    private RecyclerView.Adapter createAdapter() {
        // Products have two holders, and withClass picks one for each item from its isLinear flag.
        // FootVo rows use the footer holder.
        return new DelegateAdapter.Builder<>()
                .bindArray(ProductListInfo.ResultBean.class, new CategoryLinearItemHolder(getActivity()), new CategoryGridItemHolder(getActivity()))
                .withClass((position, data) -> data.isLinear ? CategoryLinearItemHolder.class : CategoryGridItemHolder.class)
                .bind(FootVo.class, new FootViewHolder(getActivity(), -1))
                .setOnItemClickListener(this)
                .build();
    }

    /**
     * 返回两列的 GridLayoutManager
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; grid items take one span each, so two products share a row, while
        // single-column items and the footer take both spans. The lookup reads oldItems by
        // position and casts anything that is not FootVo to ResultBean.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //FootVo 和列表模式的商品占满一行
                return oldItems.get(position) instanceof FootVo ? 2 : ((ProductListInfo.ResultBean) oldItems.get(position)).isLinear ? 2 : 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected void getRemoteData() {
        // Results come back through the LiveData observed in liveDataObserve, not as a return
        // value.
        mCategoryViewModel.getProductListData(cid, sortType, pageIndex);
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment, and its load state drives the base class's
        // observer.
        mCategoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        mCategoryViewModel.loadState.observe(this, observer);
    }

    @Override
    protected void liveDataObserve() {
        mCategoryViewModel.getProductListData().observe(this, productListInfo -> {
            // A null or empty page reaches setData as null, so a refresh keeps the current items
            // and a load-more reports that no more pages exist.
            if (productListInfo != null && productListInfo.result != null && productListInfo.result.size() > 0) {
                List<ProductListInfo.ResultBean> result = productListInfo.result;
                CategoryActivity categoryActivity = ((CategoryActivity) getActivity());
                if (categoryActivity != null) {
                    // New items take the activity's current mode, so a page loaded after a toggle
                    // matches the rows already shown; if the activity is gone they keep their
                    // existing flag.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i) instanceof ProductListInfo.ResultBean) {
                            result.get(i).isLinear = categoryActivity.changClick % 2 == 0;
                        }
                    }
                }
                setData(result);
            }else {
                setData(null);
            }
            // The spinner is stopped for every response, including an empty one.
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * The layout manager itself is kept; flipping isLinear on each product and redrawing
     * everything makes the adapter choose other holders and the span lookup return other widths.
     */
    public void changLayoutManager(boolean isLinear){
        for (int i = 0; i < oldItems.size(); i++){
            if (oldItems.get(i) instanceof ProductListInfo.ResultBean){
                ((ProductListInfo.ResultBean) oldItems.get(i)).isLinear = isLinear;
            }
        }
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int i, Object o) {
        // Only product rows open details; a footer click is ignored.
        if (o != null && o instanceof ProductListInfo.ResultBean){
            ProductListInfo.ResultBean item = (ProductListInfo.ResultBean) o;
            ProductDetailsActivity.start(activity, item.pid);
        }
    }

    @Override
    protected int getContentResId() {
        return R.id.ll_root_layout;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with isLoadMore cleared makes the next response replace the list.
        // Tab clicks and state refresh reuse this path.
        isRefresh = true;
        isLoadMore = false;
        pageIndex = 1;
        getRemoteData();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page number is advanced before the request, so the response is treated as the next
        // page.
        pageIndex ++;
        getRemoteData();
    }

    @Override
    protected void onStateRefresh() {
        // After the base class handles the state retry, the first page is reloaded.
        super.onStateRefresh();
        onRefresh();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_product_list;
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    /**
     * Chooses append or replace from isLoadMore, which the last request-starting call set.
     */
    protected void setData(List<?> items){
        if (isLoadMore){
            onLoadMoreSuccess(items);
        }else {
            onRefreshSuccess(items);
        }
    }

    /**
     * 加载更多成功
     */
    protected void onLoadMoreSuccess(List<?> items) {
        // Clearing isLoadMore means the next response defaults to replacing the list unless
        // another load-more starts.
        isLoading = true;
        isLoadMore = false;

        if (items == null) {
            // A missing page ends paging without changing oldItems.
            mRecyclerView.loadMoreComplete(null, true);
            return;
        }

        oldItems.addAll(items);
        // 不足20条则不再加载更多
        if (items.size() < 20) {
            mRecyclerView.loadMoreComplete(items, true);
        } else {
            mRecyclerView.loadMoreComplete(items, false);
        }
    }

    /**
     * 刷新成功
     */
    protected void onRefreshSuccess(Collection<?> items) {
        // The result is copied into the same oldItems instance instead of a new list, so the span
        // lookup and toggle keep reading what is passed to refreshComplete. An empty result leaves
        // the current items and disables load-more.
        isRefresh = false;
        if (items != null && items.size() != 0) {
            newItems.clear();
            newItems.addAll(items);
            oldItems.clear();
            oldItems.addAll(newItems);
            if (items.size() < 20) {
                mRecyclerView.refreshComplete(oldItems, true);
            } else {
                mRecyclerView.refreshComplete(oldItems, false);
            }
        } else {
            mRecyclerView.refreshComplete(oldItems, true);
        }
    }

    /**
     * 按所选排序方式重新加载
     */
    @Override
    public void onItemClick(int position) {
        // The tab's position becomes the sort key, and the list restarts from page 1.
        sortType = position;
        onRefresh();
    }

}
