/*
 * Shows a paged list of the user's coupons for one state, passed in through newInstance as
 * couponState. initView builds the list and adapter, then requests page 1 through
 * UserCouponInfoViewModel. Each response arrives on the live data observed in liveDataObserve and
 * is merged into adapterList by RefreshUtils.resetRefresh. Pulling to refresh resets pagerIndex to
 * 1, and loading more raises it before the next request. The adapter's use button posts a
 * tab-switch event and closes the host activity.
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
import com.fenbetra.jinaup.adapter.CouponsAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.entity.setting.UserCouponInfo;
import com.fenbetra.jinaup.event.checkMainTabEvent;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.viewmodel.UserCouponInfoViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponsFragment extends AbsLifecycleFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Page number of the latest request, starting at 1; it is also passed to resetRefresh with
     * each response.
     */
    private int pagerIndex = 1;
    private UserCouponInfoViewModel userCouponInfoViewModel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_des)
    TextView emptyDes;
    private List<UserCouponInfo> adapterList;
    private CouponsAdapter myOrderAdapter;
    /**
     * State sent with every request and given to the adapter; MyCouponsActivity passes "0", "1" or
     * "2".
     */
    private String couponState;

    /**
     * Stores the state in the arguments bundle so initView can read it back.
     */
    public static CouponsFragment newInstance(String couponState) {
        Bundle args = new Bundle();
        args.putString("couponState", couponState);
        CouponsFragment fragment = new CouponsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Reads the state stored by newInstance, so the fragment needs to be created through that
        // method.
        couponState = getArguments().getString("couponState");

        adapterList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myOrderAdapter = new CouponsAdapter(getActivity(), couponState, adapterList, R.layout.item_coupons);
        recyclerView.setAdapter(myOrderAdapter);


        emptyIcon.setImageResource(R.mipmap.empty_coupon);
        emptyDes.setText("暂时没有可用优惠券哦～");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The position is ignored: any use button sends the user to tab 0 and finishes the
        // activity that holds this fragment.
        myOrderAdapter.setOnUserBtnClickListener(position -> {
            EventBus.getDefault().post(new checkMainTabEvent(0));
            getActivity().finish();
        });
        // Needs userCouponInfoViewModel, which bindViewModel sets.
        getUserCouponList();
    }

    private void getUserCouponList() {
        // The page number is sent as a string, so pagerIndex 2 becomes "2".
        userCouponInfoViewModel.getUserTeamInfo(pagerIndex + "", couponState);
    }

    @Override
    protected void bindViewModel() {
        userCouponInfoViewModel = ViewModelProviders.of(this).get(UserCouponInfoViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        userCouponInfoViewModel.onUserTeamInfoLiveData()
                .observe(this, entity -> {
                    // Responses from both refresh and load more come through this one observer,
                    // together with the current pagerIndex.
                    RefreshUtils.resetRefresh(pagerIndex, adapterList, entity.result, myOrderAdapter, smartRefreshLayout, recyclerView, emptyView);

                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pagerIndex = 1;
        getUserCouponList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before the request, so after page 1 the next load asks for page 2 until a
        // refresh resets it.
        pagerIndex++;
        getUserCouponList();
    }
}
