/*
 * Connects LogisticsInfoActivity's annotated fields to views in its layout and routes taps on the
 * copy text to its onClick method. The constructor looks up each view by id, and the required
 * lookups throw if a view is missing or of the wrong type. The copy view is kept so that unbind
 * can remove its listener and clear every bound field.
 */
package com.fenbetra.jinaup.view.order.confirm;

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

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  private View view2131296957;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // The window's decor view is used as the search root, so this must run after the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(final LogisticsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.bar_tv_title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_exoressIcon = Utils.findRequiredViewAsType(source, R.id.iv_expressIcon, "field 'iv_exoressIcon'", ImageView.class);
    target.text_company = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'text_company'", TextView.class);
    target.text_code_number = Utils.findRequiredViewAsType(source, R.id.text_code_number, "field 'text_code_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_copy, "method 'onClick'");
    view2131296957 = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // The target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_tv_title = null;
    target.recyclerView = null;
    target.iv_exoressIcon = null;
    target.text_company = null;
    target.text_code_number = null;

    // Removing the listener drops the anonymous listener that still refers to the activity.
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
  }
}
