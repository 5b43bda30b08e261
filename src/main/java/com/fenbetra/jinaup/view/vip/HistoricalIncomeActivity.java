package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.HistoricalIncomeAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.vip.HistoryCommissionInfo;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.viewmodel.HistoryCommissionViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史收益：按月的收益记录，点击查看当月明细
 */
public class HistoricalIncomeActivity extends AbsLifecycleActivity implements OnRefreshListener, OnLoadMoreListener {

    private HistoryCommissionViewModel historyCommissionViewModel;
    private SmartRefreshLayout smartRefreshLayout;
    private List<HistoryCommissionInfo.CommissionBean> adapterList;
    private HistoricalIncomeAdapter historicalIncomeAdapter;
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_historical_income;
    }

    @Override
    protected void bindViewModel() {
        historyCommissionViewModel = ViewModelProviders.of(this).get(HistoryCommissionViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        historyCommissionViewModel.onHistoryCommissionData().observe(this, entity ->
                RefreshUtils.resetRefresh(pageIndex, adapterList, entity.result, historicalIncomeAdapter, smartRefreshLayout));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        ((TextView) findViewById(R.id.bar_tv_title)).setText("历史收益");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapterList = new ArrayList<>();
        historicalIncomeAdapter = new HistoricalIncomeAdapter(this, adapterList, R.layout.item_historical_income);
        historicalIncomeAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, DetailsTodayActivity.class);
            intent.putExtra("month", adapterList.get(position).month);
            startActivity(intent);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historicalIncomeAdapter);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        historyCommissionViewModel.getHistoryCommissionData(pageIndex + "");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        historyCommissionViewModel.getHistoryCommissionData(pageIndex + "");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        historyCommissionViewModel.getHistoryCommissionData(pageIndex + "");
    }
}
