/*
 * Binds a result as a block of three images: a main picture plus a top and a bottom picture. Each
 * image loads with rounded corners and opens its own item's jump URL and title when tapped. Items
 * 0 and 1 fill the main and top views. Item 2 fills the bottom view only when it exists; otherwise
 * the bottom view's image and click listener are both cleared. The block width equals the screen
 * width and its height is recomputed from it on every bind, and the row spans all columns of a
 * staggered grid once attached.
 */
package com.fenbetra.jinaup.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class AdThreeHolder extends AbsItemHolder<HomeListInfo.ResultBean, AdThreeHolder.ViewHolder> {

    /**
     * Read once when the holder is created; the block height below is derived from it on every
     * bind.
     */
    private int mScreenWidth = DisplayUtil.getScreenWidth(mContext);

    public AdThreeHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeListInfo.ResultBean data) {

        // The first division is integer and truncates before the 188/152 ratio is applied in
        // double. A 1080-pixel width gives 1080 * 152 = 164160, and / 414 gives 396. Then 396 *
        // 188 / 152 = 489.79, which the cast below turns into 489.
        double mLayoutHight = mScreenWidth * 152 / 414 * 188.0 / 152;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth, (int) mLayoutHight);
        // New fixed-size params replace the block's earlier size on each bind.
        holder.mSpecialLayout.setLayoutParams(params);

        RequestOptions requestOptions = new RequestOptions();
        // One options object holding the rounded-corner transform is shared by all three image
        // loads.
        GlideRoundedCornersTransform transform = new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL);
        requestOptions.optionalTransform(transform);

        Glide.with(mContext).load(data.items.get(0).imgUrl)
                .apply(requestOptions)
                .into(holder.mImagePic);
        Glide.with(mContext).load(data.items.get(1).imgUrl)
                .apply(requestOptions)
                .into(holder.mImagePicTop);
        // With only two items the bottom view is cleared of whatever image a recycled row last
        // loaded into it.
        if (data.items.size() > 2) {
            Glide.with(mContext).load(data.items.get(2).imgUrl)
                    .apply(requestOptions)
                    .into(holder.mImagePicBottom);
        } else {
            Glide.with(mContext).clear(holder.mImagePicBottom);
        }

        // Each listener captures this bind's data and a fixed index, so each view always opens the
        // same item.
        holder.mImagePic.setOnClickListener(v -> OpenPageUtils.openNativePage(mContext, data.items.get(0).jumpUrl, data.items.get(0).title));
        holder.mImagePicTop.setOnClickListener(v -> OpenPageUtils.openNativePage(mContext, data.items.get(1).jumpUrl, data.items.get(1).title));
        if (data.items.size() > 2) {
            holder.mImagePicBottom.setOnClickListener(v -> OpenPageUtils.openNativePage(mContext, data.items.get(2).jumpUrl, data.items.get(2).title));
        } else {
            // Removing the listener stops a recycled bottom view from still opening the third item
            // of the row it showed before.
            holder.mImagePicBottom.setOnClickListener(null);
        }

    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (itemParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemParams;
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_ad_three;
    }

    static class ViewHolder extends AbsHolder {

        LinearLayout mSpecialLayout = getViewById(R.id.rl_special_layout);
        ImageView mImagePic = getViewById(R.id.iv_image_pic);
        ImageView mImagePicTop = getViewById(R.id.iv_image_pic_top);
        ImageView mImagePicBottom = getViewById(R.id.iv_image_pic_bottom);


        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
