/*
 * Binds the views of CustomeManagementActivity (the list, the two group tiles with their counts,
 * the refresh layout and the title bar) by id under a root view. unbind nulls the same fields.
 * Each lookup stops with an error when its id is missing or the view is of the wrong type. Because
 * the lookups sit in the constructor, the content view must be in place before this binding is
 * created.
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

public class CustomeManagementActivity_ViewBinding implements Unbinder {
  private CustomeManagementActivity target;

  @UiThread
  public CustomeManagementActivity_ViewBinding(CustomeManagementActivity target) {
    // Defaults the lookup root to the window's decor view, which holds the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomeManagementActivity_ViewBinding(CustomeManagementActivity target, View source) {
    this.target = target;

    // The field is named recycleView, but it is bound from R.id.tRecycleView; the description
    // string uses the field name for error messages.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.tRecycleView, "field 'recycleView'", RecyclerView.class);
    target.ll_myFans = Utils.findRequiredViewAsType(source, R.id.ll_myFans, "field 'll_myFans'", LinearLayout.class);
    target.ll_myVip = Utils.findRequiredViewAsType(source, R.id.ll_myVip, "field 'll_myVip'", LinearLayout.class);
    target.tv_fansCount = Utils.findRequiredViewAsType(source, R.id.tv_fansCount, "field 'tv_fansCount'", TextView.class);
    target.tv_vipCount = Utils.findRequiredViewAsType(source, R.id.tv_vipCount, "field 'tv_vipCount'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomeManagementActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity no longer
    // tied to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding no longer holds the activity once unbinding starts.
    this.target = null;

    target.recycleView = null;
    target.ll_myFans = null;
    target.ll_myVip = null;
    target.tv_fansCount = null;
    target.tv_vipCount = null;
    target.smartRefreshLayout = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
  }
}
