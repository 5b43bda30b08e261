/*
 * Shows one category page: a four-column grid of category entries on top and a paged two-column
 * product grid below. Both are filled from one CategoryViewModel keyed by the category id passed
 * to newInstance. lazyLoad requests the entries and the current product page, and onLoadMore asks
 * for further pages using the inherited sort type and page index. Tapping a grid entry opens
 * CategoryActivity for that entry, and tapping a product opens its detail screen.
 */
package com.fenbetra.jinaup.view.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.GridClassifyAdapter;
import com.fenbetra.jinaup.base.BaseHomeListFragment;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.entity.category.CategoryTitleInfo;
import com.fenbetra.jinaup.holder.CategoryItemHolder;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.viewmodel.CategoryViewModel;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.footview.FootViewHolder;
import com.trecyclerview.listener.OnItemClickListener;
import com.trecyclerview.pojo.FootVo;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragment extends BaseHomeListFragment implements OnItemClickListener {

    /**
     * Entries shown in the top grid; the title observer refills this list in place, and the grid
     * click listener reads it by index.
     */
    public List<CategoryTitleInfo.ResultBean> result;
    private GridClassifyAdapter mGridClassifyAdapter;

    /**
     * Category id from the arguments; stays 0 when no arguments were set.
     */
    private int cId;

    private CategoryViewModel mCategoryViewModel;

    /**
     * The id travels in the arguments bundle under "cid", so it survives fragment recreation;
     * getIntentData reads it back.
     */
    public static HomeListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        HomeListFragment fragment = new HomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Reads cId here so later requests in lazyLoad and onLoadMore use it.
        getIntentData();
        initTopRecyclerView();
    }

    private void initTopRecyclerView() {
        // A fresh list each time the view is built; the title observer refills this same object
        // and then calls notifyDataSetChanged.
        result = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        mGridClassifyAdapter = new GridClassifyAdapter(activity, result, 0);
        topRecyclerView.setLayoutManager(layoutManager);
        topRecyclerView.setAdapter(mGridClassifyAdapter);
        mGridClassifyAdapter.setOnItemClickListener((view, pos) -> {
            Intent intent = new Intent(activity, CategoryActivity.class);
            // Grid position pos indexes result directly, so the entry's cid and name are passed to
            // CategoryActivity.
            intent.putExtra("cid", result.get(pos).cid);
            intent.putExtra("title", result.get(pos).cname);
            startActivity(intent);
        });
    }

    private void getIntentData() {
        if (getArguments() != null) {
            cId = getArguments().getInt("cid");
        }
    }

    @Override
    protected DelegateAdapter createAdapter() {
        return new DelegateAdapter.Builder<>()
                .bind(ProductListInfo.ResultBean.class, new CategoryItemHolder(activity))
                .bind(FootVo.class, new FootViewHolder(getActivity(), -1))
                .setOnItemClickListener(this)
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns. The span lookup reads the inherited oldItems list, so a FootVo footer takes
        // both columns and every other item takes one. For example, [p, p, p, p, footer] lays out
        // as two rows of two products followed by a full-width footer row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // the footer spans the whole row
                return oldItems.get(i) instanceof FootVo ? 2 : 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Shows the loading state, then fetches both the category entries and the current product
        // page.
        showLoading();
        getRemoteData();
    }

    @Override
    protected void getRemoteData() {
        mCategoryViewModel.getCategoryTitleData(cId);
        // sortType and pageIndex are inherited from the base class.
        mCategoryViewModel.getProductListData(cId, sortType, pageIndex);
    }

    @Override
    protected void bindViewModel() {
        mCategoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        mCategoryViewModel.loadState.observe(this, observer);
    }

    @Override
    protected void liveDataObserve() {
        mCategoryViewModel.getCategoryTitleData().observe(this, response -> {
            // Non-empty entries show rootRecyclerView, while a null or empty reply hides it; the
            // refresh spinner stops in both cases.
            if (response != null && response.result != null && response.result.size() > 0) {
                result.clear();
                result.addAll(response.result);
                mGridClassifyAdapter.notifyDataSetChanged();
                rootRecyclerView.setVisibility(View.VISIBLE);
            }else{
                rootRecyclerView.setVisibility(View.GONE);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
        mCategoryViewModel.getProductListData().observe(this, response -> {
            // Only non-empty product pages reach setData; an empty or null reply leaves the shown
            // list as it is, apart from stopping the spinner.
            if (response != null && response.result != null && response.result.size() > 0) {
                setData(response.result);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Retrying from the state view goes through the base refresh path.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses pageIndex as it stands after super.onLoadMore() returns.
        mCategoryViewModel.getProductListData(cId, sortType, pageIndex);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Only product items open a detail screen, by their pid; footer taps and null items do
        // nothing.
        if (item != null){
            if (item instanceof ProductListInfo.ResultBean){
                ProductListInfo.ResultBean resultBean = (ProductListInfo.ResultBean) item;
                ProductDetailsActivity.start(activity, resultBean.pid);
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_list;
    }

    @Override
    protected int getContentResId() {
         return R.id.ll_content_state;
    }
}
