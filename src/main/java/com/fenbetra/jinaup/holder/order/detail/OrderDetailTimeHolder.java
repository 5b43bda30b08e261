/*
 * Shows an order's creation time, formatted to the second, in its own row of the order detail
 * list. Unlike the other two holders, it takes a plain Context and has no click or timer
 * callbacks. Its row spans the full width of a staggered grid.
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
import com.fenbetra.jinaup.config.Constants;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

import java.util.Date;

public class OrderDetailTimeHolder extends AbsItemHolder<OrderBean, OrderDetailTimeHolder.ViewHolder> {

    /**
     * The context is passed to AbsItemHolder; nothing else in this holder uses it.
     */
    public OrderDetailTimeHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderBean item) {
        // getTimeCreate is epoch milliseconds, the same value the order holder uses as the start
        // of its 30-minute countdown.
        holder.textTime.setText(Constants.DATE_FORMAT_SECOND.format(new Date(item.getTimeCreate())));
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the time row takes the full width; other layout managers leave the
        // params unchanged.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_detail_time;
    }

    /**
     * textTime is bound in the constructor, so it is ready before onBindViewHolder sets it.
     */
    class ViewHolder extends AbsHolder {

        @BindView(R.id.text_time) TextView textTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
