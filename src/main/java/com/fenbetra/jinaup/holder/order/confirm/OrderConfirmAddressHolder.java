/*
 * Shows the top row of the order-confirm list: the delivery address and, when the order needs it,
 * a bound identity with a masked card number. Each part has a filled block and an empty
 * placeholder, and only one of them is visible at a time. Taps on either address block call the
 * fragment's checkAddress, and taps on either identity block call its checkBind. In a staggered
 * grid the row spans every column.
 */
package com.fenbetra.jinaup.holder.order.confirm;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.confirm.OrderConfirmTopBean;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/**
 * 页面地址-的holder
 */
public class OrderConfirmAddressHolder  extends AbsItemHolder<OrderConfirmTopBean,OrderConfirmAddressHolder.ViewHolder> {
    private OrderConfirmFragment fragment;

    public OrderConfirmAddressHolder(OrderConfirmFragment fragment) {
        // The fragment's activity serves as the context, so the fragment must already be attached
        // when this holder is built.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_confirm_address; }

    @Override
    public OrderConfirmAddressHolder.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, through the matching binding
     * class.
     */
    class ViewHolder extends AbsHolder {
        @BindView(R.id.linear_bind)
        LinearLayout linearBind;
        @BindView(R.id.linear_address_none)
        LinearLayout linearAddressNone;
        @BindView(R.id.linear_address)
        LinearLayout linearAddress;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_phone)
        TextView textPhone;
        @BindView(R.id.text_address)
        TextView textAddress;
        @BindView(R.id.linear_bind_none)
        LinearLayout linearBindNone;
        @BindView(R.id.relative_bind)
        RelativeLayout relativeBind;
        @BindView(R.id.text_bind_name)
        TextView textBindName;
        @BindView(R.id.text_bind_card)
        TextView textBindCard;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull final OrderConfirmAddressHolder.ViewHolder holder,
            @NonNull final OrderConfirmTopBean item) {
        // A null address bean shows the placeholder; otherwise the name, phone and address are
        // filled in.
        if(item.getAddressBean() == null) {
            holder.linearAddressNone.setVisibility(View.VISIBLE);
            holder.linearAddress.setVisibility(View.GONE);
        }else{
            holder.linearAddressNone.setVisibility(View.GONE);
            holder.linearAddress.setVisibility(View.VISIBLE);
            holder.textName.setText(item.getAddressBean().getName());
            holder.textPhone.setText(item.getAddressBean().getPhone());
            holder.textAddress.setText(item.getAddressBean().getAddress());
        }

        // When no identity is needed the whole section and both of its blocks are hidden;
        // otherwise the card appears only if a bind bean exists.
        if(!item.isNeedBind()) {
            holder.linearBind.setVisibility(View.GONE);
            holder.linearBindNone.setVisibility(View.GONE);
            holder.relativeBind.setVisibility(View.GONE);
        }else{
            holder.linearBind.setVisibility(View.VISIBLE);
            if (item.getBindBean() == null) {
                holder.linearBindNone.setVisibility(View.VISIBLE);
                holder.relativeBind.setVisibility(View.GONE);
            }else{
                holder.linearBindNone.setVisibility(View.GONE);
                holder.relativeBind.setVisibility(View.VISIBLE);
                holder.textBindName.setText(item.getBindBean().getName());
                // 身份证号只保留前3位和后4位
                String cardIds = item.getBindBean().getIdCard().replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})","*");
                // The mask replaces each digit that has three digits before it and four after it,
                // so "123456789012345678" becomes "123***********5678". Only digits count, so a
                // card ending in a letter keeps one more digit visible. getIdCard must not return
                // null here.
                holder.textBindCard.setText(cardIds);
            }
        }

        // The listeners are set on every bind, including on hidden blocks, so whichever block is
        // visible already responds to taps.
        holder.linearAddressNone.setOnClickListener(view -> fragment.checkAddress());
        holder.linearAddress.setOnClickListener(view -> fragment.checkAddress());
        holder.linearBindNone.setOnClickListener(view -> fragment.checkBind());
        holder.relativeBind.setOnClickListener(view -> fragment.checkBind());
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull OrderConfirmAddressHolder.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        /* 填充特性行 */
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only a staggered grid uses these params; there setFullSpan makes the row cover all
        // columns, and other layout managers leave the row as it is.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams)lp;
            layoutParams.setFullSpan(true);
        }
    }
}
