/*
 * Renders the price block of a product detail list from one ProductDetailBean: share price,
 * current price, VIP price and a struck-through market price. The list builds a ViewHolder, which
 * binds its views and sets the strike-through paint once, and then calls onBindViewHolder for each
 * item. When the RecyclerView uses a staggered grid, onViewAttachedToWindow makes the row span
 * every column. Tapping the share row calls the owning fragment's checkShare.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailProductMoneyNormalHolder
        extends AbsItemHolder<ProductDetailBean, ProductDetailProductMoneyNormalHolder.ViewHolder> {

    /**
     * Used for the share click, and its activity is the context passed to super, so construct this
     * holder only while the fragment is attached to an activity.
     */
    private ProductDetailFragment fragment;

    public ProductDetailProductMoneyNormalHolder(ProductDetailFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_product_money_normal;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductDetailBean data) {
        holder.textPriceShare.setText(StringUtils.formatString(data.getPriceShare()));
        holder.textPrice.setText(StringUtils.formatString(data.getPrice()));
        holder.textPriceVip.setText(StringUtils.formatString(data.getPriceVip()));
        holder.textPriceMarket.setText(StringUtils.formatString(data.getPriceMarket()));
        // The market row shows only when the market price is strictly higher than the price:
        // market 199 against price 159 shows it, 159 against 159 hides it. Its text is set even
        // when the row is hidden.
        holder.linearPriceMarket.setVisibility(data.getPriceMarket() > data.getPrice() ? View.VISIBLE : View.GONE);

        // Setting the listener on every bind replaces the one from an earlier bind, so recycled
        // rows do not stack listeners.
        holder.linearPriceShare.setOnClickListener(view -> fragment.checkShare());

    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cast holds under any layout manager because their params extend
        // RecyclerView.LayoutParams; only staggered-grid params are changed.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.text_price_share)
        TextView textPriceShare;
        @BindView(R.id.linear_price_share)
        LinearLayout linearPriceShare;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.text_price_vip)
        TextView textPriceVip;
        @BindView(R.id.text_price_market)
        TextView textPriceMarket;
        @BindView(R.id.linear_price_market)
        LinearLayout linearPriceMarket;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setFlags replaces every paint flag with exactly these two. It runs once per holder,
            // and no bind resets it.
            textPriceMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
