/*
 * Shows a bottom popup that lists coupons, lets the user check at most one, and reports the
 * checked coupon, or null, to a listener. The constructor inflates the layout, binds the views,
 * and sets up the PopupWindow and the RecyclerView. The RecyclerView's adapter calls back into
 * changeCheck when a row is tapped. showCouponPicker must run before any click, because it sets
 * the listener, the list and the checked index. It also dims the Activity and shows the popup. The
 * title row dismisses the popup without a callback, while confirm calls the listener and then
 * dismisses. The dismiss listener removes the dim in both cases. couponBeanList and checkPosition
 * always describe the same selection, and the isTake flags are written onto the caller's bean
 * objects.
 */
package com.fenbetra.jinaup.picker.order.confirm;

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
import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.fenbetra.jinaup.picker.order.confirm.adapter.AdapterOrderConfirmCouponPicker;
import com.fenbetra.jinaup.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:确认订单时的优惠券选择弹窗
 */
public class OrderConfirmCouponPicker{

    /**
     * Must be an Activity, because setBackgroundAlpha casts it to Activity to dim the window.
     */
    private Context context;
    private View popupView;
    private PopupWindow popupWindow;
    @BindView(R.id.recycler_coupon)
    RecyclerView recyclerCoupon;

    private AdapterOrderConfirmCouponPicker adapterOrderConfirmCouponPicker;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index in couponBeanList of the checked coupon, or -1 when no coupon is checked.
     */
    private int checkPosition;

    private OrderConfirmCouponPickerListener pickerListener; //选择优惠券的监听
    private List<ProductCouponBean> couponBeanList; //数据集合


    public OrderConfirmCouponPicker(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_order_confirm_coupon, null);
        ButterKnife.bind(this, popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        // Touches outside the popup do not dismiss it, so the user closes it through the title
        // row, confirm, or Back (the popup is focusable).
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Every dismissal passes through here, so the dim added in showCouponPicker is always
        // cleared.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(context, 1.0f));

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCoupon.setLayoutManager(linearLayoutManager);
        // The adapter receives this picker so that a row tap can call changeCheck.
        adapterOrderConfirmCouponPicker = new AdapterOrderConfirmCouponPicker(this, LayoutInflater.from(context));
        recyclerCoupon.setAdapter(adapterOrderConfirmCouponPicker);
    }

    /**
     * Copies the list references into a fresh ArrayList and marks the bean whose id equals
     * couponBean's as taken. For example, couponBean id 7 with list ids [3, 7, 9] gives
     * checkPosition 1 and take flags [false, true, false].
     */
    public void showCouponPicker(ProductCouponBean couponBean, List<ProductCouponBean> productCouponBeanList, OrderConfirmCouponPickerListener pickerListener) {
        this.pickerListener = pickerListener;
        // Resetting to -1 drops the selection from any earlier showing. A null couponBean leaves
        // every row unchecked.
        checkPosition = -1;
        couponBeanList = new ArrayList<>();
        couponBeanList.addAll(productCouponBeanList);
        for (int i = 0; i < couponBeanList.size(); i++) {
            if(couponBean != null && couponBean.getId() == couponBeanList.get(i).getId()){
                checkPosition = i;
                couponBeanList.get(i).setTake(true);
            }else{
                couponBeanList.get(i).setTake(false);
            }
        }
        adapterOrderConfirmCouponPicker.setInfoList(couponBeanList);
        // Sets the height back to WRAP_CONTENT so the list measures its full content again,
        // instead of keeping the cap from the previous showing.
        ViewGroup.LayoutParams resetParams = recyclerCoupon.getLayoutParams();
        resetParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerCoupon.setLayoutParams(resetParams);
        // 列表高度最多为屏幕高度的一半
        recyclerCoupon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams paramsInfo = recyclerCoupon.getLayoutParams();
                // The listener is removed first so it runs once. The setLayoutParams call below
                // starts another layout pass, which would otherwise call it again.
                recyclerCoupon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, a 1920 px screen gives half = 960. A list that measures 1200 is
                // capped at 960, and one that measures 600 stays at 600.
                int half = DisplayUtil.getScreenHeight(context)/2;
                if(recyclerCoupon.getHeight() < half){
                    paramsInfo.height = recyclerCoupon.getHeight();
                }else{
                    paramsInfo.height = half;
                }
                recyclerCoupon.setLayoutParams(paramsInfo);
            }
        });

        // If the popup is already showing, only the list is refreshed. Each applyDim call adds
        // another overlay drawable, so the dims would otherwise stack.
        if(!isShow()){
            setBackgroundAlpha(context, 0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }

    }

    //隐藏
    private void hidePopupWindow() {
        if(isShow()){
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the check. With checkPosition 2, tapping 2 unchecks it and resets the index to -1.
     * Tapping 4 instead clears bean 2 and checks bean 4.
     */
    public void changeCheck(int position){
        if(checkPosition == position && couponBeanList.get(checkPosition).isTake()){
            couponBeanList.get(checkPosition).setTake(false);
            checkPosition = -1;
        }else{
            if(checkPosition != -1){
                couponBeanList.get(checkPosition).setTake(false);
            }
            checkPosition = position;
            couponBeanList.get(checkPosition).setTake(true);
        }
        // setInfoList calls notifyDataSetChanged, which redraws the check icons.
        adapterOrderConfirmCouponPicker.setInfoList(couponBeanList);
    }

    //是否显示
    private boolean isShow() {
        return popupWindow.isShowing();
    }

    //设置窗口背景颜色变化
    public static void setBackgroundAlpha(Context context, float bgAlpha) {
        if (bgAlpha == 1) {
            clearDim((Activity) context);
        } else {
            applyDim((Activity) context, bgAlpha);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private static void applyDim(@NonNull Activity context, float bgAlpha) {

        ViewGroup parent = (ViewGroup) context.getWindow().getDecorView()
                .getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        // The bounds use the root's current size, so the dim covers the whole window as it is laid
        // out right now.
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        // Converts the 0.0–1.0 fraction to a 0–255 alpha with truncation, so 0.5 gives 127.
        dim.setAlpha((int) (255 * bgAlpha));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    /**
     * 清除添加屏幕的背景透明度
     */
    private static void clearDim(@NonNull Activity context) {
        ViewGroup parent = (ViewGroup) context.getWindow().getDecorView()
                .getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        // clear() removes every drawable on the root overlay, not only the one added by applyDim.
        overlay.clear();
    }


    @OnClick({R.id.relative_title, R.id.text_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_title:
                hidePopupWindow();
                break;
            case R.id.text_confirm:
                // Passes null when nothing is checked. pickerListener was set by showCouponPicker,
                // so that method must have run first.
                pickerListener.onPickClickListener(checkPosition == -1 ? null:couponBeanList.get(checkPosition));
                hidePopupWindow();
                break;
        }
    }
}
