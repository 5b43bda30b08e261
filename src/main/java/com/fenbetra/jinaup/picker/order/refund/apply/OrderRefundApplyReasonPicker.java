/*
 * Shows a bottom-anchored popup that lists refund reasons, lets the user check at most one, and
 * reports the confirmed choice to a listener. The constructor inflates the layout, binds its views
 * and attaches a vertical list whose adapter calls back into changeCheck when a row is tapped.
 * showReasonPicker copies the given list, checks the entry whose id matches the default, caps the
 * list height at half the screen once it is laid out, and dims the activity behind the popup.
 * checkPosition is the selection state that changeCheck and the confirm click both read. A value
 * of -1 means nothing is checked, and any other value indexes reasonBeanList.
 */
package com.fenbetra.jinaup.picker.order.refund.apply;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderRefundReasonBean;
import com.fenbetra.jinaup.picker.order.refund.apply.adapter.AdapterOrderRefundReasonApplyPicker;
import com.fenbetra.jinaup.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundApplyReasonPicker {
    /**
     * Read by the height cap and by setBackgroundAlpha, which casts it, so it must be an Activity.
     */
    private Context context;

    private PopupWindow popupWindow;
    private View popupView;
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.recycler_reason)
    RecyclerView recyclerReason;

    private List<OrderRefundReasonBean> reasonBeanList;
    /**
     * Index of the checked row in reasonBeanList, or -1 when none is checked; reset to -1 on every
     * show.
     */
    private int checkPosition;

    private OrderRefundApplyReasonPickerListener pickerListener;

    private AdapterOrderRefundReasonApplyPicker adapterOrderRefundReasonPicker;

    public OrderRefundApplyReasonPicker(Context context) {
        this.context = context;
        //1,获取view
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_order_refund_apply_reason, null);
        // Must run before recyclerReason is touched below, because this call is what fills that
        // field.
        ButterKnife.bind(this, popupView);
        //2,创建PopupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        //关闭时恢复背景亮度
        popupWindow.setOnDismissListener(() -> OrderRefundApplyReasonPicker.setBackgroundAlpha(context, 1f));

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerReason.setLayoutManager(linearLayoutManager);
        // The adapter receives this picker so that row taps reach changeCheck.
        adapterOrderRefundReasonPicker = new AdapterOrderRefundReasonApplyPicker(this, LayoutInflater.from(context));
        recyclerReason.setAdapter(adapterOrderRefundReasonPicker);
    }

    /**
     * infoList must not be null, and a null defaultReasonBean leaves every row unchecked. Only the
     * list is new, so the beans are still the caller's objects and their check flags are changed
     * in place.
     */
    public void showReasonPicker(final List<OrderRefundReasonBean> infoList,
                                 final OrderRefundReasonBean defaultReasonBean,
                                 OrderRefundApplyReasonPickerListener pickerListener) {
        this.pickerListener = pickerListener;
        this.checkPosition = -1;

        reasonBeanList = new ArrayList<>();
        reasonBeanList.addAll(infoList);
        // Every flag is rewritten, so checks left over from an earlier showing are cleared. Each
        // bean's id must be non-null for equals. If several beans share the default's id, all of
        // them end up checked and checkPosition holds the last one.
        for (int i = 0; i < reasonBeanList.size(); i++) {
            if (defaultReasonBean != null && reasonBeanList.get(i).getId().equals(defaultReasonBean.getId())) {
                reasonBeanList.get(i).setCheck(true);
                checkPosition = i;
            } else {
                reasonBeanList.get(i).setCheck(false);
            }
        }
        adapterOrderRefundReasonPicker.setInfoList(reasonBeanList);
        // Height goes back to wrap content first, so this pass measures the list's full height
        // rather than the cap from a previous showing.
        ViewGroup.LayoutParams wrapParams = recyclerReason.getLayoutParams();
        wrapParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerReason.setLayoutParams(wrapParams);
        // The cap needs the measured height, so it is applied in a one-shot callback after layout.
        recyclerReason.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams layoutParams = recyclerReason.getLayoutParams();
                        // Removed straight away, because the setLayoutParams below causes another
                        // layout pass that would otherwise call this again.
                        recyclerReason.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // If DisplayUtil reports 1920 the cap is 960. A list measuring 700 keeps
                        // 700, and one measuring 1400 is cut to 960 and scrolls.
                        int maxHeight = DisplayUtil.getScreenHeight(context) / 2;
                        if (recyclerReason.getHeight() < maxHeight) {
                            layoutParams.height = recyclerReason.getHeight();
                        } else {
                            layoutParams.height = maxHeight;
                        }
                        recyclerReason.setLayoutParams(layoutParams);
                    }
                });
        // A repeat call while the popup is visible only refreshes the list. The dim is added only
        // on a fresh show, so black layers do not pile up.
        if (!isShow()) {
            setBackgroundAlpha(context, 0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void hidePopupWindow() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    private boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Exactly 1 clears the dim, and any other value adds a black layer with that fraction of full
     * opacity. A context that is not an Activity makes the cast throw ClassCastException.
     */
    public static void setBackgroundAlpha(Context context, float percentage) {
        if (percentage == 1.0f) {
            clearDim((Activity) context);
        } else {
            applyDim((Activity) context, percentage);
        }
    }

    /**
     * Adds a black rectangle to the decor view's overlay. For example, alpha 0.5 gives (int)(255 *
     * 0.5) = 127. The bounds use the decor view's size at the time of the call, so the window must
     * already be laid out.
     */
    private static void applyDim(@NonNull Activity parent, float alpha) {
        ViewGroup decorView = (ViewGroup) parent.getWindow().getDecorView().getRootView();
        Drawable drawable = new ColorDrawable(Color.BLACK);
        drawable.setBounds(0, 0, decorView.getWidth(), decorView.getHeight());
        drawable.setAlpha((int) (255 * alpha));
        ViewGroupOverlay overlay = decorView.getOverlay();
        overlay.add(drawable);
    }

    /**
     * Clears every drawable in the decor view's overlay, not only the ones applyDim added.
     */
    private static void clearDim(@NonNull Activity parent) {
        ViewGroup decorView = (ViewGroup) parent.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = decorView.getOverlay();
        overlay.clear();
    }

    /**
     * A tap on the title area closes the popup without reporting anything. Confirm reports first
     * and then closes.
     */
    @OnClick({R.id.relative_title, R.id.text_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_title:
                hidePopupWindow();
                break;
            case R.id.text_confirm:
                // Reports null when checkPosition is -1, otherwise the checked bean.
                // pickerListener is set only in showReasonPicker.
                pickerListener.onPickClickListener(checkPosition == -1 ? null : reasonBeanList.get(checkPosition));
                hidePopupWindow();
                break;
        }
    }

    /**
     * Tapping the checked row unchecks it, and tapping any other row moves the single check there.
     * Example: with row 2 checked, tapping 2 sets checkPosition to -1, while tapping 4 clears 2
     * and checks 4. The list then goes back to the adapter, which redraws every row.
     */
    public void changeCheck(int position) {
        if (checkPosition == position && reasonBeanList.get(checkPosition).isCheck()) {
            reasonBeanList.get(checkPosition).setCheck(false);
            checkPosition = -1;
        } else {
            // -1 points at no row, so the old flag is cleared only when a row was checked.
            if (checkPosition != -1) {
                reasonBeanList.get(checkPosition).setCheck(false);
            }
            checkPosition = position;
            reasonBeanList.get(checkPosition).setCheck(true);
        }
        adapterOrderRefundReasonPicker.setInfoList(reasonBeanList);
    }
}
