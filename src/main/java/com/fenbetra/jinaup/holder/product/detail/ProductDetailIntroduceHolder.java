/*
 * Renders one product introduction image per row. On each bind, Glide loads the bean's image URL
 * into the row's ImageView. The holder's context comes from the constructor and is used for Glide.
 * In a staggered grid the row spans every column.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductIntroduceBean;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailIntroduceHolder extends AbsItemHolder<ProductIntroduceBean, ProductDetailIntroduceHolder.ViewHolder> {
    private int screenWidth;

    public ProductDetailIntroduceHolder(Context context) {
        super(context);
        // The screen width is read once from the context given to the constructor.
        screenWidth = DisplayUtil.getScreenWidth(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ProductIntroduceBean productIntroduce) {
        viewHolder.imageIcon.setTag(null);
        // Glide.with ties the request to the holder's context. into replaces the ImageView's
        // content once the image at the URL has loaded.
        Glide.with(mContext)
                .load(productIntroduce.getImageUrl())
                .into(viewHolder.imageIcon);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Full span applies only to staggered grid params, making the image row fill the width.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_introduce;
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.image_icon)
        ImageView imageIcon;

        ViewHolder(@NonNull View view) {
            super(view);
            // Fills imageIcon from the row view. It throws if the id is missing.
            ButterKnife.bind(this, view);
        }
    }
}
