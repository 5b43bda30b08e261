/*
 * Displays one ProductRecommendBean as a row with its image, title and formatted price, stretched
 * across the whole width when the list is a staggered grid. ButterKnife fills the holder's fields
 * when the row is inflated, and onBindViewHolder then writes the bean into them. No clicks are
 * handled here.
 */
package com.fenbetra.jinaup.holder.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductRecommendBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class CartRecommendHolder extends AbsItemHolder<ProductRecommendBean, CartRecommendHolder.ViewHolder> {

    public CartRecommendHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductRecommendBean recommendBean) {
        holder.imageIcon.setTag(null);
        // Glide loads getImageUrl() asynchronously into imageIcon, so the picture can appear after
        // the text set below.
        Glide.with(mContext)
                .load(recommendBean.getImageUrl())
                .into(holder.imageIcon);
        holder.textName.setText(recommendBean.getTitle());
        // The price passes through StringUtils.formatString before display, the same path the cart
        // row uses for SKU prices.
        holder.textPrice.setText(StringUtils.formatString(recommendBean.getPrice()));
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        //占满整个屏幕
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            /**
             * 设置 StaggeredGridLayoutManager.LayoutParams #setFullSpan  一行占满
             * */
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);       //占满整个屏幕
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_cart_recommend;
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_price)
        TextView textPrice;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding once per inflated view means each later bind only sets text and images on
            // fields that are already resolved.
            ButterKnife.bind(this, itemView);
        }
    }
}
