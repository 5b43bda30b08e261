/*
 * Connects BrowseRecordActivity's annotated fields to the views in its layout and sends clicks on
 * the empty-state button to its onClick method. The one-argument constructor searches the window's
 * decor view. unbind clears the fields and the button's listener, and a second unbind call throws.
 */
package com.fenbetra.jinaup.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrowseRecordActivity_ViewBinding implements Unbinder {
  private BrowseRecordActivity target;

  private View emptyBtnView;

  @UiThread
  public BrowseRecordActivity_ViewBinding(BrowseRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseRecordActivity_ViewBinding(final BrowseRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or the view has another type;
    // the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bar_tv_title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_title'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyDes = Utils.findRequiredViewAsType(source, R.id.empty_des, "field 'emptyDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_btn, "field 'emptyBtn' and method 'onClick'");
    target.emptyBtn = Utils.castView(view, R.id.empty_btn, "field 'emptyBtn'", Button.class);
    // Kept so unbind can take the listener off the button again.
    emptyBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, then forwards to target.onClick.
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
    BrowseRecordActivity target = this.target;
    // Clearing target makes unbind a one-time call, so a repeat fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bar_tv_title = null;
    target.smartRefreshLayout = null;
    target.emptyView = null;
    target.emptyIcon = null;
    target.emptyDes = null;
    target.emptyBtn = null;

    // Detaching the listener stops a later click from reaching an activity whose view fields are
    // now null.
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
  }
}
