/*
 * Connects ProductDetailSkuPicker to the views in its popup layout. The constructor looks up six
 * views and assigns them to the picker's fields. It also attaches a click listener to four further
 * views, and each listener forwards to the picker's single onViewClicked, which tells them apart
 * by view id. Those four clickable views are kept in fields so that unbind can later detach their
 * listeners and release every reference.
 */
package com.fenbetra.jinaup.picker.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailSkuPicker_ViewBinding implements Unbinder {
  private ProductDetailSkuPicker target;

  private View view2131296825;

  private View view2131296536;

  private View view2131296517;

  private View view2131296956;

  @UiThread
  public ProductDetailSkuPicker_ViewBinding(final ProductDetailSkuPicker target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the view is absent from source or has another type, so the
    // layout must contain every id used here.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'textLeft'", TextView.class);
    target.recyclerSku = Utils.findRequiredViewAsType(source, R.id.recycler_sku, "field 'recyclerSku'", RecyclerView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_title, "method 'onViewClicked'");
    view2131296825 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the click to the
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_sub, "method 'onViewClicked'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add, "method 'onViewClicked'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'onViewClicked'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailSkuPicker target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.imageIcon = null;
    target.textPrice = null;
    target.textLeft = null;
    target.recyclerSku = null;
    target.textCount = null;

    // Detaches each listener before dropping the view, so no further click can reach the released
    // picker.
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
  }
}
