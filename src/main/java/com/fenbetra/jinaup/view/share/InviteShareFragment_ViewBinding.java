/*
 * Looks up the six views of InviteShareFragment's layout by id and assigns them to the fragment's
 * package-visible fields. findRequiredViewAsType fails at binding time if an id is absent or its
 * view has another type. unbind nulls those fields and clears target.
 */
package com.fenbetra.jinaup.view.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteShareFragment_ViewBinding implements Unbinder {
  private InviteShareFragment target;

  @UiThread
  public InviteShareFragment_ViewBinding(InviteShareFragment target, View source) {
    this.target = target;

    target.imagePic = Utils.findRequiredViewAsType(source, R.id.iv_image_pic, "field 'imagePic'", ImageView.class);
    target.mZxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'mZxing'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mInviteCode'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteShareFragment target = this.target;
    // Because target is cleared, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePic = null;
    target.mZxing = null;
    target.rootLayout = null;
    target.mInviteCode = null;
    target.userImage = null;
    target.userName = null;
  }
}
