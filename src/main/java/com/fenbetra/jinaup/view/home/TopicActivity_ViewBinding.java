/*
 * Wires the activity's title view and two icon click handlers to views found in a root view, and
 * removes them again on unbind. Both icons forward to onViewClick through debouncing listeners,
 * which drop rapid repeat clicks. The two views are held in fields so unbind can clear their
 * listeners.
 */
package com.fenbetra.jinaup.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  private View view2131296558;

  private View view2131296563;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'onViewClick'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chang_layout_manager, "method 'onViewClick'");
    view2131296563 = view;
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
    TopicActivity target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // activity through them.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
  }
}
