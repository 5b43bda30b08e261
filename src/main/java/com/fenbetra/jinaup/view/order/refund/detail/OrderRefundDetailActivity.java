/*
 * Opens a screen showing one order product's refund details. jump writes the product into the
 * start intent as a JSON string, bindViewModel parses it back and builds the detail fragment, and
 * initViews places that fragment in the frame_main container. initFragment uses the fragment
 * field, so bindViewModel has to run before initViews.
 */
package com.fenbetra.jinaup.view.order.refund.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.google.gson.Gson;

public class OrderRefundDetailActivity extends AbsLifecycleActivity {
    private Gson gson;
    private OrderProductBean productBean;
    private OrderRefundDetailFragment fragment;

    /**
     * The extra key here must match the one bindViewModel reads; the bean travels as a JSON
     * string.
     */
    public static void jump(Context context, OrderProductBean detailProduct) {
        Gson gson = new Gson();
        Intent intent = new Intent(context, OrderRefundDetailActivity.class);
        intent.putExtra("productBean", gson.toJson(detailProduct));
        context.startActivity(intent);
    }

    @Override
    protected void bindViewModel() {
        gson = new Gson();
        productBean = gson.fromJson(getIntent().getStringExtra("productBean"), OrderProductBean.class);
        // A fresh fragment is built every time, even after recreation, although initFragment may
        // keep a restored one instead.
        fragment = OrderRefundDetailFragment.newInstance(productBean);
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

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation a previously added fragment can already sit in frame_main, and adding
        // again would stack a second copy.
        if (fm.findFragmentById(R.id.frame_main) != null) {
            return;
        }
        FragmentTransaction tx = fm.beginTransaction();
        // A new fragment is added only when the container holds none yet; a restored one is kept.
        tx.add(R.id.frame_main, fragment);
        tx.commit();
    }
}
