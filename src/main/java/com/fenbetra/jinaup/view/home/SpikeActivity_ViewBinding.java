/*
 * Sets SpikeActivity's title field from a root view and sends clicks on the back and layout icons
 * to onViewClick through debouncing listeners. The one-argument constructor uses the window's
 * decor view as root. unbind nulls the field and detaches both listeners, and may run only once.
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

public class SpikeActivity_ViewBinding implements Unbinder {
  private SpikeActivity target;

  /**
   * The two click sources are kept so unbind can detach their listeners.
   */
  private View view2131296558;

  private View view2131296563;

  @UiThread
  public SpikeActivity_ViewBinding(SpikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpikeActivity_ViewBinding(final SpikeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or wrong view class fails binding here.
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
    SpikeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
  }
}
