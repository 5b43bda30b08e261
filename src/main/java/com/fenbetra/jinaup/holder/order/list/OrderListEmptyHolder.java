/*
 * Shows a fixed placeholder row in the order list: it inflates its own layout, binds no data, and
 * when the list uses a staggered grid it stretches across every column.
 */
package com.fenbetra.jinaup.holder.order.list;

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

public class OrderListEmptyHolder extends AbsItemHolder<EmptyBean, OrderListEmptyHolder.ViewHolder> {

    public OrderListEmptyHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * The cast and the instanceof check mean only a StaggeredGridLayoutManager row is set to full
     * span, so the lone placeholder fills the width instead of one column; params from other
     * layout managers are left as they are.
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
     * The layout is static, so binding leaves the inflated row unchanged whatever the EmptyBean
     * holds.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull OrderListEmptyHolder.ViewHolder holder, @NonNull EmptyBean bean) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_list_empty;
    }

    class ViewHolder extends AbsHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
