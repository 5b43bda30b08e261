/*
 * Fills an order detail row with the OrderBean's receiver name, phone and address. The row has no
 * click handling, and it spans every column when the list uses a staggered grid.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/**
 * Item type of the adapter for OrderBean entries; creates its holder from
 * adapter_order_detail_address.
 */
public class OrderDetailAddressHolder extends AbsItemHolder<OrderBean, OrderDetailAddressHolder.ViewHolder> {
    public OrderDetailAddressHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_detail_address;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderBean bean) {
        // The text is overwritten on every bind, so a recycled holder does not keep a previous
        // order's receiver.
        holder.textName.setText(bean.getReceiverName());
        holder.textPhone.setText(bean.getReceiverPhone());
        holder.textAddress.setText(bean.getReceiverAddress());
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only StaggeredGridLayoutManager params carry a full-span flag; under other layout
        // managers nothing changes.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind at construction; the bean's values are set into them
     * only in onBindViewHolder.
     */
    class ViewHolder extends AbsHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_phone)
        TextView textPhone;
        @BindView(R.id.text_address)
        TextView textAddress;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
