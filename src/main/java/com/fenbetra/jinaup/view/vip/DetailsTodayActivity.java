/*
 * Shows commission details in one of two modes, chosen by whether a "month" string extra is
 * present: today's figures or one month's figures. Each mode asks the view model for a summary
 * (management and sales totals) and a paged list. Both modes' LiveData feed the same
 * setDetailsData and setListData handlers, which fill the two amount labels and the shared
 * adapterList. Refresh and load-more only change pagerIndex and call getCommissionInfo again,
 * which refetches both summary and list.
 */
package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.DetailsIncomeAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.vip.CommissionDetailsInfo;
import com.fenbetra.jinaup.entity.vip.CommissionListInfo;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.viewmodel.HistoryCommissionViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DetailsTodayActivity extends AbsLifecycleActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_managementAmt)
    TextView tv_managementAmt;
    @BindView(R.id.tv_commissionAmt)
    TextView tv_commissionAmt;

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    private HistoryCommissionViewModel historyCommissionViewModel;
    /**
     * Rows shared with detailsIncomeAdapter; RefreshUtils updates it in place across pages.
     */
    private List<CommissionListInfo.CommissionListBean> adapterList;
    private DetailsIncomeAdapter detailsIncomeAdapter;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("收益明细");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews(Bundle bundle) {
        super.initViews(bundle);
        initStatusBar();
        // Null or empty selects the today mode in getCommissionInfo; any other value is passed to
        // the view model as-is.
        month = getIntent().getStringExtra("month");

        adapterList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailsIncomeAdapter = new DetailsIncomeAdapter(this, adapterList, R.layout.item_income_details);
        recyclerView.setAdapter(detailsIncomeAdapter);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Issued after the adapter is attached, so setListData always has an adapter to update.
        getCommissionInfo();

        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Also overwrites the title set in initToolBar on every call: an absent month gives the today
     * title, a set month the income-details title.
     */
    private void getCommissionInfo() {
        if (TextUtils.isEmpty(this.month)) {
            getTodayCommissionInfo();
            this.bar_tv_Title.setText("今日明细");
        } else {
            getMonthCommissionInfo();
            this.bar_tv_Title.setText("收益明细");
        }
    }

    /**
     * 1-based page sent as a string, e.g. the third load-more sends "4".
     */
    private int pagerIndex = 1;
    private String month;

    private void setDetailsData(CommissionDetailsInfo detailsInfo) {
        // Only a res_code of 1 with a result updates the labels; any other reply leaves the
        // previous amounts shown.
        if (detailsInfo.res_code == 1 && detailsInfo.result != null) {
            // An empty or null total is shown as "0.00", so a blank value becomes ￥0.00 rather
            // than just ￥.
            tv_managementAmt.setText("￥" + (TextUtils.isEmpty(detailsInfo.result.managementTotalCommission) ? "0.00" : detailsInfo.result.managementTotalCommission));
            tv_commissionAmt.setText("￥" + (TextUtils.isEmpty(detailsInfo.result.saleTotalCommission) ? "0.00" : detailsInfo.result.saleTotalCommission));
        }
    }

    private void setListData(CommissionListInfo commissionListInfo) {
        // The current pagerIndex is passed with the reply, so it must still hold the page that was
        // requested.
        RefreshUtils.resetRefresh(pagerIndex, adapterList, commissionListInfo.result, detailsIncomeAdapter, smartRefreshLayout);
    }


    private void getMonthCommissionInfo() {
        historyCommissionViewModel.getMonthCommissionInfoData(month);
        // The summary is requested again on every page, not just the first, so load-more also
        // refreshes the totals.
        historyCommissionViewModel.getMonthCommissionListInfoData(month, "" + pagerIndex);
    }

    private void getTodayCommissionInfo() {
        historyCommissionViewModel.getTodayCommissionInfoData();
        historyCommissionViewModel.getTodayCommissionListInfoData("" + pagerIndex);
    }


    @Override
    protected void bindViewModel() {
        historyCommissionViewModel = ViewModelProviders.of(this).get(HistoryCommissionViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        //今日收益统计
        historyCommissionViewModel.onTodayCommissionInfoData().observe(this, commissionDetailsInfo -> setDetailsData(commissionDetailsInfo));

        //列表数据
        historyCommissionViewModel.onTodayCommissionListInfoData().observe(this, commissionListInfo -> {
            setListData(commissionListInfo);
        });

        //历史收益月份统计
        historyCommissionViewModel.onMonthCommissionInfoData().observe(this, commissionDetailsInfo -> {
            setDetailsData(commissionDetailsInfo);
        });
        //列表数据
        historyCommissionViewModel.onMonthCommissionListInfoData().observe(this, commissionListInfo -> setListData(commissionListInfo));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request so the next page is fetched; the mode is chosen again from
        // month on each call.
        pagerIndex++;
        getCommissionInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 lets RefreshUtils treat the reply as a fresh first page.
        pagerIndex = 1;
        getCommissionInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_details_today;
    }
}
