/*
 * Fills the five view fields of a VipProgressLayout by looking up their ids inside a source view,
 * and clears those fields again in unbind. VipProgressLayout.init triggers this binding with its
 * inflated child tree as the source.
 */
package com.fenbetra.jinaup.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class VipProgressLayout_ViewBinding implements Unbinder {
  private VipProgressLayout target;

  @UiThread
  public VipProgressLayout_ViewBinding(VipProgressLayout target) {
    // With no separate source given, the ids are searched inside the layout itself.
    this(target, target);
  }

  @UiThread
  public VipProgressLayout_ViewBinding(VipProgressLayout target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if an id is missing or the view has the wrong type.
    target.iv_v1 = Utils.findRequiredViewAsType(source, R.id.iv_v1, "field 'iv_v1'", ImageView.class);
    target.iv_v2 = Utils.findRequiredViewAsType(source, R.id.iv_v2, "field 'iv_v2'", ImageView.class);
    target.iv_v3 = Utils.findRequiredViewAsType(source, R.id.iv_v3, "field 'iv_v3'", ImageView.class);
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VipProgressLayout target = this.target;
    // unbind can run only once, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_v1 = null;
    target.iv_v2 = null;
    target.iv_v3 = null;
    target.line_1 = null;
    target.line_2 = null;
  }
}
