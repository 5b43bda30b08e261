/*
 * Shows a product's regular price, formatted by StringUtils, in a RecyclerView item that spans the
 * full row under a staggered grid. Unlike the flash-sale holders, it has no countdown and no click
 * handling. The constructor takes its context from the given fragment's activity.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/**
 * 商品售卖规则 普通会员价
 */

public class ProductDetailProductMoneyMemberInHolder extends AbsItemHolder<ProductDetailBean, ProductDetailProductMoneyMemberInHolder.ViewHolder> {

    private ProductDetailFragment fragment;

    public ProductDetailProductMoneyMemberInHolder(ProductDetailFragment fragment) {
        // getActivity is null while the fragment is detached, so construct this holder only after
        // the fragment is attached.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ProductDetailProductMoneyMemberInHolder.ViewHolder createViewHolder(View contentView) {
        return new ProductDetailProductMoneyMemberInHolder.ViewHolder(contentView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ProductDetailProductMoneyMemberInHolder.ViewHolder holder, @NonNull final ProductDetailBean bean) {
        // Only the regular price is bound here. Everything else in the layout stays as inflated.
        holder.textPrice.setText(StringUtils.formatString(bean.getPrice()));
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ProductDetailProductMoneyMemberInHolder.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only staggered-grid params carry the full-span flag. Under other layout managers the
        // item keeps its normal size.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_product_money_member;
    }

    class ViewHolder extends AbsHolder {

        @BindView(R.id.text_price)
        TextView textPrice;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding fills textPrice before any onBindViewHolder call reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
