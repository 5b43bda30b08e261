/*
 * Binds the six product content views into a ProductDetailProductContentHolder.ViewHolder. The
 * constructor fills the fields by id from the row view. unbind clears every one of them.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailProductContentHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailProductContentHolder.ViewHolder target;

  @UiThread
  public ProductDetailProductContentHolder$ViewHolder_ViewBinding(ProductDetailProductContentHolder.ViewHolder target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if its id is not in source or the view is of another
    // class. The quoted text names the field in that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textExpress = Utils.findRequiredViewAsType(source, R.id.text_express, "field 'textExpress'", TextView.class);
    target.textLeftUnit = Utils.findRequiredViewAsType(source, R.id.text_left_unit, "field 'textLeftUnit'", TextView.class);
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'textLeft'", TextView.class);
    target.textMemberSave = Utils.findRequiredViewAsType(source, R.id.text_member_save, "field 'textMemberSave'", TextView.class);
    target.relativeVip = Utils.findRequiredViewAsType(source, R.id.relative_vip, "field 'relativeVip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailProductContentHolder.ViewHolder target = this.target;
    // unbind can run only once per binding. The nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textExpress = null;
    target.textLeftUnit = null;
    target.textLeft = null;
    target.textMemberSave = null;
    target.relativeVip = null;
  }
}
