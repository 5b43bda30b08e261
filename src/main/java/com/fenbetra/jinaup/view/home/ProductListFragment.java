/*
 * Shows the products of one category in a two-column grid. newInstance stores the category id in
 * the arguments; initView reads it, builds the adapter and grid, and asks CategoryViewModel for a
 * page. The observer set in liveDataObserve replaces oldItems with each result and hands it to the
 * SwipeRecyclerView, while the grid's span lookup reads the same oldItems.
 */
package com.fenbetra.jinaup.view.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.holder.CategoryItemHolder;
import com.fenbetra.jinaup.viewmodel.CategoryViewModel;
import com.fenbetra.jinaup.widget.SortProductTabLayout;
import com.trecyclerview.SwipeRecyclerView;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;
import com.trecyclerview.footview.FootViewHolder;
import com.trecyclerview.pojo.FootVo;

/**
 * 商品列表
 */

public class ProductListFragment extends AbsLifecycleFragment {
    /**
     * Category id as text; it must parse as an int when getRemoteData runs.
     */
    private String cid;
    /**
     * Initial sort type and page number sent with each product request.
     */
    private int sortType = 1;
    private int pageIndex = 1;
    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.product_tab_layout)
    SortProductTabLayout mSortProductTabLayout;//排序view

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;//下拉

    /**
     * Shared by the observer, which refills it, and the span lookup, which reads it by position;
     * the same object is handed to refreshComplete.
     */
    protected ItemData oldItems = new ItemData();//返回的数据

    private CategoryViewModel mCategoryViewModel;

    public static ProductListFragment newInstance(String cid) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * cid must be read before getRemoteData parses it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getIntentData();
        initRecyclerView();
        getRemoteData();
    }

    private void getIntentData() {
        // Without arguments cid stays null and the parse in getRemoteData throws, so create the
        // fragment through newInstance.
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.setLayoutManager(createLayoutManager());
    }

    //设置适配
    private RecyclerView.Adapter createAdapter() {
        return new DelegateAdapter.Builder()
                .bind(ProductListInfo.ResultBean.class, new CategoryItemHolder(getActivity()))
                .bind(FootVo.class, new FootViewHolder(getActivity(), -1))
                .build();
    }

    /**
     * Two columns; a FootVo fills a whole row and anything else one column. With three products
     * then a footer, the products fill row one and the left of row two, and the footer, needing
     * both spans, starts row three.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = oldItems.get(position);
                return item instanceof FootVo ? 2 : 1;
            }
        });
        return gridLayoutManager;
    }

    /**
     * Uses mCategoryViewModel, so bindViewModel must already have assigned it.
     */
    @Override
    protected void getRemoteData() {
        mCategoryViewModel.getProductListData(Integer.parseInt(cid), sortType, pageIndex);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, including across configuration changes.
        mCategoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
    }

    @Override
    protected void liveDataObserve() {

        // Observing with this fragment as lifecycle owner delivers results only while it is
        // active. Each result replaces the whole list rather than appending to it.
        mCategoryViewModel.getProductListData().observe(this, resultBeans -> {
            // Empty or null results clear the list and stop the refresh spinner.
            if (resultBeans != null && resultBeans.result != null && resultBeans.result.size() > 0) {
                oldItems.clear();
                oldItems.addAll(resultBeans.result);
                // Fewer than DATA_SIZE results is taken as the last page, so no further loading is
                // offered.
                if (resultBeans.result.size() < Constants.DATA_SIZE) {
                    mRecyclerView.refreshComplete(oldItems, true);
                } else {
                    mRecyclerView.refreshComplete(oldItems, false);
                }
                mSwipeRefreshLayout.setRefreshing(false);

            } else {
                oldItems.clear();
                mRecyclerView.refreshComplete(oldItems, true);
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });

    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_product_list;
    }
}
