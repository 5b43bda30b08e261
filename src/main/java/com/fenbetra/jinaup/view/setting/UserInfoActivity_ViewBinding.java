/*
 * ButterKnife binding for UserInfoActivity. The constructor looks up each annotated view by id
 * under a root view and writes it into the matching activity field. unbind clears those fields and
 * the stored target, so a binding can be used only once.
 */
package com.fenbetra.jinaup.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is used as the root, so any id in the activity's inflated layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class; the
    // quoted text names the field in that error message.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    target.iv_userIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon, "field 'iv_userIcon'", ImageView.class);
    target.upUserIcon = Utils.findRequiredViewAsType(source, R.id.upUserIcon, "field 'upUserIcon'", LinearLayout.class);
    target.rl_nickName = Utils.findRequiredViewAsType(source, R.id.rl_nickName, "field 'rl_nickName'", RelativeLayout.class);
    target.rl_phonoNo = Utils.findRequiredViewAsType(source, R.id.rl_phonoNo, "field 'rl_phonoNo'", RelativeLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the activity holding no view references once it is unbound.
    target.viewGroup = null;
    target.iv_userIcon = null;
    target.upUserIcon = null;
    target.rl_nickName = null;
    target.rl_phonoNo = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.tv_nickName = null;
    target.tv_phone = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
  }
}
