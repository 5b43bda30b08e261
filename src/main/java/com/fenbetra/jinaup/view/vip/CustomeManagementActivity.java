/*
 * Lists a user's team in pages, in one of two groups chosen by tapping either the fans tile or the
 * VIP tile, with pull-to-refresh and load-more. Every request goes through getUserTeamInfo, built
 * from two shared fields: requestUserType ("0" or "1") and pagerIndex. Clicks, refresh and
 * load-more only change those fields and then call it. The view model's response LiveData is
 * observed in liveDataObserve, which updates the adapter's type and merges the page into
 * adapterList through RefreshUtils. bindViewModel must run before any request, or
 * userTeamInfoViewModel is null.
 */
package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.CustomManagementAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.vip.UserTeamInfo;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.viewmodel.UserTeamInfoViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomeManagementActivity extends AbsLifecycleActivity implements View.OnClickListener , OnRefreshListener, OnLoadMoreListener{
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    @BindView(R.id.tRecycleView)
    RecyclerView recycleView;

    @BindView(R.id.ll_myFans)
    LinearLayout ll_myFans;
    @BindView(R.id.ll_myVip)
    LinearLayout ll_myVip;

    @BindView(R.id.tv_fansCount)
    TextView tv_fansCount;
    @BindView(R.id.tv_vipCount)
    TextView tv_vipCount;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list shared with the adapter; RefreshUtils fills it in place, so it must not be
     * replaced after initRecycleView.
     */
    private List<UserTeamInfo.UserTeamBean> adapterList;

    private CustomManagementAdapter customManagementAdapter;
    /**
     * "0" is sent when the fans tile is chosen and "1" for the VIP tile; it is also passed to the
     * adapter.
     */
    private String requestUserType="0";


    private UserTeamInfoViewModel userTeamInfoViewModel;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("客户管理");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custome_management;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Intent intent = getIntent();
        String totalInviteNumber = intent.getStringExtra("totalInviteNumber");
        String totalMemberNumber = intent.getStringExtra("totalMemberNumber");

        adapterList = new ArrayList<>();

        // The response observer uses customManagementAdapter, created on the next line, so a reply
        // must not be handled before initRecycleView has run.
        getUserTeamInfo();
        initRecycleView();

        // Fans are invites minus members, e.g. "12" and "5" show 7. A null or non-numeric extra
        // makes parseInt throw NumberFormatException.
        tv_fansCount.setText(""+(Integer.parseInt(totalInviteNumber)-Integer.parseInt(totalMemberNumber)));
        tv_vipCount.setText(totalMemberNumber);

        ll_myFans.setOnClickListener(this);
        ll_myVip.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 1-based page number, set back to 1 by refresh and by either tile, and raised by one for each
     * load-more.
     */
    private int pagerIndex = 1;
    public void getUserTeamInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pagerIndex);
        map.put("userType",requestUserType);
        // Result arrives asynchronously through onRespInfoLiveData, not as a return value.
        userTeamInfoViewModel.getUserTeamInfo(map);
    }

    @Override
    protected void bindViewModel() {
        userTeamInfoViewModel = ViewModelProviders.of(this).get(UserTeamInfoViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        //我的团队信息
        userTeamInfoViewModel.onRespInfoLiveData().observe(this, userTeamInfo -> {
            // Pushes the current group into the adapter before the rows for that group are merged.
            customManagementAdapter.refreshAdapter(requestUserType);
            // RefreshUtils gets the page number with the list, so pagerIndex must still hold the
            // page that produced this response.
            RefreshUtils.resetRefresh(pagerIndex,adapterList,userTeamInfo.result,customManagementAdapter,smartRefreshLayout);
        });
    }

    private void initRecycleView() {
        customManagementAdapter = new CustomManagementAdapter(this,requestUserType,adapterList, R.layout.item_myfans);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(customManagementAdapter);
        // Not focusable and no nested scrolling, so the list does not take focus or scroll apart
        // from the refresh layout around it.
        recycleView.setFocusable(false);
        recycleView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Switching group starts again from page 1, so rows from the other group are not paged
        // onward.
        switch (v.getId()){
            case R.id.ll_myFans:
                requestUserType = "0";
                pagerIndex = 1;
                getUserTeamInfo();
                break;
            case R.id.ll_myVip:
                pagerIndex = 1;
                requestUserType = "1";
                getUserTeamInfo();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pagerIndex = 1;
        getUserTeamInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request, so the next page is asked for; a failed load leaves the
        // counter already advanced.
        pagerIndex++;
        getUserTeamInfo();
    }
}
