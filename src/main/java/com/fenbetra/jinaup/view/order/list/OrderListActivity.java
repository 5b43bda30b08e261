/*
 * Shows the user's orders in four swipeable tabs, each backed by an OrderListFragment for one
 * status index, and opens on the tab chosen by the launching intent. jump puts the status into the
 * intent under the "orderStatus" key, and bindViewModel reads it back. bindViewModel then builds
 * the tab titles and one fragment per title, and initFragment wires both lists into the pager
 * adapter and the tab strip. The title list and the fragment list must keep the same length and
 * order, since tab i shows the fragment built with index i.
 */
package com.fenbetra.jinaup.view.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.holder.order.AdapterOrderListPager;
import com.fenbetra.jinaup.widget.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends AbsLifecycleActivity {
    @BindView(R.id.slid_title)
    SlidingTabLayout slidTitle;
    @BindView(R.id.pager_main)
    NestedViewPager pagerMain;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;

    private List<String> titleList;
    private AdapterOrderListPager adapterOrderListPager;
    private List<OrderListFragment> fragmentList;
    /**
     * Index of the tab to select on open, read from the intent in bindViewModel.
     */
    private int orderStatus;

    /**
     * @param orderType 0全部 1待付款 2待发货 3待收货
     */
    public static void jump(Context context, int orderType) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("orderStatus", orderType);
        context.startActivity(intent);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("我的订单");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void bindViewModel() {
        // The default of 0 selects the first tab when the activity is started without that extra.
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("待付款");
        titleList.add("待发货");
        titleList.add("待收货");
        fragmentList = new ArrayList<>();
        // Each fragment receives its own position as its status, so the order of the titles fixes
        // which status each tab queries.
        for (int i = 0; i < titleList.size(); i++) {
            fragmentList.add(OrderListFragment.newInstance(i));
        }
        initFragment();
    }

    private void initFragment() {
        adapterOrderListPager = new AdapterOrderListPager(getSupportFragmentManager(), titleList, fragmentList);
        pagerMain.setAdapter(adapterOrderListPager);
        // Keeping every page alive means switching tabs doesn't rebuild a fragment and refetch its
        // list.
        pagerMain.setOffscreenPageLimit(titleList.size());
        slidTitle.setViewPager(pagerMain, titleList.toArray(new String[titleList.size()]));
        // Runs after setViewPager so the tab strip already has its tabs when the saved index is
        // selected.
        slidTitle.setCurrentTab(orderStatus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }
}
