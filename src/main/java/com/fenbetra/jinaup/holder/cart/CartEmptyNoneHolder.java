/*
 * Shows the empty-cart layout as a single row that stretches across all columns of a staggered
 * grid. The Boolean item is accepted, but onBindViewHolder leaves the inflated view unchanged, so
 * the row looks the same for either value.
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
 ** Comment: 购物车空页面
 */

public class CartEmptyNoneHolder extends AbsItemHolder<Boolean, CartEmptyNoneHolder.ViewHolder> {

    public CartEmptyNoneHolder(Context context) {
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
        // Only a staggered-grid parent gets the full-span flag; other layout managers leave the
        // row as it is.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_cart_empty_none;
    }

    /**
     * Nothing is bound here, so the row's content comes entirely from adapter_cart_empty_none.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Boolean isLogin) {
    }

    class ViewHolder extends AbsHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
