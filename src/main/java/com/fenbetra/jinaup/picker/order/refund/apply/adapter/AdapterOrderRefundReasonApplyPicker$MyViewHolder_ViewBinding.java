/*
 * Finds the check row, reason label and check icon for one reason row and stores them in its
 * holder. unbind sets them back to null and throws if it is called twice.
 */
package com.fenbetra.jinaup.picker.order.refund.apply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterOrderRefundReasonApplyPicker$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterOrderRefundReasonApplyPicker.MyViewHolder target;

  @UiThread
  public AdapterOrderRefundReasonApplyPicker$MyViewHolder_ViewBinding(
      AdapterOrderRefundReasonApplyPicker.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, and the quoted
    // text names the field that needed it.
    target.relativeCheck = Utils.findRequiredViewAsType(source, R.id.relative_check, "field 'relativeCheck'", RelativeLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderRefundReasonApplyPicker.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeCheck = null;
    target.textName = null;
    target.imageCheck = null;
  }
}
