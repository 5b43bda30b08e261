/*
 * Binds a result as a single banner image that Glide loads with rounded corners. The banner fills
 * the width, its height follows a fixed aspect ratio, and a tap opens the result's jump URL with
 * its title. The height is worked out once per holder from the screen width. Once attached, the
 * row spans all columns of a staggered grid.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class AdOneHolder extends AbsItemHolder<HomeListInfo.ResultBean, AdOneHolder.ViewHolder> {

    private int mScreenWidth = DisplayUtil.getScreenWidth(mContext);
    /**
     * The multiply and divide are done in int before the value is widened to float. A 1080-pixel
     * width gives 1080 * 154 = 166320, and 166320 / 390 truncates to 426, which is stored as
     * 426.0.
     */
    private float mScreenHight = mScreenWidth * 154 / 390;

    public AdOneHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeListInfo.ResultBean data) {

        holder.mAdPic.setTag(null);

        RequestOptions requestOptions = new RequestOptions();
        // A radius of 5 is applied to all four corners. optionalTransform skips resource types the
        // transform cannot handle instead of failing the load.
        GlideRoundedCornersTransform transform = new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL);
        requestOptions.optionalTransform(transform);

        Glide.with(mContext)
                .load(data.pictUrl)
                .apply(requestOptions)
                .into(holder.mAdPic);

        holder.mAdPic.setOnClickListener(view -> OpenPageUtils.openNativePage(mContext, data.jumpUrl, data.title));

        // The existing params object is changed in place, so the new size takes effect at the
        // view's next layout pass.
        ViewGroup.LayoutParams layoutParams = holder.mAdPic.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The cast brings the height back to whole pixels, for example 426 for a 1080-pixel
        // screen.
        layoutParams.height = (int) mScreenHight;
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
        return R.layout.item_ad_one;
    }

    static class ViewHolder extends AbsHolder {

        ImageView mAdPic = getViewById(R.id.iv_ad_pic);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
