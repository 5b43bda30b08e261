/*
 * Wires the image, name and price fields of a recommendation row holder to their views, and clears
 * them on unbind. unbind can run once; a second call throws IllegalStateException.
 */
package com.fenbetra.jinaup.holder.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class CartRecommendHolder$ViewHolder_ViewBinding implements Unbinder {
    private CartRecommendHolder.ViewHolder target;

    @UiThread
    public CartRecommendHolder$ViewHolder_ViewBinding(CartRecommendHolder.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source or the view is not of the
        // stated class, so the row layout must keep all three ids.
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartRecommendHolder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIcon = null;
        target.textName = null;
        target.textPrice = null;
    }
}
