/*
 * Wires CategoryActivity's title and layout-toggle views to its fields and sends taps on the
 * toggle and back icons to onViewClick. The back icon has a listener but no field. Both clickable
 * views are saved here so unbind can detach their listeners.
 */
package com.fenbetra.jinaup.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  private View view2131296563;

  private View view2131296558;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // An activity is bound against its window's decor view, so any view in its content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_chang_layout_manager, "field 'mChangLayoutManager' and method 'onViewClick'");
    target.mChangLayoutManager = Utils.castView(view, R.id.iv_chang_layout_manager, "field 'mChangLayoutManager'", ImageView.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back icon is looked up only to attach the listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'onViewClick'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mChangLayoutManager = null;

    // Detaching the listeners lets the views drop their references to this binding and to the
    // activity.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
  }
}
