/*
 * Links OrderDetailTimeHolder.ViewHolder's single textTime field to its view and clears it on
 * unbind; a second unbind throws because the target is already null.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderDetailTimeHolder$ViewHolder_ViewBinding implements Unbinder {
    private OrderDetailTimeHolder.ViewHolder target;

    @UiThread
    public OrderDetailTimeHolder$ViewHolder_ViewBinding(OrderDetailTimeHolder.ViewHolder target, View source) {
        this.target = target;

        // Throws if the layout has no text_time view or that view is not a TextView.
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailTimeHolder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTime = null;
    }
}
