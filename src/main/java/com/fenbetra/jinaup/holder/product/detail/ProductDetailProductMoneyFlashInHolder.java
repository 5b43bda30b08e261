/*
 * Renders the price block of a product whose flash sale is running: the flash price, the
 * struck-through regular price, the purchase limit with its unit, and a live countdown to the
 * sale's end. Binding starts the item's Chronometer. On every tick its text is replaced with the
 * time left, computed from the bean's end time and the system clock. Once the end time has passed,
 * the ticks stop and the owning fragment is notified through timeOut. The fragment given to the
 * constructor supplies both the context and that callback.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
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
 * 商品售卖规则 正在抢购
 */

public class ProductDetailProductMoneyFlashInHolder extends AbsItemHolder<ProductDetailBean, ProductDetailProductMoneyFlashInHolder.ViewHolder> {

    /**
     * Receives timeOut when the countdown expires. It is also the source of the context handed to
     * the base class.
     */
    private ProductDetailFragment fragment;

    public ProductDetailProductMoneyFlashInHolder(ProductDetailFragment fragment) {
        // getActivity returns null while the fragment is detached, so this holder needs the
        // fragment to be attached when it is built.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ProductDetailProductMoneyFlashInHolder.ViewHolder createViewHolder(View contentView) {
        return new ProductDetailProductMoneyFlashInHolder.ViewHolder(contentView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ProductDetailProductMoneyFlashInHolder.ViewHolder holder, @NonNull final ProductDetailBean bean) {
        holder.textPriceFlash.setText(StringUtils.formatString(bean.getPriceFlash()));
        holder.textPrice.setText(StringUtils.formatString(bean.getPrice()));
        holder.textNumberFlash.setText(String.valueOf(bean.getFlashNumberLimit()));
        holder.textNumberFlashUnit.setText(bean.getUnit());
        // 隐藏再抢购信息
        holder.relativeNumberFlash.setVisibility(View.GONE);
        // The end time is compared directly with System.currentTimeMillis on each tick, so it is
        // treated as epoch milliseconds.
        holder.limitTime = bean.getFlashTimeEnd();
        // Starting the chronometer drives the ticks. The listener below turns each tick into
        // remaining-time text that replaces the chronometer's own elapsed display.
        holder.meterTimeFlash.start();
        holder.meterTimeFlash.setOnChronometerTickListener(chronometer -> {
            // The clock is read fresh on each tick, so a late tick still shows the correct
            // remaining time.
            holder.currentTime = System.currentTimeMillis();
            if (holder.limitTime >= holder.currentTime) {
                // 结束时间>=当前时间
                holder.gapTime = holder.limitTime - holder.currentTime;
                // For example, with 3,725,000 ms left the formatter receives 3725000, which is 1
                // hour, 2 minutes and 5 seconds.
                holder.meterTimeFlash.setText(TimeUtils.formatTimeWithHour(holder.gapTime));
            } else {
                // Past the end, the gap becomes the time elapsed since the end. It is shown once
                // before the chronometer stops.
                holder.gapTime = holder.currentTime - holder.limitTime;
                holder.meterTimeFlash.setText(TimeUtils.formatTimeWithHour(holder.gapTime));
                holder.meterTimeFlash.stop();
                // Stopping ends the ticks, so this runs once per expiry. A later bind of an
                // already expired bean restarts the chronometer and calls timeOut again on the
                // first tick.
                fragment.timeOut();
            }
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ProductDetailProductMoneyFlashInHolder.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only a staggered grid has a full-span flag. With that flag set, the item covers the
        // whole row.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            params.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_product_money_flash_in;
    }

    class ViewHolder extends AbsHolder {

        @BindView(R.id.text_price_flash)
        TextView textPriceFlash;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.text_number_flash)
        TextView textNumberFlash;
        @BindView(R.id.text_number_flash_unit)
        TextView textNumberFlashUnit;
        @BindView(R.id.relative_number_flash)
        RelativeLayout relativeNumberFlash;
        @BindView(R.id.meter_time_flash)
        Chronometer meterTimeFlash;

        // 时间相关
        private long gapTime;
        /**
         * These are rewritten on each tick and each bind. gapTime is always the non-negative
         * distance between limitTime and currentTime.
         */
        private long currentTime;
        private long limitTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come first so that textPrice is set before its paint flags change
            // below.
            ButterKnife.bind(this, itemView);
            // 设置实体字中划线
            textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
