package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.FavoriteAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.viewmodel.VipCenterViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专享：专题介绍和专题商品
 */
public class VipCenterActivity extends AbsLifecycleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;
    @BindView(R.id.webView)
    WebView webView;

    private VipCenterViewModel vipCenterViewModel;
    private List<ProductDetailBean> adapterList;
    private FavoriteAdapter productAdapter;
    private String tid;
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void bindViewModel() {
        vipCenterViewModel = ViewModelProviders.of(this).get(VipCenterViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        vipCenterViewModel.onMemberTopicInfoData().observe(this, entity -> {
            if (entity.res_code == 1 && entity.result != null) {
                tid = entity.result.tid;
                bar_tv_Title.setText(entity.result.title);
                webView.loadDataWithBaseURL(null, entity.result.description, "text/html", "utf-8", null);
                pageIndex = 1;
                getProductList();
            } else {
                smartRefreshLayout.finishRefresh();
                ToastUtil.showToast(this, entity.message);
            }
        });
        vipCenterViewModel.onMeberTopProductListInfoData().observe(this, entity ->
                RefreshUtils.resetRefresh(pageIndex, adapterList, entity.result, productAdapter, smartRefreshLayout));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("会员专享");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapterList = new ArrayList<>();
        productAdapter = new FavoriteAdapter(this, adapterList, R.layout.item_favorite);
        productAdapter.setOnContentViewClickListener(pos ->
                ProductDetailsActivity.start(VipCenterActivity.this, adapterList.get(pos).getId()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        vipCenterViewModel.memberTopicInfo();
    }

    private void getProductList() {
        vipCenterViewModel.memberTopicProductlist(tid, pageIndex + "");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        vipCenterViewModel.memberTopicInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        getProductList();
    }
}
