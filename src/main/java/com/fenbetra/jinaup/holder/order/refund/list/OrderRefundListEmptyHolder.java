/*
 * Provides the empty-state row for the refund list: a fixed layout with nothing to bind, set to
 * full width when the list is a staggered grid.
 */
package com.fenbetra.jinaup.holder.order.refund.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class OrderRefundListEmptyHolder extends AbsItemHolder<EmptyBean, OrderRefundListEmptyHolder.ViewHolder> {

    public OrderRefundListEmptyHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Only params from a StaggeredGridLayoutManager pass the instanceof check. Those are set to
     * full span so the placeholder takes the whole row rather than a single column.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
            lp.setFullSpan(true);
        }
    }

    /**
     * The EmptyBean is ignored; the row always shows its inflated layout unchanged.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull OrderRefundListEmptyHolder.ViewHolder holder, @NonNull EmptyBean bean) {}

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_refund_empty;
    }

    class ViewHolder extends AbsHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
