/*
 * Shows a product's images as a swipeable, square, screen-width banner inside a RecyclerView item,
 * with a current and total page counter. The ViewHolder constructor sizes the container and
 * configures the banner once for each inflated view. onBindViewHolder then fills the banner from
 * the bean's image list and keeps the counter in step while pages scroll. When the list uses a
 * staggered grid, the item spans every column.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.custom.convenientbanner.ConvenientBanner;
import com.fenbetra.jinaup.picker.product.detail.adapter.AdapterProductDetailProductImageItem;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailProductImageHolder extends AbsItemHolder<ProductDetailBean, ProductDetailProductImageHolder.ViewHolder> {

    public ProductDetailProductImageHolder(Context context) {
        super(context);
    }

    @Override
    public ProductDetailProductImageHolder.ViewHolder createViewHolder(View contentView) {
        return new ProductDetailProductImageHolder.ViewHolder(contentView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ProductDetailProductImageHolder.ViewHolder holder, @NonNull final ProductDetailBean bean) {
        // The counter is reset to 1 on every bind. With 5 images it reads 1 and 5 until a scroll
        // updates it.
        holder.textCurrent.setText(String.valueOf(1));
        holder.textTotal.setText(String.valueOf(bean.getImageBeanList().size()));
        // The page creator returns the single adapter built in the ViewHolder constructor, so
        // every bind reuses that adapter instance.
        holder.bannerMain.setPages(() -> holder.adapterProductDetailProductImageItem, bean.getImageBeanList());
        holder.bannerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions count from 0, so position 2 is shown as 3. During a scroll, ViewPager
                // reports the page at the left edge here, so the counter changes while the user
                // drags, not only when a page settles.
                holder.textCurrent.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ProductDetailProductImageHolder.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the staggered-grid subtype of the layout params has a full-span flag, so other
        // layout managers are left unchanged.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Makes this item cover the whole row across all spans instead of a single column.
            params.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_product_image;
    }

    /**
     * Holds the views filled in by ButterKnife plus one banner page adapter. Both are created once
     * for each inflated item view and reused across binds.
     */
    class ViewHolder extends AbsHolder {

        @BindView(R.id.banner_main)
        ConvenientBanner bannerMain;
        @BindView(R.id.text_current)
        TextView textCurrent;
        @BindView(R.id.text_total)
        TextView textTotal;
        @BindView(R.id.relative_pager)
        RelativeLayout relativePager;

        private AdapterProductDetailProductImageItem adapterProductDetailProductImageItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before the sizing and banner setup below, because those fields stay null
            // until binding fills them.
            ButterKnife.bind(this, itemView);
            // 设置banner宽高=屏幕宽度
            relativePager.getLayoutParams().width = DisplayUtil.getScreenWidth(mContext);
            // Width and height both take the screen width, so the banner area is square. For
            // example, a 1080-pixel-wide screen gives a 1080 by 1080 area.
            relativePager.getLayoutParams().height = DisplayUtil.getScreenWidth(mContext);
            // 图片轮播适配器
            adapterProductDetailProductImageItem = new AdapterProductDetailProductImageItem(LayoutInflater.from(mContext));
            bannerMain.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            bannerMain.setManualPageable(true);
            // Manual swiping is on and looping is off, so paging stops at the first and last
            // image.
            bannerMain.setCanLoop(false);
        }
    }
}
