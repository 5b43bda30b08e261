/*
 * Binds the four express views into a ProductDetailExpressHolder.ViewHolder. Two are containers
 * and two are the text views inside them. The constructor fills the fields by id, and unbind nulls
 * them.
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

public class ProductDetailExpressHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailExpressHolder.ViewHolder target;

  @UiThread
  public ProductDetailExpressHolder$ViewHolder_ViewBinding(ProductDetailExpressHolder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class. The
    // quoted text names the field in that error.
    target.relativeExplain = Utils.findRequiredViewAsType(source, R.id.relative_explain, "field 'relativeExplain'", RelativeLayout.class);
    target.relativeTip = Utils.findRequiredViewAsType(source, R.id.relative_tip, "field 'relativeTip'", RelativeLayout.class);
    target.textExplain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'textExplain'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailExpressHolder.ViewHolder target = this.target;
    // unbind works once. A repeat call throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeExplain = null;
    target.relativeTip = null;
    target.textExplain = null;
    target.textTip = null;
  }
}
