/*
 * Links each view field of OrderDetailOrderHolder.ViewHolder to its view in the order row and
 * releases those links later. The constructor looks up ten views by resource id in source and
 * assigns them straight into the target's fields. unbind nulls the same ten fields and drops the
 * target, so it can succeed only once per binding.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderDetailOrderHolder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
     * detected.
     */
    private OrderDetailOrderHolder.ViewHolder target;

    @UiThread
    public OrderDetailOrderHolder$ViewHolder_ViewBinding(OrderDetailOrderHolder.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class; the quoted text names the field in that error.
        target.meterTimeLimit = Utils.findRequiredViewAsType(source, R.id.meter_time_limit, "field 'meterTimeLimit'", Chronometer.class);
        target.linearPay = Utils.findRequiredViewAsType(source, R.id.linear_pay, "field 'linearPay'", LinearLayout.class);
        target.linearCancel = Utils.findRequiredViewAsType(source, R.id.linear_cancel, "field 'linearCancel'", LinearLayout.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
        target.textCodeNumber = Utils.findRequiredViewAsType(source, R.id.text_code_number, "field 'textCodeNumber'", TextView.class);
        target.textCopy = Utils.findRequiredViewAsType(source, R.id.text_copy, "field 'textCopy'", TextView.class);
        target.textTimePay = Utils.findRequiredViewAsType(source, R.id.text_time_pay, "field 'textTimePay'", TextView.class);
        target.linearTimePay = Utils.findRequiredViewAsType(source, R.id.linear_time_pay, "field 'linearTimePay'", LinearLayout.class);
        target.textTimeReceive = Utils.findRequiredViewAsType(source, R.id.text_time_receive, "field 'textTimeReceive'", TextView.class);
        target.linearTimeReceive = Utils.findRequiredViewAsType(source, R.id.linear_time_receive, "field 'linearTimeReceive'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailOrderHolder.ViewHolder target = this.target;
        // A second unbind fails fast instead of silently clearing a holder that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding lets go of the holder before its fields are cleared.
        this.target = null;

        // Nulling every bound view means the holder no longer keeps the row's views reachable once
        // unbound.
        target.meterTimeLimit = null;
        target.linearPay = null;
        target.linearCancel = null;
        target.textStatus = null;
        target.textCodeNumber = null;
        target.textCopy = null;
        target.textTimePay = null;
        target.linearTimePay = null;
        target.textTimeReceive = null;
        target.linearTimeReceive = null;
    }
}
