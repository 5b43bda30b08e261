/*
 * Binds a result as a carousel of product pages, with a background image and a row of page dots.
 * Items are grouped into pages of up to three and passed to ConvenientBanner with looping turned
 * off. Pages are built through a factory that returns LocalImageHolderView instances. The dot row
 * is rebuilt on each bind, one dot per page, and a page-change listener moves the selected dot.
 * The background loads with rounded corners and opens the result's jump URL without a title, sizes
 * come from a width fixed in the constructor, and the row spans all columns of a staggered grid
 * once attached.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.custom.convenientbanner.ConvenientBanner;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

import java.util.ArrayList;
import java.util.List;

public class CarouseProductHolder extends AbsItemHolder<HomeListInfo.ResultBean, CarouseProductHolder.ViewHolder> {

    private int mScreenWidth;

    public CarouseProductHolder(Context context, FragmentManager fragmentManager) {
        super(context);
        // The base width is the screen width minus 24dp. For example, 1080 px minus 24dp mapped to
        // 72 px gives 1008 px.
        mScreenWidth = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(context, 24);
        mFragmentManager = fragmentManager;
    }

    FragmentManager mFragmentManager;

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeListInfo.ResultBean data) {
        // The card height is 0.8717 of the base width: 1008 * 0.8717 = 878.67, which the cast
        // below turns into 878.
        double mCarouseLayoutHight = mScreenWidth * 0.8717;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mCarouseLayoutHight);
        // One inner list per banner page. The page factory and the page-change listener capture it
        // and read it after this method returns.
        final List<List<HomeListInfo.ItemsBean>> datas = new ArrayList<>();

        holder.mCarouseLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = mScreenWidth;
        params1.height = (mScreenWidth - DisplayUtil.dp2px(mContext, 24)) * 204 / 390;
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        datas.clear();
        // 每页最多三个商品
        int cut = 0;
        List<HomeListInfo.ItemsBean> list;
        // Splits items into pages of three: 7 items give pages [0,1,2], [3,4,5], [6]. With no
        // items there are no pages, and no dot is marked as selected below.
        while (cut < data.items.size()) {
            list = new ArrayList<>();
            // The loop always tries three slots and keeps only those still inside the list, so
            // only the last page can hold fewer than three items.
            for (int i = 0; i <= 2; i++) {
                if (data.items.size() > (i + cut)) {
                    list.add(data.items.get(i + cut));
                }
            }
            cut += 3;
            datas.add(list);
        }
        // Looping is off, so paging stops at the first and last page instead of wrapping around.
        holder.convenientBanner.setPages(() -> {
            LocalImageHolderView localImageHolderView = new LocalImageHolderView();
            localImageHolderView.createView(mContext);
            return localImageHolderView;
        }, datas)
                .setCanLoop(false);


        RequestOptions requestOptions = new RequestOptions();
        GlideRoundedCornersTransform transform = new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL);
        requestOptions.optionalTransform(transform);


        Glide.with(mContext).load(data.pictUrl)
                .apply(requestOptions)
                .into(holder.mCarouseBg);

        // Unlike the other holders, no title is passed; only the jump URL is used.
        holder.mCarouseBg.setOnClickListener(view -> OpenPageUtils.openNativePage(mContext, data.jumpUrl, null));


        // Dots left over from a recycled row are removed first, so the number of dots matches the
        // number of pages built for this bind.
        if (holder.mBannerPointsGroup.getChildCount() != 0) {
            holder.mBannerPointsGroup.removeAllViewsInLayout();
        }

        // A single page gets no visible dot row.
        if (datas.size() == 1) {
            holder.mBannerPointsGroup.setVisibility(View.GONE);
        }

        //根据banner页数长度，添加小点
        for (int i = 0; i < datas.size(); i++) {
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.shape_dots_default);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dp2px(mContext, 5),
                    DisplayUtil.dp2px(mContext, 5));
            // The margin is in raw pixels, while the dot's 5 by 5 size is given in dp.
            params2.leftMargin = 10;
            view.setLayoutParams(params2);
            view.setEnabled(false);
            holder.mBannerPointsGroup.addView(view);
        }
        // The first page starts selected when at least one dot has been added.
        if (holder.mBannerPointsGroup.getChildCount() > 0) {
            holder.mBannerPointsGroup.getChildAt(0).setBackgroundResource(R.drawable.shape_dots_select);
        }
        holder.convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The modulo maps the reported position onto a dot index. For example, with 3
                // pages, position 4 selects dot 1.
                int index = i % datas.size();
                //重置所有小点，再标记当前页对应的小点
                for (int j = 0; j < holder.mBannerPointsGroup.getChildCount(); j++) {
                    holder.mBannerPointsGroup.getChildAt(j).setBackgroundResource(R.drawable.shape_dots_default);
                }
                holder.mBannerPointsGroup.getChildAt(index).setBackgroundResource(R.drawable.shape_dots_select);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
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
        return R.layout.home_carouse_view;
    }

    static class ViewHolder extends AbsHolder {

        CardView mCarouseLayout = getViewById(R.id.rl_carouse_layout);
        ConvenientBanner convenientBanner = getViewById(R.id.convenientBanner);
        LinearLayout mBannerPointsGroup = getViewById(R.id.layout_banner_points_group);
        ConstraintLayout mConstraintLayout = getViewById(R.id.constraint_layout);
        final ImageView mCarouseBg = getViewById(R.id.iv_carouse_bg);


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
