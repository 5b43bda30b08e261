/*
 * Connects InviteActivity's bound fields to views found under a root view and routes clicks on the
 * invite card and the commit button to onViewClick. The one-argument constructor uses the window's
 * decor view as root, so the layout must already be set. unbind reverses every step and may run
 * only once.
 */
package com.fenbetra.jinaup.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private InviteActivity target;

  /**
   * The two views with click listeners are kept so unbind can detach them.
   */
  private View view2131297104;

  private View view2131296550;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong class makes binding fail here
    // instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.edt_input_code, "field 'inputCode'", EditText.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTagLayout'", TextView.class);
    // The card is both a field and a click source, so it is found once, cast to RelativeLayout for
    // the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.invite_user_by_code, "field 'inviteUserByCodeLayout' and method 'onViewClick'");
    target.inviteUserByCodeLayout = Utils.castView(view, R.id.invite_user_by_code, "field 'inviteUserByCodeLayout'", RelativeLayout.class);
    view2131296550 = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'inviteNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    view2131297104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed; the activity must not use these views after
    // this.
    target.mRecyclerView = null;
    target.inputCode = null;
    target.mTagLayout = null;
    target.inviteUserByCodeLayout = null;
    target.userImage = null;
    target.userName = null;
    target.inviteNum = null;

    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
  }
}
