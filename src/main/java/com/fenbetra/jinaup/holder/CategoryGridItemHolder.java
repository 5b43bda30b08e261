/*
 * Binds a product result as a grid card. The card shows a square picture, the title, a row of tag
 * labels built from the import type and the tax and shipping flags, the VIP, earn and sales
 * prices, and one badge icon. The tag row is emptied and then refilled with labels inflated fresh
 * from R.layout.product_tag, so a recycled card keeps no old tags. When the outer list uses a
 * staggered grid, attaching the card makes it span every column.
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

public class CategoryGridItemHolder extends AbsItemHolder<ProductListInfo.ResultBean, CategoryGridItemHolder.ViewHolder> {

    /**
     * This is half the width left after a 14dp gutter, computed in int and then widened. For
     * example, 1080 px with 14dp at 42 px gives (1080 - 42) / 2 = 519, so any odd pixel is already
     * dropped.
     */
    private double mScreenWidth = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 14)) / 2;


    public CategoryGridItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductListInfo.ResultBean data) {

        holder.productPic.setTag(null);
        Glide.with(mContext)
                .load(data.mainImgUrl)
                .into(holder.productPic);

        // The same value is used for width and height, which makes the picture square. New params
        // are set on each bind.
        holder.productPic.setLayoutParams(new RelativeLayout.LayoutParams((int) mScreenWidth, (int) mScreenWidth));

        holder.productTitle.setText(data.title);

        holder.productTabLayout.removeAllViews();
        // With importType 0, isFreeTax 1 and isFreeShipping 1, the tags are 直邮, 包税, 包邮. With any
        // importType other than 0 or 1, only the shipping tag can appear.
        if (data.importType == 0) { // 直邮
            holder.productTabLayout.addView(getTextView(holder, "直邮"));
            if (data.isFreeTax == 1) { // 是否包含税费
                holder.productTabLayout.addView(getTextView(holder, "包税"));
            }
        } else if (data.importType == 1) { // 保税
            holder.productTabLayout.addView(getTextView(holder, "保税区"));
            if (data.isFreeTax == 1) { // 是否包含税费
                holder.productTabLayout.addView(getTextView(holder, "包税"));
            }
        }
        if (data.isFreeShipping == 1) { // 是否包含运费
            holder.productTabLayout.addView(getTextView(holder, "包邮"));
        }

        // The sales price goes through setPresentPrice, which writes into the discountPrice view.
        holder.vipPrice.setText("¥" + StringUtils.formatString(data.vipPrice));
        holder.earnMoney.setText("赚¥" + StringUtils.formatString(data.earnMoney));
        StringUtils.setPresentPrice((StringUtils.formatString(data.salesPrice)), holder.discountPrice);

        //标识字段
        holder.productTag.setImageDrawable(null);
        // The flag fields are boxed, so each is null-checked before the comparison would unbox it.
        if (data.isHot != null && data.isHot == 1) {
            // Later checks overwrite earlier ones, so recommend beats new and new beats hot. With
            // no flag set, the badge stays empty after being cleared above.
            holder.productTag.setImageResource(R.mipmap.hot_icon);//热卖
        }
        if (data.isNew != null && data.isNew == 1) {
            holder.productTag.setImageResource(R.mipmap.news_icon); //新品
        }
        if (data.isRecommend != null && data.isRecommend == 1) {
            holder.productTag.setImageResource(R.mipmap.recommend_icon); //推荐
        }

    }

    @NonNull
    private TextView getTextView(@NonNull ViewHolder holder, @NonNull String str) {
        // The view is inflated against the flow layout but not attached to it, so the parent's
        // layout params apply and the caller adds the view itself.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.product_tag, holder.productTabLayout, false);
        textView.setText(str);
        textView.setMaxLines(1);
        // Each tag is limited to one line at most 15 ems wide, cut with an ellipsis at the end.
        textView.setMaxEms(15);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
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
        return R.layout.item_category_list;
    }

    static class ViewHolder extends AbsHolder {


        ImageView productPic = getViewById(R.id.tv_product_pic);
        TextView productTitle = getViewById(R.id.tv_product_title);
        FlowLayout productTabLayout = getViewById(R.id.product_tab_layout);

        TextView earnMoney = getViewById(R.id.text_earn_money);
        TextView vipPrice = getViewById(R.id.tv_vip_price);
        TextView discountPrice = getViewById(R.id.tv_discount_price);
        ImageView productTag = getViewById(R.id.iv_product_tag);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
