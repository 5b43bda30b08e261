/*
 * Connects the image holder's ViewHolder fields to views inside its item layout, and disconnects
 * them again. The constructor looks up each view by id and stores it in the matching field. unbind
 * clears those fields and the held target, and a binding can be unbound only once.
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
import com.fenbetra.jinaup.custom.convenientbanner.ConvenientBanner;

public class ProductDetailProductImageHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound ViewHolder until unbind. A null value afterwards marks the binding as cleared.
   */
  private ProductDetailProductImageHolder.ViewHolder target;

  @UiThread
  public ProductDetailProductImageHolder$ViewHolder_ViewBinding(ProductDetailProductImageHolder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view under that id of the given class. If there is none, the quoted
    // field name appears in the failure message.
    target.bannerMain = Utils.findRequiredViewAsType(source, R.id.banner_main, "field 'bannerMain'", ConvenientBanner.class);
    target.textCurrent = Utils.findRequiredViewAsType(source, R.id.text_current, "field 'textCurrent'", TextView.class);
    target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
    target.relativePager = Utils.findRequiredViewAsType(source, R.id.relative_pager, "field 'relativePager'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailProductImageHolder.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerMain = null;
    target.textCurrent = null;
    target.textTotal = null;
    target.relativePager = null;
  }
}
