/*
 * Connects OrderPayActivity to its layout. Six views are looked up by id and stored in the
 * activity's fields, and four clickable views get listeners that forward to onViewClicked. The
 * clickable views are also kept here so unbind can remove their listeners and clear every
 * reference, after which the object cannot be unbound again.
 */
package com.fenbetra.jinaup.view.order.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
    private OrderPayActivity target;
    private View view2131296798;
    private View view2131297020;
    private View view2131296797;
    private View view2131296828;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at once if no view has this id or the view is not of the given
        // type, and the failure message names the field.
        target.meterTimeLimit = Utils.findRequiredViewAsType(source, R.id.meter_time_limit, "field 'meterTimeLimit'", Chronometer.class);
        target.textMoneyPay = Utils.findRequiredViewAsType(source, R.id.text_money_pay, "field 'textMoneyPay'", TextView.class);
        target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
        target.textMoneyCoupon = Utils.findRequiredViewAsType(source, R.id.text_money_coupon, "field 'textMoneyCoupon'", TextView.class);
        target.imageAliCheck = Utils.findRequiredViewAsType(source, R.id.image_ali_check, "field 'imageAliCheck'", ImageView.class);
        target.imageWechatCheck = Utils.findRequiredViewAsType(source, R.id.image_wechat_check, "field 'imageWechatCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.relative_back, "method 'onViewClicked'");
        view2131296798 = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled, which keeps a double tap on pay from starting two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_pay, "method 'onViewClicked'");
        view2131297020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_ali, "method 'onViewClicked'");
        view2131296797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_wechat, "method 'onViewClicked'");
        view2131296828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPayActivity target = this.target;
        // target is cleared first, so a second unbind reaches this check and throws instead of
        // touching views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.meterTimeLimit = null;
        target.textMoneyPay = null;
        target.textMoneyTotal = null;
        target.textMoneyCoupon = null;
        target.imageAliCheck = null;
        target.imageWechatCheck = null;

        // Removing the listeners releases the anonymous classes' references to the activity.
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131297020.setOnClickListener(null);
        view2131297020 = null;
        view2131296797.setOnClickListener(null);
        view2131296797 = null;
        view2131296828.setOnClickListener(null);
        view2131296828 = null;
    }
}
