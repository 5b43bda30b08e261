/*
 * Opens the product detail screen for one product id, passed as the "productId" extra, and shows a
 * ProductDetailFragment built for that id.
 */
package com.fenbetra.jinaup.view.product.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;

/**
 * 商品详情
 */
public class ProductDetailsActivity extends AbsLifecycleActivity {

    private ProductDetailFragment fragment;

    public static void start(Context context, long pid) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("productId", pid);
        context.startActivity(intent);
    }

    @Override
    protected void bindViewModel() {
        // A missing extra gives product id 0. The fragment is built here because initViews adds
        // it, so this method must have run first.
        fragment = ProductDetailFragment.newInstance(getIntent().getLongExtra("productId", 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // After recreation the restored fragment is kept, and the one just built here is left
        // unused.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_main, fragment);
            ft.commit();
        }
    }
}
