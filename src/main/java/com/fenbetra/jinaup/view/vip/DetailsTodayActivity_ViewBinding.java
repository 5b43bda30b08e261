/*
 * Binds the views of DetailsTodayActivity by id under a root view: the refresh layout, the list,
 * the two amount labels and the title bar parts. unbind clears the same fields and the saved
 * target. Lookups raise an error when an id is absent or the view type differs, so the layout must
 * define every id listed here.
 */
package com.fenbetra.jinaup.view.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailsTodayActivity_ViewBinding implements Unbinder {
  private DetailsTodayActivity target;

  @UiThread
  public DetailsTodayActivity_ViewBinding(DetailsTodayActivity target) {
    // Uses the window's decor view as root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsTodayActivity_ViewBinding(DetailsTodayActivity target, View source) {
    this.target = target;

    // The field name in the string is only used to describe the failure when the view cannot be
    // bound.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_managementAmt = Utils.findRequiredViewAsType(source, R.id.tv_managementAmt, "field 'tv_managementAmt'", TextView.class);
    target.tv_commissionAmt = Utils.findRequiredViewAsType(source, R.id.tv_commissionAmt, "field 'tv_commissionAmt'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsTodayActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a repeat call is caught by the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tv_managementAmt = null;
    target.tv_commissionAmt = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
  }
}
