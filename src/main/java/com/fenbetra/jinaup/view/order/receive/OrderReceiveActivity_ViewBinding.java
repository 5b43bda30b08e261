/*
 * Wires OrderReceiveActivity's three buttons to onViewClicked through debouncing click listeners;
 * no view fields are bound. Each button is kept in a field so unbind can detach its listener and
 * drop the reference, and a second unbind throws.
 */
package com.fenbetra.jinaup.view.order.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderReceiveActivity_ViewBinding implements Unbinder {
    private OrderReceiveActivity target;
    private View view2131296798;
    private View view2131296979;
    private View view2131296954;

    @UiThread
    public OrderReceiveActivity_ViewBinding(OrderReceiveActivity target) {
        // Searches from the window's decor view, so the activity's content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderReceiveActivity_ViewBinding(final OrderReceiveActivity target, View source) {
        this.target = target;

        View view;
        // If no view has this id, the binding fails immediately, and the failure message names the
        // method.
        view = Utils.findRequiredView(source, R.id.relative_back, "method 'onViewClicked'");
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_mall, "method 'onViewClicked'");
        view2131296979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_comment, "method 'onViewClicked'");
        view2131296954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is the only marker of a live binding. Clearing it before the listeners makes
        // repeat calls fail fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Detaching each listener releases the anonymous classes' hold on the activity.
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131296979.setOnClickListener(null);
        view2131296979 = null;
        view2131296954.setOnClickListener(null);
        view2131296954 = null;
    }
}
