/*
 * Renders the coupon row of a product detail list. The holder is built with the fragment: the
 * fragment's activity becomes the holder's context, and its checkCoupon runs when the row is
 * tapped. Each ViewHolder sets up one horizontal list with its own coupon adapter. Each bind then
 * only gives that adapter the coupon list and sets the listeners again. In a staggered grid the
 * row is made to span every column.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductCouponBeanList;
import com.fenbetra.jinaup.picker.product.detail.adapter.AdapterProductDetailCouponItem;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailCouponHolder extends AbsItemHolder<ProductCouponBeanList, ProductDetailCouponHolder.ViewHolder> {
    /**
     * Kept so the click listener set on each bind can reach checkCoupon.
     */
    private ProductDetailFragment fragment;

    public ProductDetailCouponHolder(ProductDetailFragment fragment) {
        // getActivity is read here, so the holder must be built while the fragment is attached.
        // Otherwise a null context is passed up.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ProductCouponBeanList productDetailBean) {
        // Only the list data changes per bind. The adapter and layout manager were made once in
        // the ViewHolder constructor.
        viewHolder.adapterProductDetailCouponItem.setInfoList(productDetailBean.getCouponBeanList());
        viewHolder.relativeCoupon.setOnClickListener(view -> fragment.checkCoupon());
        // Taps on the horizontal list would be consumed by the list itself, so a finger lift that
        // ends no scroll is forwarded as a click on the container. Returning false lets scrolling
        // go on as normal.
        viewHolder.recyclerCoupon.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    && viewHolder.recyclerCoupon.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // performClick runs the container listener set above. So a tap on a coupon also
                // calls fragment.checkCoupon, while a drag that leaves the list scrolling does
                // not.
                viewHolder.relativeCoupon.performClick();
            }
            return false;
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cast assumes a RecyclerView parent. Only StaggeredGridLayoutManager params are
        // changed: full span makes the row fill the width instead of one column. Params from other
        // layout managers are left as they are.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_coupon;
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.recycler_coupon)
        RecyclerView recyclerCoupon;
        @BindView(R.id.relative_coupon)
        RelativeLayout relativeCoupon;

        private LinearLayoutManager linearLayoutManager;
        private AdapterProductDetailCouponItem adapterProductDetailCouponItem;

        ViewHolder(@NonNull View view) {
            super(view);
            // ButterKnife must fill recyclerCoupon before the lines below use it. A missing id
            // makes this call throw.
            ButterKnife.bind(this, view);
            linearLayoutManager = new LinearLayoutManager(mContext);
            // Horizontal orientation lays the coupons out in one sideways-scrolling line.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerCoupon.setLayoutManager(linearLayoutManager);
            adapterProductDetailCouponItem = new AdapterProductDetailCouponItem(LayoutInflater.from(mContext));
            recyclerCoupon.setAdapter(adapterProductDetailCouponItem);
        }
    }
}
