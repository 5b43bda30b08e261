/*
 * Connects ReceivingAddressEditActivity's view fields to views found under a root view and sends
 * clicks on the region row, delete button and save text to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root. Each clickable view is also
 * kept in its own field so unbind can detach its listener. unbind clears every field it set and
 * removes the listeners, and it may be called only once.
 */
package com.fenbetra.jinaup.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.widget.SwitchView;

public class ReceivingAddressEditActivity_ViewBinding implements Unbinder {
  private ReceivingAddressEditActivity target;

  /**
   * Holds the tv_seltAddress view so unbind can remove its click listener.
   */
  private View view2131297170;

  /**
   * Holds the btn_deleteAddress view so unbind can remove its click listener.
   */
  private View view2131296368;

  /**
   * Holds the bar_tv_right view so unbind can remove its click listener.
   */
  private View view2131296354;

  @UiThread
  public ReceivingAddressEditActivity_ViewBinding(ReceivingAddressEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingAddressEditActivity_ViewBinding(final ReceivingAddressEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout has no
    // view with this id, so a missing view surfaces at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_seltAddress, "field 'tv_seltAddress' and method 'onClick'");
    target.tv_seltAddress = Utils.castView(view, R.id.tv_seltAddress, "field 'tv_seltAddress'", TextView.class);
    view2131297170 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which keeps a quick double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_receivingName = Utils.findRequiredViewAsType(source, R.id.et_receivingName, "field 'et_receivingName'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_addressDetails = Utils.findRequiredViewAsType(source, R.id.et_addressDetails, "field 'et_addressDetails'", EditText.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", RadioGroup.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.btn_deleteAddress, "field 'btn_deleteAddress' and method 'onClick'");
    target.btn_deleteAddress = Utils.castView(view, R.id.btn_deleteAddress, "field 'btn_deleteAddress'", Button.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bar_tv_right, "field 'bar_tv_right' and method 'onClick'");
    target.bar_tv_right = Utils.castView(view, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
    view2131296354 = view;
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
    ReceivingAddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_seltAddress = null;
    target.et_receivingName = null;
    target.et_phone = null;
    target.et_addressDetails = null;
    target.tagGroup = null;
    target.switchView = null;
    target.btn_deleteAddress = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;

    // Removing the listeners drops their references to the activity held by the views.
    view2131297170.setOnClickListener(null);
    view2131297170 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
