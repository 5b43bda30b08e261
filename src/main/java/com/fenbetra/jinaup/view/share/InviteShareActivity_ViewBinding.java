/*
 * ButterKnife binding for InviteShareActivity. It writes three views into the activity's fields
 * and sends tv_share clicks to onViewClick through a debouncing listener. unbind clears the
 * fields, detaches that listener and forgets the target.
 */
package com.fenbetra.jinaup.view.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.widget.NestedViewPager;

public class InviteShareActivity_ViewBinding implements Unbinder {
  private InviteShareActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewTvShare;

  @UiThread
  public InviteShareActivity_ViewBinding(InviteShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteShareActivity_ViewBinding(final InviteShareActivity target, View source) {
    this.target = target;

    View view;
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.mNestedViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mNestedViewPager'", NestedViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClick'");
    viewTvShare = view;
    // ButterKnife's debouncing wrapper drops rapid repeat clicks before doClick runs; onViewClick
    // adds its own 2000 ms throttle on top.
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
    InviteShareActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_tv_Title = null;
    target.titleBar = null;
    target.mNestedViewPager = null;

    // Removing the listener drops the reference it holds to the activity.
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
