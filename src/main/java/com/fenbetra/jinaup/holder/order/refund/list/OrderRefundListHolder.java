/*
 * Turns one refunded product into a list row. It shows the product's image, title, variant, price
 * and count, plus the refund's apply time, refund amount and a status label. Cancel taps and row
 * taps go to the owning OrderRefundListFragment with the row's current adapter position. The label
 * comes from the refund status first and, if that code is not one of those checked, from the
 * verify status.
 */
package com.fenbetra.jinaup.holder.order.refund.list;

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
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.view.order.refund.list.OrderRefundListFragment;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

import java.util.Date;

public class OrderRefundListHolder extends AbsItemHolder<OrderProductBean, OrderRefundListHolder.ViewHolder> {

    /**
     * Receives the row callbacks. Its activity also supplies the context given to the base class.
     */
    private OrderRefundListFragment fragment;

    public OrderRefundListHolder(OrderRefundListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderProductBean bean) {
        // The tag is cleared before Glide loads the product image into the recycled ImageView.
        holder.imageIcon.setTag(null);
        Glide.with(mContext).load(bean.getImageUrl()).into(holder.imageIcon);
        holder.textTitle.setText(bean.getTitle());
        holder.textSku.setText(bean.getSkuName());
        holder.textPrice.setText(StringUtils.formatString(bean.getPrice()));
        holder.textCount.setText(String.valueOf(bean.getCount()));

        // getRefundBean must not be null for any bean bound here; it is dereferenced for the time,
        // the amount and both statuses.
        holder.textTime.setText(Constants.DATE_FORMAT_SECOND.format(new Date(bean.getRefundBean().getTimeApply())));
        holder.textMoneyTotal.setText(StringUtils.formatString(bean.getRefundBean().getMoneyRefund()));

        // Cancel starts hidden for every row, so a recycled row does not keep it from its previous
        // item.
        holder.textCancel.setVisibility(View.GONE);

        // Refund statuses 5, 4, 3 and 2 map to closed, failed, succeeded and withdrawn. Only when
        // the refund status is none of these is the verify status checked: 0 means awaiting review
        // and 2 means awaiting refund, and both show cancel. Any other verify value reads as
        // refused. Example: refund status 1 with verify 2 shows "awaiting refund" with cancel
        // visible.
        if (5 == bean.getRefundBean().getStatusRefund()) {             // 退款关闭

            holder.textStatus.setText("退款关闭");

        } else if (4 == bean.getRefundBean().getStatusRefund()) {      // 退款失败

            holder.textStatus.setText("退款失败");

        } else if (3 == bean.getRefundBean().getStatusRefund()) {   // 退款成功

            holder.textStatus.setText("退款成功");

        } else if (2 == bean.getRefundBean().getStatusRefund()) {    // 撤销退款

            holder.textStatus.setText("撤销退款");

        } else if (0 == bean.getRefundBean().getStatusVerify()) {      // 等待审核

            holder.textStatus.setText("等待审核");
            holder.textCancel.setVisibility(View.VISIBLE);

        } else if (2 == bean.getRefundBean().getStatusVerify()) {     // 等待退款

            holder.textStatus.setText("等待退款");
            holder.textCancel.setVisibility(View.VISIBLE);

        } else {                                                                                  // 拒绝退款

            holder.textStatus.setText("拒绝退款");

        }

        // Positions are read when the tap happens, so they follow the row's current index. They
        // may be NO_POSITION (-1) while the list is changing.
        holder.textCancel.setOnClickListener(view -> fragment.checkCancel(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(view -> fragment.checkDetail(holder.getAdapterPosition()));
    }

    /**
     * Makes the row span every column of a staggered grid; other layout managers are left alone.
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

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_refund_list;
    }

    /**
     * ButterKnife.bind in the constructor fills all nine view fields from the row view.
     */
    class ViewHolder extends AbsHolder {

        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_status)
        TextView textStatus;
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_sku)
        TextView textSku;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.text_count)
        TextView textCount;
        @BindView(R.id.text_money_total)
        TextView textMoneyTotal;
        @BindView(R.id.text_cancel)
        TextView textCancel;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
