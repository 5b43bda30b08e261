/*
 * Binds a flash-sale product card: a rounded image, title, struck-out original price, earnings,
 * sale price, buy-button image and a sold-percentage bar. The one piece of holder state, mDataTyp,
 * starts at 1 and is changed from outside through setDataTyp, which alters how every later bind
 * picks the button. Stock counts drive both the button image and the progress bar. The original
 * price is hidden when it is not above the sale price. Under a staggered grid each card spans all
 * columns.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.fenbetra.jinaup.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

import java.math.BigDecimal;

public class SpikeProductHolder extends AbsItemHolder<PreparHomeListInfo.SpikeProduct, SpikeProductHolder.ViewHolder> {

    /**
     * A value of 2 selects the pre-sale button image, and any other value picks the button from
     * stock.
     */
    private int mDataTyp = 1;

    public SpikeProductHolder(Context context) {
        super(context);
    }

    /**
     * Only binds that run after this call see the new value; cards already on screen keep their
     * button until they are rebound.
     */
    public void setDataTyp(int dataTyp) {
        this.mDataTyp = dataTyp;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull PreparHomeListInfo.SpikeProduct spikeProduct) {
        holder.productPic.setTag(null);
        RequestOptions requestOptions = new RequestOptions();
        // Rounds all four corners with a radius of 5 before the image reaches the view.
        requestOptions.optionalTransform(new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(mContext).load(spikeProduct.mainImgUrl)
                .apply(requestOptions).into(holder.productPic);
        holder.productTitle.setText(spikeProduct.title);
        holder.originalPrice.setText("¥" + StringUtils.formatString(spikeProduct.salesPrice));
        holder.makeMoney.setText("赚¥" + StringUtils.formatString(spikeProduct.earnMoney));

        StringUtils.setPresentPrice(StringUtils
                .formatString(spikeProduct.seckillPrice), holder.discountPrice);

        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Compares the two price strings as decimals, so "99.00" and "99" count as equal and the
        // struck price is hidden. The struck price shows only when salesPrice is strictly above
        // seckillPrice.
        if (new BigDecimal(spikeProduct.salesPrice).compareTo(new BigDecimal(spikeProduct.seckillPrice)) <= 0) {
            holder.originalPrice.setVisibility(View.GONE);
        } else {
            holder.originalPrice.setVisibility(View.VISIBLE);
        }

        if (mDataTyp == 2) {
            holder.buyBtn.setImageResource(R.mipmap.planning_buy_icon);
        } else {
            // Stock remains only while totalStore is greater than salesStore; when sales equal or
            // exceed it, the out-of-stock image is shown.
            if (spikeProduct.totalStore > spikeProduct.salesStore) {
                holder.buyBtn.setImageResource(R.mipmap.buy_btn_icon);
            } else {
                holder.buyBtn.setImageResource(R.mipmap.no_store_icon);
            }
        }

        // Starts at 1 so a sold-out item sets the bar's progress to 100.
        double salesProgress = 1;
        // Checked before the division, so a totalStore of 0 with salesStore of 0 or more is shown
        // as sold out and never divides by zero.
        if (spikeProduct.salesStore >= spikeProduct.totalStore) {
            holder.tvSalesProgress.setText("已售完");
        } else {
            // Example: 30 sold of 120 gives 0.25, shown as 25% with progress 25. The int cast
            // truncates, so 1 sold of 3 shows 33%.
            salesProgress = (double) spikeProduct.salesStore * 1.0 / ((double) spikeProduct.totalStore * 1.00);
            holder.tvSalesProgress.setText("已售" + (int) (salesProgress * 100.00) + "%");
        }
        holder.salesProgress.setProgress((int) (salesProgress * 100.00));
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_spike_product;
    }

    static class ViewHolder extends AbsHolder {

        private ImageView productPic = getViewById(R.id.tv_product_pic);
        private TextView productTitle = getViewById(R.id.tv_product_title);
        private TextView discountPrice = getViewById(R.id.tv_discount_price);
        private TextView originalPrice = getViewById(R.id.tv_original_price);
        private TextView makeMoney = getViewById(R.id.tv_make_money);
        private ProgressBar salesProgress = getViewById(R.id.pb_sales_progress);
        private TextView tvSalesProgress = getViewById(R.id.tv_sales_progress);
        private ImageView buyBtn = getViewById(R.id.iv_buy_btn);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
