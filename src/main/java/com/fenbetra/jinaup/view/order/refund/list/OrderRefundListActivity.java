/*
 * Hosts the refund/after-sales list. It titles the toolbar and places one OrderRefundListFragment
 * into frame_main, and that fragment does all the loading. bindViewModel is left empty because the
 * activity holds no view model of its own.
 */
package com.fenbetra.jinaup.view.order.refund.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;

/**
 * 退款/售后列表
 */
public class OrderRefundListActivity extends AbsLifecycleActivity {

    public static void jump(Context context) {
        context.startActivity(new Intent(context, OrderRefundListActivity.class));
    }

    @Override
    protected void bindViewModel() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund_list;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        ((TextView) findViewById(R.id.bar_tv_title)).setText("退款/售后");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // This runs only on first creation. After recreation the fragment manager restores the
        // earlier fragment, and adding another here would stack a second list.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_main, new OrderRefundListFragment());
            ft.commit();
        }
    }
}
