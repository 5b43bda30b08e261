/*
 * Shows one recommended product as an image loaded with Glide, a title and a formatted price. On
 * each bind the icon's tag is checked, the image load starts against the holder's context, and
 * then both texts are set. On attach to a staggered grid, the row is set to take the full width,
 * as the other detail holders do.
 */
package com.fenbetra.jinaup.holder.product.detail;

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
import com.bumptech.glide.request.Request;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailRecommendHolder
        extends AbsItemHolder<ProductRecommendBean, ProductDetailRecommendHolder.ViewHolder> {

    /**
     * The base class keeps this context as mContext, which onBindViewHolder passes to Glide.with,
     * so the image load is scoped to this context.
     */
    public ProductDetailRecommendHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_recommend;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductRecommendBean data) {
        // A tag that is not a Glide request is cleared before loading, presumably because Glide keeps its own request state
        // in the view tag and a foreign tag would conflict; a recycled view then starts a fresh
        // load.
        if (!(holder.imageIcon.getTag() instanceof Request)) {
            holder.imageIcon.setTag(null);
        }
        // Glide clears any earlier load into the same ImageView before it starts this one. This
        // keeps a recycled row from showing the previous item's image once the new request takes
        // over.
        Glide.with(mContext).load(data.getImageUrl()).into(holder.imageIcon);
        holder.textName.setText(data.getTitle());
        // Only the price goes through StringUtils.formatString; the title is set as given.
        holder.textPrice.setText(StringUtils.formatString(data.getPrice()));
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This is the same full-span step as in the price holder, and it is a no-op under
        // non-staggered layout managers.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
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
            ButterKnife.bind(this, itemView);
        }
    }
}
