/*
 * Binds one product from a ProductListInfo result into a single-row list layout, with a square
 * image block on the side and the title, tag labels, prices and corner icon beside it. The
 * framework inflates item_category_linear_list, wraps it in the nested ViewHolder and calls
 * onBindViewHolder for each product shown, with getTextView producing each tag label. Unlike the
 * grid variant, the VIP price and earning amount are always filled and never hidden. When the list
 * is a staggered grid, the row is stretched across every column on attach.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.widget.FlowLayout;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class CategoryLinearItemHolder extends AbsItemHolder<ProductListInfo.ResultBean, CategoryLinearItemHolder.ViewHolder> {

    /**
     * Square size in pixels for both the image container and the image, scaled from screen width
     * in integer arithmetic: a 1080 px screen gives 1080 * 131 / 414 = 341 (341.7 truncated)
     * before it is stored as a double.
     */
    private double mScreenWidth;

    public CategoryLinearItemHolder(Context context) {
        super(context);
        mScreenWidth = DisplayUtil.getScreenWidth(mContext) * 131 / 414;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductListInfo.ResultBean obj) {
        holder.productPic.setTag(null);
        Glide.with(mContext).load(obj.mainImgUrl).into(holder.productPic);
        // The RelativeLayout that wraps the image and the image itself get the same square size;
        // the container uses LinearLayout params, so its parent must be a LinearLayout.
        holder.productLayout.setLayoutParams(new LinearLayout.LayoutParams((int)mScreenWidth, (int)mScreenWidth));
        holder.productPic.setLayoutParams(new RelativeLayout.LayoutParams((int)mScreenWidth, (int)mScreenWidth));

        holder.productTitle.setText(obj.title);

        // Labels from the previous product bound to this reused row are removed before new ones
        // are added.
        holder.productTabLayout.removeAllViews();

        // Only import types 0 and 1 produce an import label, and the tax label appears only after
        // one of them; any other importType leaves just the optional shipping label.
        if (obj.importType == 0) {
            holder.productTabLayout.addView(getTextView(holder,"直邮"));
            if(obj.isFreeTax == 1){
                holder.productTabLayout.addView(getTextView(holder,"包税"));
            }
        }else if(obj.importType == 1){
            holder.productTabLayout.addView(getTextView(holder,"保税区"));
            if(obj.isFreeTax == 1){
                holder.productTabLayout.addView(getTextView(holder,"包税"));
            }
        }

        if(obj.isFreeShipping == 1){
            holder.productTabLayout.addView(getTextView(holder,"包邮"));
        }
        // These two texts are set on every bind, with no productType check, so they always reflect
        // the current product.
        holder.vipPrice.setText("¥" + StringUtils.formatString(obj.vipPrice));
        holder.earnMoney.setText("赚¥" + StringUtils.formatString(obj.earnMoney));


        StringUtils.setPresentPrice(StringUtils.formatString(obj.salesPrice), holder.discountPrice);
        // The icon is reset first so a product with no flags shows none. Later matches overwrite
        // earlier ones, which makes recommend the strongest flag, then new, then hot.
        holder.productTag.setImageDrawable(null);
        if (obj.isHot != null && obj.isHot.intValue() == 1) {
            holder.productTag.setImageResource(R.mipmap.hot_icon);
        }
        if (obj.isNew != null && obj.isNew.intValue() == 1) {
            holder.productTag.setImageResource(R.mipmap.news_icon);
        }
        if (obj.isRecommend != null && obj.isRecommend.intValue() == 1) {
            holder.productTag.setImageResource(R.mipmap.recommend_icon);
        }
    }

    @NonNull
    private TextView getTextView(@NonNull ViewHolder holder, @NonNull String taxDesc) {
        // Because attachToRoot is false, the inflated label is returned unattached and is added to
        // the tag row by the bind code; it is clipped to one line of up to 15 ems with a trailing
        // ellipsis.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.product_tag, holder.productTabLayout, false);
        textView.setText(taxDesc);
        textView.setMaxLines(1);
        textView.setMaxEms(15);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }


    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Full span applies only under a StaggeredGridLayoutManager, which makes the row cover the
        // whole width; other managers leave the params alone.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_category_linear_list;
    }

    static class ViewHolder extends AbsHolder {

        ImageView productPic;
        TextView productTitle;
        FlowLayout productTabLayout;
        TextView earnMoney;
        TextView vipPrice;
        TextView discountPrice;
        ImageView productTag;
        RelativeLayout productLayout;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            productPic = (ImageView) getViewById(R.id.tv_product_pic);
            productTitle = (TextView) getViewById(R.id.tv_product_title);
            productTabLayout = (FlowLayout) getViewById(R.id.product_tab_layout);
            earnMoney = (TextView) getViewById(R.id.text_earn_money);
            vipPrice = (TextView) getViewById(R.id.tv_vip_price);
            discountPrice = (TextView) getViewById(R.id.tv_discount_price);
            productLayout = (RelativeLayout) getViewById(R.id.rl_product_layout);
            productTag = (ImageView) getViewById(R.id.iv_product_tag);
        }
    }
}
