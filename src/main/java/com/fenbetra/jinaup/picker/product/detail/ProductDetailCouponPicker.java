/*
 * Shows a bottom popup that lists a product's coupons and dims the activity behind it. The
 * constructor inflates and binds the layout, sets up the popup and the vertical RecyclerView, and
 * registers a result observer that toasts each take-coupon response. showCouponPicker stores the
 * listener and a fresh copy of the coupon list, caps the list height at half the screen after
 * layout, and shows the popup with a dim overlay. The dismiss listener removes that overlay.
 * checkTake and the confirm button read infoList and pickerListener, so showCouponPicker must run
 * before them.
 */
package com.fenbetra.jinaup.picker.product.detail;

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
import com.fenbetra.jinaup.bean.product.ProductCouponBeanList;
import com.fenbetra.jinaup.picker.product.detail.adapter.AdapterProductDetailCouponPicker;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailCouponPicker {
    /*适配器**/
    private AdapterProductDetailCouponPicker adapterProductDetailCouponPicker;
    /*上下文*/
    private Context context;
    /*fragment*/
    private ProductDetailFragment fragment;
    /*view*/
    private View popupView;
    /*popupWindow*/
    private PopupWindow popupWindow;
    /*回调*/
    private ProductDetailCouponPickerListener pickerListener;
    /*优惠券列表*/
    private List<ProductCouponBean> infoList;
    /*线性布局管理*/
    private LinearLayoutManager linearLayoutManager;
    /*优惠券领取viewModel*/
    private CommonViewModel<String> viewModelProductCouponTake;

    @BindView(R.id.recycler_coupon)
    RecyclerView recyclerCoupon;

    /**
     * The context must be an Activity, because the dim helpers cast it.
     */
    public ProductDetailCouponPicker(Context context, ProductDetailFragment fragment, CommonViewModel<String> viewModelProductCouponTake) {
        this.context = context;
        this.fragment = fragment;
        this.viewModelProductCouponTake = viewModelProductCouponTake;
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_product_detail_coupon, null);
        // Binding fills recyclerCoupon and wires the two click targets; it must run before the
        // RecyclerView setup below, or recyclerCoupon would still be null there.
        ButterKnife.bind(this,popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        //设置背景不要后出现阴影
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //是否可以触摸
        popupWindow.setTouchable(true);
        //不需要点外面来取消
        popupWindow.setOutsideTouchable(false);
        //设置可以获取popWindow焦点
        popupWindow.setFocusable(true);
        //消失时恢复背景
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(context, 1.0f));

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCoupon.setLayoutManager(linearLayoutManager);
        // The adapter gets this picker so a row can call checkTake with its adapter position.
        adapterProductDetailCouponPicker = new AdapterProductDetailCouponPicker(this, LayoutInflater.from(context));
        recyclerCoupon.setAdapter(adapterProductDetailCouponPicker);
        //领取优惠券回调
        viewModelProductCouponTake.checkResult(fragment, bean -> ToastUtil.showToast(fragment.getActivity(), bean.getMessage()));


    }

    /**
     * 显示优惠券列表
     */
    public void showCouponPicker(ProductCouponBeanList productCouponBeanList, ProductDetailCouponPickerListener listener) {
        pickerListener = listener;
        // A new list is built on each show, so the adapter rows and the confirm callback share
        // this one snapshot of the bean's coupon list.
        infoList = new ArrayList<>();
        infoList.addAll(productCouponBeanList.getCouponBeanList());
        adapterProductDetailCouponPicker.setInfoList(infoList);


        //列表高度最多为屏幕高度的一半
        recyclerCoupon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = recyclerCoupon.getLayoutParams();
                // The listener removes itself on its first call, so the height is pinned once per
                // show and not on every later layout pass.
                recyclerCoupon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int maxHeight = DisplayUtil.getScreenHeight(context) / 2;
                // Example: with a 1920 px screen the cap is 960; a list measured at 600 is pinned
                // to 600, while one measured at 1200 is pinned to 960 and scrolls.
                if (recyclerCoupon.getHeight() < maxHeight) {
                    layoutParams.height = recyclerCoupon.getHeight();
                } else {
                    layoutParams.height = maxHeight;
                }
                recyclerCoupon.setLayoutParams(layoutParams);
            }
        });

        // If the popup is already visible, only the list and listener are replaced, and no second
        // dim layer is stacked on the overlay.
        if (!isShow()) {
            setBackgroundAlpha(context, 0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 隐藏窗口
     */
    private void hidePopupWindow() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 窗口是否正在显示
     */
    private boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Only an alpha of exactly 1 clears the dim; any other value adds a new black layer on top of
     * any existing one.
     */
    public static void setBackgroundAlpha(Context context, float alpha) {
        if (alpha == 1) {
            clearDim((Activity) context);
        } else {
            applyDim((Activity) context, alpha);
        }
    }

    private static void applyDim(@NonNull Activity parent, float dimAmount) {
        ViewGroup parentView = (ViewGroup) parent.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parentView.getWidth(), parentView.getHeight());
        // The dim amount maps onto 0 to 255, so 0.5f gives (int) 127.5, which is 127.
        dim.setAlpha((int) (255 * dimAmount));
        ViewGroupOverlay overlay = parentView.getOverlay();
        overlay.add(dim);
    }

    private static void clearDim(@NonNull Activity parent) {
        ViewGroup parentView = (ViewGroup) parent.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parentView.getOverlay();
        // This removes every drawable on the decor view's overlay, not only the dim layers added
        // here.
        overlay.clear();
    }

    @OnClick({R.id.relative_title, R.id.text_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_title:
                //关闭
                hidePopupWindow();
                break;
            case R.id.text_confirm:
                //全部确定
                pickerListener.onPickClickListener(infoList);
                hidePopupWindow();
                break;
        }
    }


    /**
     * adapterPosition must be a valid index into infoList; the response arrives through the
     * checkResult observer set in the constructor, which shows its message as a toast.
     */
    public void checkTake(int adapterPosition) {
        viewModelProductCouponTake.loadData(
                viewModelProductCouponTake.getApi().productCouponTake(infoList.get(adapterPosition).getId())
        );
    }
}
