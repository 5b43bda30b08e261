/*
 * Renders the price block of a product whose flash sale has not yet begun: the flash, share,
 * regular, VIP and market prices, plus a countdown to the start. Each bind starts the Chronometer,
 * and each tick rewrites its text with the time left until the bean's start time. Once that moment
 * passes, the chronometer stops and the fragment's timeStart is called. The market price row
 * appears only when that price exceeds the regular price. Tapping the share row calls checkShare
 * on the same fragment.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/**
 * 闪购 即将开始
 */
public class ProductDetailProductMoneyFlashSoonHolder extends AbsItemHolder<ProductDetailBean, ProductDetailProductMoneyFlashSoonHolder.ViewHolder> {

    /**
     * Receives timeStart when the countdown reaches the start time, and checkShare when the share
     * row is tapped.
     */
    private ProductDetailFragment fragment;

    public ProductDetailProductMoneyFlashSoonHolder(ProductDetailFragment fragment) {
        // The context comes from getActivity, which is null while the fragment is detached, so
        // build this holder only after the fragment is attached.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ProductDetailProductMoneyFlashSoonHolder.ViewHolder createViewHolder(View contentView) {
        return new ProductDetailProductMoneyFlashSoonHolder.ViewHolder(contentView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ProductDetailProductMoneyFlashSoonHolder.ViewHolder holder, @NonNull final ProductDetailBean bean) {
        holder.textPriceFlash.setText(StringUtils.formatString(bean.getPriceFlash()));
        holder.textPriceShare.setText(StringUtils.formatString(bean.getPriceShare()));
        holder.textPrice.setText(StringUtils.formatString(bean.getPrice()));
        holder.textPriceVip.setText(StringUtils.formatString(bean.getPriceVip()));
        holder.textPriceMarket.setText(StringUtils.formatString(bean.getPriceMarket()));
        // The row is shown only for a market price strictly above the regular price. For example,
        // market 129 against price 99 shows it, while 99 against 99 hides it.
        holder.linearPriceMarket.setVisibility(bean.getPriceMarket() > bean.getPrice() ? View.VISIBLE : View.GONE);
        // The countdown runs toward the sale start rather than its end, and is compared against
        // System.currentTimeMillis on every tick.
        holder.limitTime = bean.getFlashTimeStart();
        holder.meterTimeFlash.start();
        holder.meterTimeFlash.setOnChronometerTickListener(chronometer -> {
            holder.currentTime = System.currentTimeMillis();
            if (holder.limitTime >= holder.currentTime) {
                // 开始时间>=当前时间
                holder.gapTime = holder.limitTime - holder.currentTime;
                // For example, a start time 90,000 ms ahead passes 90000 to the formatter.
                // Chronometer ticks about once a second, so the figure shrinks by roughly that
                // much per tick.
                holder.meterTimeFlash.setText(TimeUtils.formatTimeWithHour(holder.gapTime));
            } else {
                holder.gapTime = holder.currentTime - holder.limitTime;
                holder.meterTimeFlash.setText(TimeUtils.formatTimeWithHour(holder.gapTime));
                // Stopping ends the ticks, so timeStart fires once per bind. Rebinding after the
                // start time calls it again on the first tick.
                holder.meterTimeFlash.stop();
                fragment.timeStart();
            }
        });
        // Setting the listener on every bind replaces any earlier one left on a recycled view.
        holder.linearPriceShare.setOnClickListener(view -> fragment.checkShare());
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ProductDetailProductMoneyFlashSoonHolder.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the staggered-grid params can span every column, so other layout managers keep
        // their default width.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_product_money_flash_soon;
    }

    class ViewHolder extends AbsHolder {

        @BindView(R.id.text_price_flash)
        TextView textPriceFlash;
        @BindView(R.id.meter_time_flash)
        Chronometer meterTimeFlash;
        @BindView(R.id.text_price_share)
        TextView textPriceShare;
        @BindView(R.id.linear_price_share)
        LinearLayout linearPriceShare;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.text_price_vip)
        TextView textPriceVip;
        @BindView(R.id.text_price_market)
        TextView textPriceMarket;
        @BindView(R.id.linear_price_market)
        LinearLayout linearPriceMarket;

        // 时间相关
        private long gapTime;
        /**
         * Rewritten on each tick and each bind. gapTime always holds the non-negative distance
         * between limitTime and currentTime.
         */
        private long currentTime;
        private long limitTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come first so that textPriceMarket exists before its paint flags are
            // changed below.
            ButterKnife.bind(this, itemView);
            // 设置实体字中划线
            textPriceMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }


}
