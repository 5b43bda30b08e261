/*
 * Inflates adapter_cart_empty_recommend as a static row in the empty-cart list, spanning the whole
 * width when the list uses a staggered grid. The Boolean item is ignored during binding, so the
 * layout file alone decides what the row shows.
 */
package com.fenbetra.jinaup.holder.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/***
 ** Comment: 购物车空页面 --> 推荐
 */

public class CartEmptyRecommendHolder extends AbsItemHolder<Boolean, CartEmptyRecommendHolder.ViewHolder> {

    public CartEmptyRecommendHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //占满整个屏幕
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Under a grid or linear manager this check fails, and the row keeps its normal width.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            /**
             * 设置 StaggeredGridLayoutManager.LayoutParams #setFullSpan  一行占满
             * */
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);       //占满整个屏幕
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_cart_empty_recommend;
    }

    /**
     * With an empty bind, a recycled row needs no reset, and the layout is shown exactly as
     * inflated.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Boolean info) {
    }

    /**
     * Holds no view references, since nothing in the row is updated after inflation.
     */
    class ViewHolder extends AbsHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
