/*
 * Connects OrderDetailFragment to its inflated view. The constructor looks up the refresh layout
 * and the list by id, assigns them to the fragment's fields and wires the back button to
 * onViewClicked through a debouncing click listener. unbind reverses all of this and may run only
 * once.
 */
package com.fenbetra.jinaup.view.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderDetailFragment_ViewBinding implements Unbinder {
    private OrderDetailFragment target;

    private View viewRelativeBack;

    @UiThread
    public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so a layout mismatch fails here rather than later.
        target.refreshMain = Utils.findRequiredViewAsType(source, R.id.refresh_main, "field 'refreshMain'", SmartRefreshLayout.class);
        target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerMain'", RecyclerView.class);
        viewRelativeBack = Utils.findRequiredView(source, R.id.relative_back, "method 'onViewClicked'");
        viewRelativeBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailFragment target = this.target;
        // target works as the bound flag: null means unbind already ran, and a second call throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.refreshMain = null;
        target.recyclerMain = null;

        // Removing the listener drops its reference to the fragment, so the view no longer keeps
        // the fragment alive.
        viewRelativeBack.setOnClickListener(null);
        viewRelativeBack = null;
    }
}
