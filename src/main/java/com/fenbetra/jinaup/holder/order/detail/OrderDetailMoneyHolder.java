/*
 * Fills the money and action section of the order detail list from an OrderBean: fee, tax, coupon,
 * total and paid amounts, the pay method, and a bottom bar whose buttons depend on the order
 * status. Statuses outside the listed values get cancel and pay buttons plus a Chronometer
 * counting toward the payment deadline. Once that deadline passes, each tick reports timeOut to
 * the OrderDetailFragment, which also receives every button tap. Because holders are recycled,
 * each bind first stops the chronometer and hides all buttons before the status branch shows its
 * own.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.view.order.detail.OrderDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class OrderDetailMoneyHolder extends AbsItemHolder<OrderBean, OrderDetailMoneyHolder.ViewHolder> {
    private OrderDetailFragment fragment;

    public OrderDetailMoneyHolder(OrderDetailFragment fragment) {
        // The fragment's activity is the context, so the fragment must be attached when this
        // holder is built.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_detail_money;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderBean bean) {
        holder.textMoneyExpress.setText(StringUtils.formatString(bean.getMoneyExpress()));
        holder.textMoneyTax.setText(StringUtils.formatString(bean.getMoneyTax()));
        holder.textMoneyCoupon.setText(StringUtils.formatString(bean.getMoneyDerate()));
        // The total row shows StringUtils.add of moneyTotal and the derate, while the pay row
        // below shows moneyTotal alone.
        holder.textMoneyTotal.setText(StringUtils.formatString(StringUtils.add(bean.getMoneyTotal(), bean.getMoneyDerate())));
        holder.textMoneyPay.setText(StringUtils.formatString(bean.getMoneyTotal()));
        // Statuses 1 and 5 hide the pay-type row; for other statuses, typePay 1 picks the first
        // label and any other value picks the second.
        if (1 == bean.getStatusOrder() || 5 == bean.getStatusOrder()) {
            holder.relativePayType.setVisibility(View.GONE);
        } else {
            holder.relativePayType.setVisibility(View.VISIBLE);
            holder.textPayType.setText(1 == bean.getTypePay() ? "微信支付" : "支付宝支付");
        }
        // payment deadline: 30 minutes after the order was created
        holder.limitTime = bean.getTimeCreate() + 30 * 60 * 1000L;
        // Stopping first keeps a recycled holder from counting for the order it showed before;
        // only the fallback branch restarts it.
        holder.meterTimeLimit.stop();
        // Everything starts hidden so each status branch below only needs to show its own buttons.
        holder.linearBottom.setVisibility(View.GONE);
        holder.textCancel.setVisibility(View.GONE);
        holder.linearPay.setVisibility(View.GONE);
        holder.textChat.setVisibility(View.GONE);
        holder.textExpress.setVisibility(View.GONE);
        holder.textReceive.setVisibility(View.GONE);
        holder.textComment.setVisibility(View.GONE);
        // Statuses 9, 4 and 2 show only chat, and 3 adds express and receive. Any other value,
        // such as 1, gets cancel, pay and the countdown.
        if (9 == bean.getStatusOrder()) {
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.textChat.setVisibility(View.VISIBLE);
        } else if (5 == bean.getStatusOrder()) {
            // status 5 shows no bottom actions
        } else if (4 == bean.getStatusOrder()) {
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.textChat.setVisibility(View.VISIBLE);
        } else if (3 == bean.getStatusOrder()) {
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.textChat.setVisibility(View.VISIBLE);
            holder.textExpress.setVisibility(View.VISIBLE);
            holder.textReceive.setVisibility(View.VISIBLE);
        } else if (2 == bean.getStatusOrder()) {
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.textChat.setVisibility(View.VISIBLE);
        } else {
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.textCancel.setVisibility(View.VISIBLE);
            holder.linearPay.setVisibility(View.VISIBLE);
            holder.meterTimeLimit.start();
            // Each tick recomputes from the wall clock. For an order created at T the limit is T +
            // 1,800,000 ms, so at T + 1,799,000 it formats 1,000 ms left. At T + 1,801,000 it
            // formats 1,000 ms overdue and calls fragment.timeOut, which repeats on every later
            // tick until the chronometer is stopped.
            holder.meterTimeLimit.setOnChronometerTickListener(chronometer -> {
                holder.currentTime = System.currentTimeMillis();
                // Equal times count as not yet expired and show a gap of 0.
                if (holder.limitTime >= holder.currentTime) {
                    holder.gapTime = holder.limitTime - holder.currentTime;
                    holder.meterTimeLimit.setText(TimeUtils.formatTime(holder.gapTime));
                } else {
                    holder.gapTime = holder.currentTime - holder.limitTime;
                    holder.meterTimeLimit.setText(TimeUtils.formatTime(holder.gapTime));
                    fragment.timeOut();
                }
            });
        }
        // Listeners are set on every button whatever its visibility; buttons set to GONE cannot be
        // tapped.
        holder.textCancel.setOnClickListener(v -> fragment.checkCancel());
        holder.linearPay.setOnClickListener(v -> fragment.checkPay());
        holder.textChat.setOnClickListener(v -> fragment.checkChat());
        holder.textExpress.setOnClickListener(v -> fragment.checkExpress());
        holder.textReceive.setOnClickListener(v -> fragment.checkReceive());
        holder.textComment.setOnClickListener(v -> fragment.checkComment());
    }

    /**
     * Makes the row span all columns under a StaggeredGridLayoutManager; other params are
     * untouched.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.relative_pay_type)
        RelativeLayout relativePayType;
        @BindView(R.id.text_money_express)
        TextView textMoneyExpress;
        @BindView(R.id.text_money_tax)
        TextView textMoneyTax;
        @BindView(R.id.text_pay_type)
        TextView textPayType;
        @BindView(R.id.text_money_coupon)
        TextView textMoneyCoupon;
        @BindView(R.id.text_money_total)
        TextView textMoneyTotal;
        @BindView(R.id.text_money_pay)
        TextView textMoneyPay;
        @BindView(R.id.text_cancel)
        TextView textCancel;
        @BindView(R.id.linear_pay)
        LinearLayout linearPay;
        @BindView(R.id.meter_time_limit)
        Chronometer meterTimeLimit;
        @BindView(R.id.text_chat)
        TextView textChat;
        @BindView(R.id.text_express)
        TextView textExpress;
        @BindView(R.id.text_receive)
        TextView textReceive;
        @BindView(R.id.text_comment)
        TextView textComment;
        @BindView(R.id.linear_bottom)
        LinearLayout linearBottom;
        /**
         * limitTime is compared with System.currentTimeMillis, so getTimeCreate must be epoch
         * milliseconds. These fields live on the holder because the tick listener reads and writes
         * them.
         */
        private long limitTime;
        private long currentTime;
        private long gapTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
