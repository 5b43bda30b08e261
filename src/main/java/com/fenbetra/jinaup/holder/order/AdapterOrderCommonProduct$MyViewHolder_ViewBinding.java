/*
 * Links each of the five product-row views, found by id in the row layout, to the matching field
 * of the product holder, and clears those links on unbind. The constructor must run before the
 * holder's fields are read.
 */
package com.fenbetra.jinaup.holder.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterOrderCommonProduct$MyViewHolder_ViewBinding implements Unbinder {
    private AdapterOrderCommonProduct.MyViewHolder target;

    @UiThread
    public AdapterOrderCommonProduct$MyViewHolder_ViewBinding(AdapterOrderCommonProduct.MyViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is marked required, so a view missing from the layout, or of another class,
        // fails here at bind time instead of later in the adapter.
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textSku = Utils.findRequiredViewAsType(source, R.id.text_sku, "field 'textSku'", TextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterOrderCommonProduct.MyViewHolder target = this.target;
        // Unbind works only once, because target is set to null on the first call, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.imageIcon = null;
        target.textTitle = null;
        target.textSku = null;
        target.textPrice = null;
        target.textCount = null;
    }
}
