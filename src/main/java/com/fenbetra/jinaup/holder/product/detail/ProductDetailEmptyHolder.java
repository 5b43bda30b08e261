/*
 * Shows a fixed placeholder row in the product detail list, using the adapter_product_detail_empty
 * layout. The Boolean item carries nothing the bind reads, so binding does no work.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailEmptyHolder extends AbsItemHolder<Boolean, ProductDetailEmptyHolder.ViewHolder> {
    public ProductDetailEmptyHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the placeholder spans every column. Under other layout managers its
        // params stay unchanged.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_empty;
    }

    /**
     * The layout has no views to fill, so the Boolean value is ignored whatever it is.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull Boolean temp) {
    }

    /**
     * Holds only the row view. No fields are bound.
     */
    class ViewHolder extends AbsHolder {
        ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
