/*
 * Hosts the order confirmation screen inside one OrderConfirmFragment. jump stores the cart items
 * as JSON; bindViewModel parses them back and builds a fragment from them; initViews then attaches
 * that fragment to frame_main unless one is already there. Activity results are forwarded to
 * whichever fragment the field holds.
 */
package com.fenbetra.jinaup.view.order.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 订单确认界面
 */
public class OrderConfirmActivity extends AbsLifecycleActivity{

    private OrderConfirmFragment fragment;

    private List<CartBean> cartBeanList;

    private Gson gson;

    public static void jump(Context context, List<CartBean> cartBeans) {
        Gson gson = new Gson();
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("cartBeanList", gson.toJson(cartBeans));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void bindViewModel() {
        gson = new Gson();
        // The TypeToken keeps the CartBean element type, which a plain class literal would lose to
        // erasure.
        cartBeanList = gson.fromJson(getIntent().getStringExtra("cartBeanList"), new TypeToken<List<CartBean>>() {
        }.getType());
        // A new fragment is built every time, even when initFragment later swaps in a restored
        // one.
        fragment = OrderConfirmFragment.newInstance(cartBeanList);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        // After a restore, the existing fragment takes the field's place so that results reach the
        // fragment on screen.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof OrderConfirmFragment) {
            fragment = (OrderConfirmFragment) getSupportFragmentManager().findFragmentById(R.id.frame_main);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only when none is already present, so a restored one is reused.
        fragmentTransaction.add(R.id.frame_main,fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment field is always set by this point, either by bindViewModel or by
        // initFragment.
        fragment.onActivityResult(requestCode,resultCode,data);
    }
}
