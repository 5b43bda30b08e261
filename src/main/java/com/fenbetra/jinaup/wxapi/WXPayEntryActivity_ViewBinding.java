/*
 * Connects the activity's layout to its fields and clicks. The constructor looks up seventeen
 * views by id and stores them in the activity. It routes clicks on five views (the pay button,
 * back, mall and the two payment rows) to onViewClicked. Those five views are also kept here so
 * unbind can detach their listeners. unbind may run once, after which the activity's view fields
 * are null.
 */
package com.fenbetra.jinaup.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the binding has already ended.
     */
    private WXPayEntryActivity target;

    /**
     * These references are held only so unbind can remove the click listeners.
     */
    private View viewTextPay;
    private View viewRelativeBack;
    private View viewRelativeMall;
    private View viewRelativeAli;
    private View viewRelativeWechat;

    /**
     * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
     * window.
     */
    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the field or method when the id is absent from source
     * or the view has another type. A layout change that drops any of these ids therefore breaks
     * construction.
     */
    @UiThread
    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        this.target = target;

        View view;
        target.textNumberOrder = Utils.findRequiredViewAsType(source, R.id.text_number_order, "field 'textNumberOrder'", TextView.class);
        target.textTimeOrder = Utils.findRequiredViewAsType(source, R.id.text_time_order, "field 'textTimeOrder'", TextView.class);
        target.textPayType = Utils.findRequiredViewAsType(source, R.id.text_pay_type, "field 'textPayType'", TextView.class);
        target.textMoneyPaySuccess = Utils.findRequiredViewAsType(source, R.id.text_money_pay_success, "field 'textMoneyPaySuccess'", TextView.class);
        target.meterTimeLimit = Utils.findRequiredViewAsType(source, R.id.meter_time_limit, "field 'meterTimeLimit'", Chronometer.class);
        target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
        target.textMoneyCoupon = Utils.findRequiredViewAsType(source, R.id.text_money_coupon, "field 'textMoneyCoupon'", TextView.class);
        target.textMoneyPay = Utils.findRequiredViewAsType(source, R.id.text_money_pay, "field 'textMoneyPay'", TextView.class);
        target.imageAliCheck = Utils.findRequiredViewAsType(source, R.id.image_ali_check, "field 'imageAliCheck'", ImageView.class);
        target.imageWechatCheck = Utils.findRequiredViewAsType(source, R.id.image_wechat_check, "field 'imageWechatCheck'", ImageView.class);
        // The pay button is both a field and a click target, so it is found once, cast for the
        // field, kept for unbind and then given a listener.
        view = Utils.findRequiredView(source, R.id.text_pay, "field 'textPay' and method 'onViewClicked'");
        target.textPay = Utils.castView(view, R.id.text_pay, "field 'textPay'", TextView.class);
        viewTextPay = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a quick double tap on pay reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.linearSuccess = Utils.findRequiredViewAsType(source, R.id.linear_success, "field 'linearSuccess'", LinearLayout.class);
        target.linearFail = Utils.findRequiredViewAsType(source, R.id.linear_fail, "field 'linearFail'", LinearLayout.class);
        target.linearPayType = Utils.findRequiredViewAsType(source, R.id.linear_pay_type, "field 'linearPayType'", LinearLayout.class);
        target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.relative_back, "method 'onViewClicked'");
        viewRelativeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_mall, "method 'onViewClicked'");
        viewRelativeMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_ali, "method 'onViewClicked'");
        viewRelativeAli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_wechat, "method 'onViewClicked'");
        viewRelativeWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * A second call throws. The target reference is dropped first, then every bound field is
     * nulled and each click listener removed. After that, neither the activity nor the views stay
     * reachable from each other through this object.
     */
    @Override
    @CallSuper
    public void unbind() {
        WXPayEntryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textNumberOrder = null;
        target.textTimeOrder = null;
        target.textPayType = null;
        target.textMoneyPaySuccess = null;
        target.meterTimeLimit = null;
        target.textMoneyTotal = null;
        target.textMoneyCoupon = null;
        target.textMoneyPay = null;
        target.imageAliCheck = null;
        target.imageWechatCheck = null;
        target.textPay = null;
        target.imageIcon = null;
        target.textTitle = null;
        target.linearSuccess = null;
        target.linearFail = null;
        target.linearPayType = null;
        target.relativeBottom = null;
        // Listeners are removed before the view references are dropped, because these fields are
        // the only way this object reaches the views.
        viewTextPay.setOnClickListener(null);
        viewTextPay = null;
        viewRelativeBack.setOnClickListener(null);
        viewRelativeBack = null;
        viewRelativeMall.setOnClickListener(null);
        viewRelativeMall = null;
        viewRelativeAli.setOnClickListener(null);
        viewRelativeAli = null;
        viewRelativeWechat.setOnClickListener(null);
        viewRelativeWechat = null;
    }
}
