/*
 * Binds the activity's annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the other searches
 * any given root view. Each lookup uses findRequiredViewAsType, which fails with a message naming
 * the field when the id is missing or the view has another type.
 */
package com.fenbetra.jinaup.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // The decor view must already hold the inflated layout, so this constructor is only useful
    // after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    target.iv_cardFront = Utils.findRequiredViewAsType(source, R.id.iv_cardFront, "field 'iv_cardFront'", ImageView.class);
    target.iv_cardSide = Utils.findRequiredViewAsType(source, R.id.iv_cardSide, "field 'iv_cardSide'", ImageView.class);
    target.et_userName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'et_userName'", EditText.class);
    target.et_cardId = Utils.findRequiredViewAsType(source, R.id.et_cardId, "field 'et_cardId'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // unbind may run only once; after the first call target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity alive.
    this.target = null;

    // Setting each view field to null releases the views, so any use of them after unbind fails
    // with a NullPointerException.
    target.iv_cardFront = null;
    target.iv_cardSide = null;
    target.et_userName = null;
    target.et_cardId = null;
    target.btn_commit = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
  }
}
