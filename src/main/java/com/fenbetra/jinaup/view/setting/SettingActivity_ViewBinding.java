/*
 * Connects SettingActivity's four title-bar fields to views found under a root view and sends
 * clicks on five rows and buttons to its onClick. The one-argument constructor uses the window's
 * decor view as the root. The clickable views are only listened to, not stored in activity fields,
 * so each is kept here for unbind. unbind clears the fields, removes every listener, and may be
 * called only once.
 */
package com.fenbetra.jinaup.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Holds the btn_logout view so unbind can remove its click listener.
   */
  private View view2131296370;

  /**
   * Holds the rl_userInfo view so unbind can remove its click listener.
   */
  private View view2131296855;

  /**
   * Holds the rl_authentication view so unbind can remove its click listener.
   */
  private View view2131296835;

  /**
   * Holds the rl_receivingAddress view so unbind can remove its click listener.
   */
  private View view2131296850;

  /**
   * Holds the rl_cleanCache view so unbind can remove its click listener.
   */
  private View view2131296840;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
    // No activity field is set for this view; the description passed in names only the method, for
    // the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view2131296370 = view;
    // Every click view uses the same debouncing listener that forwards to onClick, where the view
    // id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userInfo, "method 'onClick'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_authentication, "method 'onClick'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_receivingAddress, "method 'onClick'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cleanCache, "method 'onClick'");
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than dereference already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;

    // Detaching each listener releases the views' references back to the activity.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
  }
}
