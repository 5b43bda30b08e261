/*
 * Shows one order group on the order-confirm page: its number, who ships it, the store name, the
 * shipping fee with a free-shipping flag, the total, and a nested vertical list of its products.
 * Each view holder builds its own nested product adapter once in its constructor, and each bind
 * only hands that adapter the new product list. In a staggered grid the row spans every column.
 */
package com.fenbetra.jinaup.holder.order.confirm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderPreviewOrderItemBean;
import com.fenbetra.jinaup.holder.order.AdapterOrderCommonProduct;
import com.fenbetra.jinaup.utils.StringUtils;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/**
 * 确认订单-订单的holder
 */
public class OrderConfirmOrderHolder extends AbsItemHolder<OrderPreviewOrderItemBean,OrderConfirmOrderHolder.ViewHolder> {

    public OrderConfirmOrderHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_confirm_order; }

    @Override
    public OrderConfirmOrderHolder.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.text_number)
        TextView textNumber;
        @BindView(R.id.text_type_express)
        TextView textTypeExpress;
        @BindView(R.id.text_city_express)
        TextView textCityExpress;
        @BindView(R.id.recycler_product)
        RecyclerView recyclerProduct;
        @BindView(R.id.text_free_express)
        TextView textFreeExpress;
        @BindView(R.id.text_money_express)
        TextView textMoneyExpress;
        @BindView(R.id.text_money_total)
        TextView textMoneyTotal;

        private LinearLayoutManager linearLayoutManager;
        private AdapterOrderCommonProduct adapterOrderCommonProduct;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // The layout manager and product adapter are created once per holder, so rebinding a
            // recycled row reuses them.
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerProduct.setLayoutManager(linearLayoutManager);
            adapterOrderCommonProduct = new AdapterOrderCommonProduct(mContext,LayoutInflater.from(mContext));
            recyclerProduct.setAdapter(adapterOrderCommonProduct);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull final OrderConfirmOrderHolder.ViewHolder holder,
            @NonNull final OrderPreviewOrderItemBean item) {
        // The number is the holder's position in the outer adapter, so it also counts any rows
        // placed ahead of the orders.
        holder.textNumber.setText(String.valueOf(holder.getAdapterPosition()));
        // A type of 1 shows the brand-owner label, and any other value shows the platform label.
        holder.textTypeExpress.setText(item.getTypeExpress() == 1 ? "品牌商":"平台");
        // A missing store shows as empty text.
        holder.textCityExpress.setText(item.getStoreBean() == null ? "":item.getStoreBean().getName());

        // 运费大于0且未被全部减免时隐藏包邮标识
        holder.textFreeExpress
                .setVisibility(item.getMoneyExpress() > 0 &&
                        item.getMoneyExpress() != item.getMoneyExpressDerate() ? View.GONE:View.VISIBLE);
        // Displays the shipping fee, not the reduction amount.
        holder.textMoneyExpress.setText(StringUtils.formatString(item.getMoneyExpress()));
        // Examples for the flag above: fee 10 with reduction 10 shows it, fee 10 with reduction 5
        // hides it, and a fee of 0 shows it whatever the reduction is.
        holder.textMoneyTotal.setText(StringUtils.formatString(item.getMoneyTotal()));

        // Replaces the nested list and redraws it; a null list shows no products.
        holder.adapterOrderCommonProduct.setInfoList(item.getProductBeanList());
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull OrderConfirmOrderHolder.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        /* 填充特性行 */
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only a staggered grid uses these params; setFullSpan there makes the order row cover all
        // columns.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams)lp;
            layoutParams.setFullSpan(true);
        }
    }
}
