/*
 * Shows a home-page banner section: it sizes a BannerView from the screen width, fills it with
 * rounded-corner images loaded by Glide from the section's items, and opens the linked native page
 * when a banner is tapped. The framework inflates home_banner_view, wraps it in ViewHolder, and
 * calls onBindViewHolder with a HomeListInfo result whose items supply image URLs, jump URLs and
 * titles. On attach inside a staggered grid the section spans every column.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.fenbetra.jinaup.widget.RoundImageView;
import com.fenbetra.jinaup.widget.banner.BannerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerHolder extends AbsItemHolder<HomeListInfo.ResultBean, HomeBannerHolder.ViewHolder> {

    /**
     * Screen width in pixels, read once when the holder is created and used on each bind to derive
     * the banner height.
     */
    private int mScreenWidth;

    public HomeBannerHolder(Context context) {
        super(context);
        mScreenWidth = DisplayUtil.getScreenWidth(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeListInfo.ResultBean obj) {
        // Banner height in integer arithmetic: a 1080 px screen gives 1080 * 154 / 390 = 426, and
        // the width matches the parent.
        double itemWidth = mScreenWidth * 154 / 390;
        RequestOptions options = new RequestOptions();
        // A 5-unit corner radius on all four corners is put into one options object that every
        // banner image load below reuses.
        options.optionalTransform(new GlideRoundedCornersTransform((float) 5, GlideRoundedCornersTransform.CornerType.ALL));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) itemWidth);
        holder.mBannerView.setLayoutParams(linearLayoutParams);
        holder.mBannerView.delayTime(5)
                .setBannerView(() -> {
                    List<View> viewList = new ArrayList<>();
                    for (int i = 0; i < obj.items.size(); i++) {
                        RoundImageView mImageView = new RoundImageView(mContext);
                        mImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT)
                        );
                        Glide.with(mContext).load(obj.items.get(i).imgUrl).apply(options).into(mImageView);

                        viewList.add(mImageView);
                    }
                    // With exactly two items a second pass appends another copy of each, so the
                    // list holds four views in the order item 0, item 1, item 0, item 1. Any other
                    // count gives one view per item.
                    if (obj.items.size() == 2) {
                        for (int i = 0; i < obj.items.size(); i++) {
                            RoundImageView mImageView = new RoundImageView(mContext);
                            mImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT)
                            );
                            Glide.with(mContext).load(obj.items.get(i).imgUrl).apply(options).into(mImageView);
                            viewList.add(mImageView);

                        }
                    }
                    return viewList;
                })
                .seViewPagerParams(2)
                .build(obj.items);
        //设置banner点击事件
        holder.mBannerView.setOnBannerItemClickListener(position -> {
            // The tapped position is used as an index into this bind's items to get the jump URL
            // and the title passed to the page opener.
            OpenPageUtils.openNativePage(mContext, obj.items.get(position).jumpUrl, obj.items.get(position).title);
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // In a staggered grid the banner is set to full span so it fills the row across columns;
        // other layout managers are left unchanged.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.home_banner_view;
    }

    static class ViewHolder extends AbsHolder {

        BannerView mBannerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mBannerView = (BannerView) getViewById(R.id.common_banner_view);
        }
    }
}
