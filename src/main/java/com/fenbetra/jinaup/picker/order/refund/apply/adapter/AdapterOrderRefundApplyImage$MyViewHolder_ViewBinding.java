/*
 * Finds the image and delete views for one AdapterOrderRefundApplyImage row and stores them in its
 * holder. unbind sets them to null and throws IllegalStateException if it is called a second time.
 */
package com.fenbetra.jinaup.picker.order.refund.apply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterOrderRefundApplyImage$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterOrderRefundApplyImage.MyViewHolder target;

  @UiThread
  public AdapterOrderRefundApplyImage$MyViewHolder_ViewBinding(AdapterOrderRefundApplyImage.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the requested type.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.relativeDelete = Utils.findRequiredViewAsType(source, R.id.relative_delete, "field 'relativeDelete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderRefundApplyImage.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.relativeDelete = null;
  }
}
