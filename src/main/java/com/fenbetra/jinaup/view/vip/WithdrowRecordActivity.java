/*
 * Lists the user's past withdrawal requests page by page and shows the withdrawn total. getData
 * requests the income figures and the current page through two view models. The list observer
 * passes pagerIndex, the shared adapterList and the result to RefreshUtils.resetRefresh, together
 * with the adapter, refresh layout, list and empty view. Pull-to-refresh resets pagerIndex to 1
 * and load-more adds one before calling getData again, so pagerIndex must hold the page that the
 * next response belongs to.
 */
package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.WithdrowRecordAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.vip.ApplyCashListInfo;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.utils.StatusBarUtils;
import com.fenbetra.jinaup.viewmodel.VipViewModel;
import com.fenbetra.jinaup.viewmodel.WithDrowViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrowRecordActivity extends AbsLifecycleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    @BindView(R.id.tv_accountAmt)
    TextView tv_accountAmt;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;


    private WithdrowRecordAdapter withdrowRecordAdapter;
    /**
     * Backing list handed to the adapter; resetRefresh receives this same list with each response.
     */
    private List<ApplyCashListInfo.ResultBean> adapterList;
    private VipViewModel vipViewModel;
    private WithDrowViewModel withDrowViewModel;


    /**
     * Starts at 1; onRefresh sets it back to 1, and onLoadMore adds one before each request.
     */
    private int pagerIndex = 1 ;//页码
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_des)
    TextView emptyDes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrow_record;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("提现列表");
        bar_tv_Title.setTextColor(getResources().getColor(R.color.white));
        bar_iv_back.setImageResource(R.mipmap.toolbar_back_white);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtils.setStatusColor(this,true,true,R.color.white);
        titleBar.setBackgroundColor(Color.TRANSPARENT);

        // The list must exist before the adapter is built, since the adapter is given this same
        // instance.
        adapterList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        withdrowRecordAdapter = new WithdrowRecordAdapter(this,adapterList,R.layout.item_withdrow_record);
        recyclerView.setAdapter(withdrowRecordAdapter);

        emptyDes.setText("暂无提现记录哦～");

        //api请求
        getData();

        // Listeners are attached after the first getData, which has already requested page 1.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void getData(){
        vipViewModel.getIncomeActualData();//提现金额
        // The page is sent as a string; page 3, for example, becomes "3".
        withDrowViewModel.applyCashListInfo(pagerIndex+"");
    }

    @Override
    protected void bindViewModel() {
        withDrowViewModel = ViewModelProviders.of(this).get(WithDrowViewModel.class);
        vipViewModel = ViewModelProviders.of(this).get(VipViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();

        //提现金额
        vipViewModel.onIncomeActualData().observe(this,infoBeanBaseEntity -> {
            if(infoBeanBaseEntity.res_code == 1 && infoBeanBaseEntity.result != null){
                // Shows the withdrawals value, or 0.00 when it is empty; unlike the withdraw
                // screen, no currency sign is added.
                tv_accountAmt.setText((TextUtils.isEmpty(infoBeanBaseEntity.result.withdrawals)?"0.00":(infoBeanBaseEntity.result.withdrawals +"")));
            }
        });

        //提现列表
        withDrowViewModel.onApplyCashListData().observe(this,resultBeanBaseEntity -> {
            // Every list response goes to resetRefresh, whatever its content; how the page index
            // is used is decided there.
            RefreshUtils.resetRefresh(pagerIndex,adapterList,resultBeanBaseEntity.result,withdrowRecordAdapter,smartRefreshLayout,recyclerView,emptyView);
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pagerIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more also asks for the income figures again, because getData always sends both
        // requests.
        pagerIndex++;
        getData();
    }

}
