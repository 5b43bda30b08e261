/*
 * Shows the user's favorite products page by page through FavoriteViewModel. initViews sets up the
 * list and adapter, requests page 1 and registers refresh and load-more listeners that reset or
 * raise pageIndex before requesting again. A swipe delete asks the server to cancel that favorite,
 * and the cancel response reloads page 1 instead of removing the row locally. Tapping a row opens
 * the product page.
 */
package com.fenbetra.jinaup.view.service;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.BrowseAdapter;
import com.fenbetra.jinaup.adapter.FavoriteAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.viewmodel.FavoriteViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 我的收藏
 */
public class FavoriteActivity extends AbsLifecycleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_title;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_des)
    TextView emptyDes;
    /**
     * Filled by RefreshUtils.resetRefresh from server responses; the delete path does not change
     * it directly.
     */
    private List<ProductDetailBean> adapterList;
    private FavoriteAdapter favoriteAdapter;
    private FavoriteViewModel favoriteViewModel;
    /**
     * Page of the most recent list request, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapterList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        favoriteAdapter = new FavoriteAdapter(this, adapterList, R.layout.item_favorite);
        recyclerView.setAdapter(favoriteAdapter);
        favoriteAdapter.setOnDelListener(new FavoriteAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // Skips positions outside the current list, such as a row that a reload has
                // already removed.
                if (pos >= 0 && pos < adapterList.size()) {
                    // The product id is sent as a string. The row stays on screen until the cancel
                    // response triggers a reload.
                    favoriteViewModel.collectionCancelProduct(adapterList.get(pos).getId() + "");
                }
            }
        });
        emptyIcon.setImageResource(R.mipmap.empty_favorite);
        emptyDes.setText("您的收藏夹为空哦～");
        // Needs favoriteViewModel, which bindViewModel sets; the listeners are registered after
        // this first request.
        getCollentionList();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        favoriteAdapter.setOnContentViewClickListener(new BrowseAdapter.OnContentViewClick() {
            @Override
            public void onContentClick(int pos) {
                ProductDetailsActivity.start(FavoriteActivity.this, adapterList.get(pos).getId());
            }
        });
    }

    private void getCollentionList() {
        favoriteViewModel.collectionProductList(pageIndex + "");
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        favoriteViewModel.onCollectionProductListData()
                .observe(this, entity -> {
                    // First-page and later-page responses both come through here, together with
                    // the current pageIndex.
                    RefreshUtils.resetRefresh(pageIndex, adapterList, entity.result, favoriteAdapter, smartRefreshLayout, recyclerView, emptyView);
                });

        favoriteViewModel.onCollectionCancelProductData().observe(this, entity -> {
            // After a cancel, paging restarts, so a pageIndex of 3 drops back to 1 and only page 1
            // is requested.
            pageIndex = 1;
            getCollentionList();
        });
    }

    @Override
    protected void bindViewModel() {
        favoriteViewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_title.setText("我的收藏");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getCollentionList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before requesting, so page 2 follows page 1.
        pageIndex++;
        getCollentionList();
    }
}
