/*
 * Connects MineFragment's annotated view fields and its onViewClick handler to the views of an
 * inflated layout, and disconnects them again. The constructor looks up each id in the source view
 * and checks its type before assigning it to the fragment. For the twelve clickable ids it
 * installs a debouncing listener that forwards to onViewClick. unbind reverses this by nulling the
 * fragment fields and clearing every stored listener, and it can run only once per binding.
 */
package com.fenbetra.jinaup.view.mine;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which doubles as the marker that the binding has already been
     * cleared.
     */
    private MineFragment target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners. Ids such as
     * relative_order_all have no fragment field, so these are the only handles to them.
     */
    private View ivSettingView;
    private View tvCopyCodeView;
    private View relativeOrderAllView;
    private View linearOrderPayView;
    private View linearOrderSendView;
    private View linearOrderReceiveView;
    private View linearOrderRefundView;
    private View llCustomerServiceView;
    private View tvShareInviteView;
    private View tvMyFavoriteView;
    private View tvMyBrowseView;
    private View tvMyCouponsView;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        View view;
        // Views that are both a field and a click target are found once, cast to the field type,
        // and stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onViewClick'");
        target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        ivSettingView = view;
        // The debouncing listener drops a click that comes right after one it has just handled, so
        // a quick double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Views that are bound as fields only get no listener and need no stored handle.
        target.iv_userIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon, "field 'iv_userIcon'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
        target.tv_inviteCode = Utils.findRequiredViewAsType(source, R.id.tv_inviteCode, "field 'tv_inviteCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copyCode, "field 'tv_copyCode' and method 'onViewClick'");
        target.tv_copyCode = Utils.castView(view, R.id.tv_copyCode, "field 'tv_copyCode'", TextView.class);
        tvCopyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.relativeOrderPay = Utils.findRequiredViewAsType(source, R.id.relative_order_pay, "field 'relativeOrderPay'", RelativeLayout.class);
        target.relativeOrderSend = Utils.findRequiredViewAsType(source, R.id.relative_order_send, "field 'relativeOrderSend'", RelativeLayout.class);
        target.relativeOrderReceive = Utils.findRequiredViewAsType(source, R.id.relative_order_receive, "field 'relativeOrderReceive'", RelativeLayout.class);
        target.relativeOrderRefund = Utils.findRequiredViewAsType(source, R.id.relative_order_refund, "field 'relativeOrderRefund'", RelativeLayout.class);
        target.iv_vipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vipIcon, "field 'iv_vipIcon'", ImageView.class);
        // Click-only views are stored solely as View, and the description mentions only the
        // method.
        view = Utils.findRequiredView(source, R.id.relative_order_all, "method 'onViewClick'");
        relativeOrderAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_order_pay, "method 'onViewClick'");
        linearOrderPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_order_send, "method 'onViewClick'");
        linearOrderSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_order_receive, "method 'onViewClick'");
        linearOrderReceiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_order_refund, "method 'onViewClick'");
        linearOrderRefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Debouncing also keeps a double tap from starting two permission requests, which would
        // overwrite the fragment's disposable.
        view = Utils.findRequiredView(source, R.id.ll_customer_service, "method 'onViewClick'");
        llCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_invite, "method 'onViewClick'");
        tvShareInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_myFavorite, "method 'onViewClick'");
        tvMyFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_myBrowse, "method 'onViewClick'");
        tvMyBrowseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_myCoupons, "method 'onViewClick'");
        tvMyCouponsView = view;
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
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment fields keeps it from holding on to a destroyed view hierarchy.
        target.iv_setting = null;
        target.iv_userIcon = null;
        target.smartRefreshLayout = null;
        target.tv_nickName = null;
        target.tv_inviteCode = null;
        target.tv_copyCode = null;
        target.relativeOrderPay = null;
        target.relativeOrderSend = null;
        target.relativeOrderReceive = null;
        target.relativeOrderRefund = null;
        target.iv_vipIcon = null;

        // Each listener is an anonymous object holding the fragment, so clearing it cuts the
        // reference from view to fragment.
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        tvCopyCodeView.setOnClickListener(null);
        tvCopyCodeView = null;
        relativeOrderAllView.setOnClickListener(null);
        relativeOrderAllView = null;
        linearOrderPayView.setOnClickListener(null);
        linearOrderPayView = null;
        linearOrderSendView.setOnClickListener(null);
        linearOrderSendView = null;
        linearOrderReceiveView.setOnClickListener(null);
        linearOrderReceiveView = null;
        linearOrderRefundView.setOnClickListener(null);
        linearOrderRefundView = null;
        llCustomerServiceView.setOnClickListener(null);
        llCustomerServiceView = null;
        tvShareInviteView.setOnClickListener(null);
        tvShareInviteView = null;
        tvMyFavoriteView.setOnClickListener(null);
        tvMyFavoriteView = null;
        tvMyBrowseView.setOnClickListener(null);
        tvMyBrowseView = null;
        // Cleared last, just like the others, so after unbind no stored view or listener still
        // points back at the fragment.
        tvMyCouponsView.setOnClickListener(null);
        tvMyCouponsView = null;
    }
}
