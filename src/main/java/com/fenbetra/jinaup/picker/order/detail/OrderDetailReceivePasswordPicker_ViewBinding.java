/*
 * Connects the picker to the views of its inflated popup. It looks up the title bar and the six
 * digit slots and stores them in the picker's fields. It also gives the title bar, the modify key,
 * the ten digit keys and the back key click listeners that all forward the tapped view to
 * onViewClicked. Each clickable view is also kept here so that unbind can detach its listener. The
 * constructor runs when ButterKnife.bind is called in the picker's constructor; unbind may then be
 * called once, and it clears both the picker's fields and the listeners.
 */
package com.fenbetra.jinaup.picker.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderDetailReceivePasswordPicker_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private OrderDetailReceivePasswordPicker target;

  /**
   * Kept only so unbind can remove the listener; the other view fields below serve the same
   * purpose.
   */
  private View viewRelativeTitle;

  private View viewTextModify;

  private View viewTextNumber1;

  private View viewTextNumber2;

  private View viewTextNumber3;

  private View viewTextNumber4;

  private View viewTextNumber5;

  private View viewTextNumber6;

  private View viewTextNumber7;

  private View viewTextNumber8;

  private View viewTextNumber9;

  private View viewTextNumber0;

  private View viewTextNumberBack;

  /**
   * Must run on the main thread. source is the popup's root view, and every lookup searches
   * beneath it.
   */
  @UiThread
  public OrderDetailReceivePasswordPicker_ViewBinding(OrderDetailReceivePasswordPicker target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing from the layout, so a missing view
    // shows up at construction rather than as a later null.
    view = Utils.findRequiredView(source, R.id.relative_title, "field 'relativeTitle' and method 'onViewClicked'");
    // The same view fills a field and receives clicks; castView fails if it is not a
    // RelativeLayout.
    target.relativeTitle = Utils.castView(view, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    viewRelativeTitle = view;
    // After a tap, taps on any debounced view are dropped until the main looper runs the queued
    // re-enable step, so two taps landing together enter only one digit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The slots only display digits and get no click listener.
    target.textPassword1 = Utils.findRequiredViewAsType(source, R.id.text_password_1, "field 'textPassword1'", TextView.class);
    target.textPassword2 = Utils.findRequiredViewAsType(source, R.id.text_password_2, "field 'textPassword2'", TextView.class);
    target.textPassword3 = Utils.findRequiredViewAsType(source, R.id.text_password_3, "field 'textPassword3'", TextView.class);
    target.textPassword4 = Utils.findRequiredViewAsType(source, R.id.text_password_4, "field 'textPassword4'", TextView.class);
    target.textPassword5 = Utils.findRequiredViewAsType(source, R.id.text_password_5, "field 'textPassword5'", TextView.class);
    target.textPassword6 = Utils.findRequiredViewAsType(source, R.id.text_password_6, "field 'textPassword6'", TextView.class);
    // The modify key is bound for clicks only; the picker holds no field for it.
    view = Utils.findRequiredView(source, R.id.text_modify, "method 'onViewClicked'");
    viewTextModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Keys 1 to 9 and 0 all share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.text_number_1, "method 'onViewClicked'");
    viewTextNumber1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_2, "method 'onViewClicked'");
    viewTextNumber2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_3, "method 'onViewClicked'");
    viewTextNumber3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_4, "method 'onViewClicked'");
    viewTextNumber4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_5, "method 'onViewClicked'");
    viewTextNumber5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_6, "method 'onViewClicked'");
    viewTextNumber6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_7, "method 'onViewClicked'");
    viewTextNumber7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_8, "method 'onViewClicked'");
    viewTextNumber8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_9, "method 'onViewClicked'");
    viewTextNumber9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_number_0, "method 'onViewClicked'");
    viewTextNumber0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back key's listener routes to the same handler as the digit keys.
    view = Utils.findRequiredView(source, R.id.text_number_back, "method 'onViewClicked'");
    viewTextNumberBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailReceivePasswordPicker target = this.target;
    // A second call throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields set in the constructor; the picker's own slot array is a separate
    // reference and is not touched here.
    target.relativeTitle = null;
    target.textPassword1 = null;
    target.textPassword2 = null;
    target.textPassword3 = null;
    target.textPassword4 = null;
    target.textPassword5 = null;
    target.textPassword6 = null;

    // Detaching each listener drops that listener's reference to the picker before the stored view
    // is released.
    viewRelativeTitle.setOnClickListener(null);
    viewRelativeTitle = null;
    viewTextModify.setOnClickListener(null);
    viewTextModify = null;
    viewTextNumber1.setOnClickListener(null);
    viewTextNumber1 = null;
    viewTextNumber2.setOnClickListener(null);
    viewTextNumber2 = null;
    viewTextNumber3.setOnClickListener(null);
    viewTextNumber3 = null;
    viewTextNumber4.setOnClickListener(null);
    viewTextNumber4 = null;
    viewTextNumber5.setOnClickListener(null);
    viewTextNumber5 = null;
    viewTextNumber6.setOnClickListener(null);
    viewTextNumber6 = null;
    viewTextNumber7.setOnClickListener(null);
    viewTextNumber7 = null;
    viewTextNumber8.setOnClickListener(null);
    viewTextNumber8 = null;
    viewTextNumber9.setOnClickListener(null);
    viewTextNumber9 = null;
    viewTextNumber0.setOnClickListener(null);
    viewTextNumber0 = null;
    viewTextNumberBack.setOnClickListener(null);
    viewTextNumberBack = null;
  }
}
