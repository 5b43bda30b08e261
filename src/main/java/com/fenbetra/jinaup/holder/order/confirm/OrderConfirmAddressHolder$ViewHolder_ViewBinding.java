/*
 * Links the ten views of the address-and-identity row, found by id, to the matching fields of its
 * holder, and clears them on unbind. This covers the filled and empty address blocks, the identity
 * section with its filled and empty blocks, and the name, phone, address, identity name and card
 * texts. The constructor must run before the holder's fields are read.
 */
package com.fenbetra.jinaup.holder.order.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderConfirmAddressHolder$ViewHolder_ViewBinding implements Unbinder {
    private OrderConfirmAddressHolder.ViewHolder target;

    @UiThread
    public OrderConfirmAddressHolder$ViewHolder_ViewBinding(OrderConfirmAddressHolder.ViewHolder target,
            View source) {
        this.target = target;

        // Every lookup is required, so a view missing from adapter_order_confirm_address, or of
        // another class, fails here at bind time.
        target.linearBind = Utils.findRequiredViewAsType(source, R.id.linear_bind, "field 'linearBind'", LinearLayout.class);
        target.linearAddressNone = Utils.findRequiredViewAsType(source, R.id.linear_address_none, "field 'linearAddressNone'", LinearLayout.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
        target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
        target.linearAddress = Utils.findRequiredViewAsType(source, R.id.linear_address, "field 'linearAddress'", LinearLayout.class);
        target.linearBindNone = Utils.findRequiredViewAsType(source, R.id.linear_bind_none, "field 'linearBindNone'", LinearLayout.class);
        target.textBindName = Utils.findRequiredViewAsType(source, R.id.text_bind_name, "field 'textBindName'", TextView.class);
        target.textBindCard = Utils.findRequiredViewAsType(source, R.id.text_bind_card, "field 'textBindCard'", TextView.class);
        target.relativeBind = Utils.findRequiredViewAsType(source, R.id.relative_bind, "field 'relativeBind'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmAddressHolder.ViewHolder target = this.target;
        // Unbind works only once; the first call sets target to null and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.linearBind = null;
        target.linearAddressNone = null;
        target.textName = null;
        target.textPhone = null;
        target.textAddress = null;
        target.linearAddress = null;
        target.linearBindNone = null;
        target.textBindName = null;
        target.textBindCard = null;
        target.relativeBind = null;
    }
}
