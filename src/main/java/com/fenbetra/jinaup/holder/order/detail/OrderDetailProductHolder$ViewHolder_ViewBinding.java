/*
 * Links the seven view fields of OrderDetailProductHolder.ViewHolder to the product row's views by
 * resource id and releases them on unbind. The stored target also serves as a one-time guard, so a
 * second unbind throws.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderDetailProductHolder$ViewHolder_ViewBinding implements Unbinder {
    private OrderDetailProductHolder.ViewHolder target;

    @UiThread
    public OrderDetailProductHolder$ViewHolder_ViewBinding(OrderDetailProductHolder.ViewHolder target, View source) {
        this.target = target;

        // Throws while the binding is being built if the layout lacks this id or the view is not
        // an ImageView; the quoted text names the field in that error.
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textSku = Utils.findRequiredViewAsType(source, R.id.text_sku, "field 'textSku'", TextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
        target.textRefundApply = Utils.findRequiredViewAsType(source, R.id.text_refund_apply, "field 'textRefundApply'", TextView.class);
        target.textRefund = Utils.findRequiredViewAsType(source, R.id.text_refund, "field 'textRefund'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailProductHolder.ViewHolder target = this.target;
        // Target is null only after an earlier unbind, so a repeated call is reported instead of
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound view is nulled so the holder stops referencing the row's views.
        target.imageIcon = null;
        target.textTitle = null;
        target.textSku = null;
        target.textPrice = null;
        target.textCount = null;
        target.textRefundApply = null;
        target.textRefund = null;
    }
}
