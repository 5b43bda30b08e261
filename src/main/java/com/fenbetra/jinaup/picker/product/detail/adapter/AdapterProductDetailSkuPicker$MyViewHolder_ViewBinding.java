/*
 * Looks up the title text view and the tag container of an sku picker row and stores them in the
 * view holder, then clears both fields on unbind. findRequiredViewAsType throws if either id is
 * absent from the layout or has another view type. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.fenbetra.jinaup.picker.product.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.custom.tag.TagContainerLayout;

public class AdapterProductDetailSkuPicker$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterProductDetailSkuPicker.MyViewHolder target;

  @UiThread
  public AdapterProductDetailSkuPicker$MyViewHolder_ViewBinding(
      AdapterProductDetailSkuPicker.MyViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.tagSku = Utils.findRequiredViewAsType(source, R.id.tag_sku, "field 'tagSku'", TagContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetailSkuPicker.MyViewHolder target = this.target;
    // A repeated unbind sees the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.tagSku = null;
  }
}
