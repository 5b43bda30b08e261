/*
 * Links the seven views of an order-group row to the matching fields of its holder, and clears
 * them on unbind. These are the number, the express type and city texts, the nested product list,
 * the free-shipping flag, and the shipping and total amounts. The constructor must run before the
 * holder's fields are read.
 */
package com.fenbetra.jinaup.holder.order.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderConfirmOrderHolder$ViewHolder_ViewBinding implements Unbinder {
    private OrderConfirmOrderHolder.ViewHolder target;

    @UiThread
    public OrderConfirmOrderHolder$ViewHolder_ViewBinding(OrderConfirmOrderHolder.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is required, so a view missing from adapter_order_confirm_order, or of
        // another class, fails here when the holder is created.
        target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
        target.textTypeExpress = Utils.findRequiredViewAsType(source, R.id.text_type_express, "field 'textTypeExpress'", TextView.class);
        target.textCityExpress = Utils.findRequiredViewAsType(source, R.id.text_city_express, "field 'textCityExpress'", TextView.class);
        target.recyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'recyclerProduct'", RecyclerView.class);
        target.textFreeExpress = Utils.findRequiredViewAsType(source, R.id.text_free_express, "field 'textFreeExpress'", TextView.class);
        target.textMoneyExpress = Utils.findRequiredViewAsType(source, R.id.text_money_express, "field 'textMoneyExpress'", TextView.class);
        target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmOrderHolder.ViewHolder target = this.target;
        // Unbind works only once; after the first call target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views, including the nested
        // RecyclerView.
        target.textNumber = null;
        target.textTypeExpress = null;
        target.textCityExpress = null;
        target.recyclerProduct = null;
        target.textFreeExpress = null;
        target.textMoneyExpress = null;
        target.textMoneyTotal = null;
    }
}
