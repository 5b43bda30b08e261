/*
 * Opens the detail screen for one order. jump serializes the OrderBean to JSON in the Intent.
 * bindViewModel parses that JSON back and builds an OrderDetailFragment from it. initViews then
 * shows that fragment in the layout's frame_main container.
 */
package com.fenbetra.jinaup.view.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.google.gson.Gson;

public class OrderDetailActivity extends AbsLifecycleActivity {
    /**
     *  订单信息
     */
    private OrderBean orderBean;
    /**
     *  Gson
     */
    private Gson gson;
    private OrderDetailFragment fragment;

    public static void jump(Context context, OrderBean orderBean) {
        Gson gson = new Gson();
        Intent intent = new Intent(context, OrderDetailActivity.class);

        // The key "orderBean" must match the one read in bindViewModel.
        intent.putExtra("orderBean", gson.toJson(orderBean));
        context.startActivity(intent);
    }

    @Override
    protected void bindViewModel() {
        gson = new Gson();
        // bindViewModel has to run before initViews, because initFragment commits the fragment
        // created here and it must not be null then.
        orderBean = gson.fromJson(getIntent().getStringExtra("orderBean"), OrderBean.class);
        fragment = OrderDetailFragment.newInstance(orderBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initFragment();
    }
    /**
     *  跳入碎片
     */
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in frame_main, so the detail fragment is not
        // stacked over another one.
        ft.replace(R.id.frame_main,fragment);
        ft.commit();
    }
}
