/*
 * Binds one product from a ProductListInfo result into a two-column grid cell with a square image,
 * a title, a row of tag labels, prices and one corner icon. The holder framework creates a
 * ViewHolder for each inflated item_category_list layout, and onBindViewHolder fills it each time
 * a product is shown in a reused cell. getTextView builds each tag label. onViewAttachedToWindow
 * widens the cell to all columns when the list uses a staggered grid.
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

public class CategoryItemHolder extends AbsItemHolder<ProductListInfo.ResultBean, CategoryItemHolder.ViewHolder> {

    /**
     * Side length in pixels of the square product image: half of the screen width after 14 dp is
     * taken off, worked out in integers and then stored as a double. For example, a 1080 px screen
     * where dp2px(14) returns 42 gives (1080 - 42) / 2 = 519.
     */
    private double mScreenWidth;

    public CategoryItemHolder(Context context) {
        super(context);
        mScreenWidth =  (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 14)) / 2;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductListInfo.ResultBean obj) {
        holder.productPic.setTag(null);
        Glide.with(mContext).load(obj.mainImgUrl).into(holder.productPic);
        // The image is made square again on every bind, using RelativeLayout params, so its parent
        // in the layout must be a RelativeLayout.
        holder.productPic.setLayoutParams(new RelativeLayout.LayoutParams((int)mScreenWidth, (int)mScreenWidth));

        holder.productTitle.setText(obj.title);

        // A recycled cell still holds the tag labels of the product it showed before, so they are
        // cleared first; otherwise tags would pile up across binds.
        holder.productTabLayout.removeAllViews();

        // The import type picks the first label, and the tax label is added only after import type
        // 0 or 1. An importType of 2 with isFreeTax 1 therefore shows no tax label. Example:
        // importType 1, isFreeTax 1 and isFreeShipping 1 give three labels in the order import,
        // tax, shipping.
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

        // The shipping label does not depend on the import type and always comes last.
        if(obj.isFreeShipping == 1){
            holder.productTabLayout.addView(getTextView(holder,"包邮"));
        }
        // Both branches set the same price and earning texts; only visibility differs. A null
        // productType takes the else branch, which shows the price, the price icon and the earning
        // view.
        if (obj.productType != null && obj.productType.intValue() == 1) {
            holder.originalPrice.setText("¥" + StringUtils.formatString(obj.vipPrice));
            holder.earnMoney.setText("赚¥" + StringUtils.formatString(obj.earnMoney));
            holder.originalPrice.setVisibility(View.GONE);
            holder.vipPriceIcon.setVisibility(View.GONE);
            holder.earnMoney.setVisibility(View.GONE);
        } else {
            holder.originalPrice.setText("¥" + StringUtils.formatString(obj.vipPrice));
            holder.earnMoney.setText("赚¥" + StringUtils.formatString(obj.earnMoney));

            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.vipPriceIcon.setVisibility(View.VISIBLE);
            holder.earnMoney.setVisibility(View.VISIBLE);
        }
        // The current price comes from salesPrice and is formatted by the shared StringUtils
        // helper, whatever the productType.
        StringUtils.setPresentPrice(StringUtils.formatString(obj.salesPrice), holder.discountPrice);
        // The icon is cleared because the cell is recycled. The three checks run in order and each
        // match replaces the one before, so recommend takes priority over new, and new over hot.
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
        // The label is inflated against the tag row with attachToRoot false, so it gets layout
        // params from that parent but the caller must add it. It is limited to one line of at most
        // 15 ems, with an ellipsis at the end.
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
        // In a StaggeredGridLayoutManager the cell is set to full span so it takes a whole row.
        // With any other layout manager the instanceof check fails and nothing changes.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_category_list;
    }

    /**
     * Finds every child view once in the constructor, so binding only sets values and never
     * searches the view tree.
     */
    static class ViewHolder extends AbsHolder {

        ImageView productPic;
        TextView productTitle;
        FlowLayout productTabLayout;
        TextView earnMoney;
        TextView vipPrice;
        TextView discountPrice;
        TextView originalPrice;
        ImageView productTag;
        TextView vipPriceIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            productPic = (ImageView) getViewById(R.id.tv_product_pic);
            productTitle = (TextView) getViewById(R.id.tv_product_title);
            productTabLayout = (FlowLayout) getViewById(R.id.product_tab_layout);
            earnMoney = (TextView) getViewById(R.id.text_earn_money);
            vipPrice = (TextView) getViewById(R.id.tv_vip_price);
            discountPrice = (TextView) getViewById(R.id.tv_discount_price);
            originalPrice = (TextView) getViewById(R.id.tv_vip_price);
            productTag = (ImageView) getViewById(R.id.iv_product_tag);
            vipPriceIcon = (TextView) getViewById(R.id.tv_vip_price_icon);
        }
    }
}
