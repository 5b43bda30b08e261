/*
 * Connects ShoppingCartFragment's view fields to views in the inflated layout, and routes clicks
 * on the edit, select-all and confirm views to its onViewClicked. The constructor looks up each
 * view by id and keeps the three clickable views so that unbind can detach their listeners. unbind
 * clears the fragment's view fields and may run only once per binding.
 */
package com.fenbetra.jinaup.view.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    private ShoppingCartFragment target;

    private View textEditView;
    private View linearCheckAllView;
    private View textConfirmView;

    @UiThread
    public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.refreshMain = Utils.findRequiredViewAsType(source, R.id.refresh_main, "field 'refreshMain'", SmartRefreshLayout.class);
        target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerMain'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.text_edit, "field 'textEdit' and method 'onViewClicked'");
        target.textEdit = Utils.castView(view, R.id.text_edit, "field 'textEdit'", TextView.class);
        textEditView = view;
        // All three clickable views share the same handler, which tells them apart by view id;
        // DebouncingOnClickListener filters out repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageCheckAll = Utils.findRequiredViewAsType(source, R.id.image_check_all, "field 'imageCheckAll'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.linear_check_all, "field 'linearCheckAll' and method 'onViewClicked'");
        target.linearCheckAll = Utils.castView(view, R.id.linear_check_all, "field 'linearCheckAll'", LinearLayout.class);
        linearCheckAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onViewClicked'");
        target.textConfirm = Utils.castView(view, R.id.text_confirm, "field 'textConfirm'", TextView.class);
        textConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearMoneyTotal = Utils.findRequiredViewAsType(source, R.id.linear_money_total, "field 'linearMoneyTotal'", LinearLayout.class);
        target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
        target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshMain = null;
        target.recyclerMain = null;
        target.textEdit = null;
        target.imageCheckAll = null;
        target.linearCheckAll = null;
        target.textConfirm = null;
        target.linearMoneyTotal = null;
        target.textMoneyTotal = null;
        target.relativeBottom = null;

        // Listeners are removed so that the views no longer hold the anonymous handlers that refer
        // back to the fragment.
        textEditView.setOnClickListener(null);
        textEditView = null;
        linearCheckAllView.setOnClickListener(null);
        linearCheckAllView = null;
        textConfirmView.setOnClickListener(null);
        textConfirmView = null;
    }
}
