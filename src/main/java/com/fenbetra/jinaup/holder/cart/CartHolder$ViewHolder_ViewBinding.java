/*
 * Connects the eleven annotated fields of a cart row holder to the views in its inflated layout,
 * and clears them again on unbind. The constructor runs when ButterKnife.bind is called for the
 * holder. unbind may run only once, and after it the binding no longer points at the holder.
 */
package com.fenbetra.jinaup.holder.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class CartHolder$ViewHolder_ViewBinding implements Unbinder {
    private CartHolder.ViewHolder target;

    @UiThread
    public CartHolder$ViewHolder_ViewBinding(CartHolder.ViewHolder target, View source) {
        this.target = target;

        // Each lookup must find a view with the given id and type under source. If one is missing
        // or is of another class, the call throws with the field name in its message, so the
        // layout and the fields must stay in step.
        target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relativeMain'", RelativeLayout.class);
        target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
        target.relativeCheck = Utils.findRequiredViewAsType(source, R.id.relative_check, "field 'relativeCheck'", RelativeLayout.class);
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textSku = Utils.findRequiredViewAsType(source, R.id.text_sku, "field 'textSku'", TextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
        target.imageSub = Utils.findRequiredViewAsType(source, R.id.image_sub, "field 'imageSub'", ImageView.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
        target.imageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'imageAdd'", ImageView.class);
        target.textDelete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'textDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing the fields makes any later unbind call throw
        // IllegalStateException.
        CartHolder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the holder from pinning the row's views once it is
        // unbound.
        target.relativeMain = null;
        target.imageCheck = null;
        target.relativeCheck = null;
        target.imageIcon = null;
        target.textTitle = null;
        target.textSku = null;
        target.textPrice = null;
        target.imageSub = null;
        target.textCount = null;
        target.imageAdd = null;
        target.textDelete = null;
    }
}
