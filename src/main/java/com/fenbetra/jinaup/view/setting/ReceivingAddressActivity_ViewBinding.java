/*
 * Generated-style binder for ReceivingAddressActivity: it fills the list, button, refresh layout
 * and title bar fields from the inflated layout, and nulls them on unbind. The lookups use
 * required-view semantics, so a missing or wrongly typed id fails at bind time with the field's
 * name. It keeps a single target reference, which also marks whether the binding is still active.
 */
package com.fenbetra.jinaup.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceivingAddressActivity_ViewBinding implements Unbinder {
  private ReceivingAddressActivity target;

  @UiThread
  public ReceivingAddressActivity_ViewBinding(ReceivingAddressActivity target) {
    // Searches the window's decor view, which must already hold the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingAddressActivity_ViewBinding(ReceivingAddressActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_addAddress = Utils.findRequiredViewAsType(source, R.id.btn_addAddress, "field 'btn_addAddress'", Button.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingAddressActivity target = this.target;
    // A target of null means unbind has already run, so calling it again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields stops this binder from holding the activity.
    this.target = null;

    // After this the activity's view fields are null, so the refresh and load-more callbacks must
    // not run once unbind has been called.
    target.recyclerView = null;
    target.btn_addAddress = null;
    target.smartRefreshLayout = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
  }
}
