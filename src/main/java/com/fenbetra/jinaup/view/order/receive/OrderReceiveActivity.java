/*
 * Shows the order-received screen, which needs no extras and no view model. It has three actions:
 * back closes the screen, continue shopping posts a checkMainTabEvent with index 0 for a
 * subscriber to switch tabs, and comment only shows a toast.
 */
package com.fenbetra.jinaup.view.order.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.event.checkMainTabEvent;
import com.fenbetra.jinaup.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单收货成功
 */
public class OrderReceiveActivity extends AbsLifecycleActivity {

    /**
     * 页面跳转
     */
    public static void jump(Context context) {
        context.startActivity(new Intent(context, OrderReceiveActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail_receive;
    }

    /**
     * The screen loads no data, so nothing is bound here.
     */
    @Override
    protected void bindViewModel() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @OnClick({R.id.relative_back, R.id.text_mall, R.id.text_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                //返回
                finish();
                break;
            case R.id.text_mall:
                //继续购物，切换到首页商城 tab
                EventBus.getDefault().post(new checkMainTabEvent(0));
                break;
            case R.id.text_comment:
                //评论
                ToastUtil.showToast(this, "该版本暂不支持评论");
                break;
            default:
                break;
        }
    }
}
