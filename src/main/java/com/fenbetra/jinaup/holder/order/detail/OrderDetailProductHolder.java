/*
 * Fills one OrderProductBean into a product row of the order detail list. The row shows the image
 * loaded with Glide, the title, SKU name, formatted price and count, and at most one of two refund
 * views. Which refund view shows depends on the order status, the product type and the refund
 * type. Tapping the apply view passes the item to the fragment's checkRefund. Like the other order
 * detail holders, it makes its row span the full width in a staggered grid.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.view.order.detail.OrderDetailFragment;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class OrderDetailProductHolder extends AbsItemHolder<OrderProductBean, OrderDetailProductHolder.ViewHolder> {

    /**
     * Receives checkRefund when the refund-apply view is tapped.
     */
    private OrderDetailFragment fragment;

    public OrderDetailProductHolder(OrderDetailFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderProductBean item) {
        holder.imageIcon.setTag(null);
        Glide.with(mContext).load(item.getImageUrl()).into(holder.imageIcon);
        holder.textTitle.setText(item.getTitle());
        holder.textSku.setText(item.getSkuName());
        holder.textPrice.setText(StringUtils.formatString(item.getPrice()));
        // String.valueOf turns the count into text; passing a raw int to setText would be read as
        // a string resource id.
        holder.textCount.setText(String.valueOf(item.getCount()));

        // cancelled (5) or unpaid (1) orders and product type 1 offer no refund
        if (5 == item.getStatusOrder() || 1 == item.getStatusOrder() || 1 == item.getTypeProduct()) {
            holder.textRefundApply.setVisibility(View.GONE);
            holder.textRefund.setVisibility(View.GONE);
        } else {
            // When refund is allowed, typeRefund 0 shows the apply view and any other value shows
            // the refund view, so exactly one of the two is visible.
            if (0 == item.getTypeRefund()) {
                holder.textRefundApply.setVisibility(View.VISIBLE);
                holder.textRefund.setVisibility(View.GONE);
            } else {
                holder.textRefundApply.setVisibility(View.GONE);
                holder.textRefund.setVisibility(View.VISIBLE);
            }
        }

        // Set again on every bind so a tap sends the item now bound; while the apply view is GONE
        // it cannot be tapped.
        holder.textRefundApply.setOnClickListener(v -> fragment.checkRefund(item));

    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the product row takes the full width; other layout managers leave
        // the params unchanged.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_detail_product;
    }

    /**
     * View fields are filled by ButterKnife.bind in the constructor, before any bind call.
     */
    class ViewHolder extends AbsHolder {
        @BindView(R.id.image_icon) ImageView imageIcon;
        @BindView(R.id.text_title) TextView textTitle;
        @BindView(R.id.text_sku) TextView textSku;
        @BindView(R.id.text_price) TextView textPrice;
        @BindView(R.id.text_count) TextView textCount;
        @BindView(R.id.text_refund_apply) TextView textRefundApply;
        @BindView(R.id.text_refund) TextView textRefund;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
