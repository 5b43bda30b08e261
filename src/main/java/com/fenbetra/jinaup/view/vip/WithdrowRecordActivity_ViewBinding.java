/*
 * Connects WithdrowRecordActivity's annotated fields to views found under a root view, which is
 * the window's decor view when no root is given. No click listeners are set, so unbind only clears
 * the target and the fields. It throws if called a second time.
 */
package com.fenbetra.jinaup.view.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrowRecordActivity_ViewBinding implements Unbinder {
  private WithdrowRecordActivity target;

  @UiThread
  public WithdrowRecordActivity_ViewBinding(WithdrowRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrowRecordActivity_ViewBinding(WithdrowRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout has no view with that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_accountAmt = Utils.findRequiredViewAsType(source, R.id.tv_accountAmt, "field 'tv_accountAmt'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyDes = Utils.findRequiredViewAsType(source, R.id.empty_des, "field 'emptyDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrowRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call hit the exception above.
    this.target = null;

    target.recyclerView = null;
    target.tv_accountAmt = null;
    target.smartRefreshLayout = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
    target.emptyView = null;
    target.emptyIcon = null;
    target.emptyDes = null;
  }
}
