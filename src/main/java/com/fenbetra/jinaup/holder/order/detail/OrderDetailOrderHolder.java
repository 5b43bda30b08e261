/*
 * Fills one OrderBean into the order section of the order detail list. It shows the order id with
 * a copy-to-clipboard action, a status label, and the payment, cancel and pay/receive time rows
 * that fit that status. Status codes 9, 5, 4, 3 and 2 each get a fixed layout. Any other value is
 * treated as awaiting payment: a Chronometer counts down to creation time plus 30 minutes and
 * calls the fragment's timeOut once that deadline passes. Each row's ViewHolder keeps its own
 * deadline and tick times, so every bound row counts down on its own.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.detail.OrderDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

import java.util.Date;

public class OrderDetailOrderHolder extends AbsItemHolder<OrderBean, OrderDetailOrderHolder.ViewHolder> {

    /**
     * Fetched once in the constructor from the fragment's activity, so the fragment must already
     * have an activity when this holder is built.
     */
    private ClipboardManager clipboardManager;
    /**
     * Replaced on every copy click, so it only ever holds the most recent clip.
     */
    private ClipData clipData;
    /**
     * Gets the timeOut call when an unpaid order's countdown runs past its deadline.
     */
    private OrderDetailFragment fragment;

    public OrderDetailOrderHolder(OrderDetailFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        clipboardManager = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderBean item) {
        holder.textCodeNumber.setText(item.getId());
        // an unpaid order expires 30 minutes after creation
        holder.limitTime = item.getTimeCreate() + 1800000L;
        // Stops any countdown left over from an earlier bind of a recycled row; only the
        // awaiting-payment branch below starts it again.
        holder.meterTimeLimit.stop();

        // Status 9 is shown as completed, with both pay and receive times visible.
        if (9 == item.getStatusOrder()) {
            holder.textStatus.setText("已完成");
            holder.linearPay.setVisibility(View.GONE);
            holder.linearCancel.setVisibility(View.GONE);

            holder.linearTimePay.setVisibility(View.VISIBLE);
            holder.linearTimeReceive.setVisibility(View.VISIBLE);
            // Pay and receive times are epoch milliseconds, formatted with the shared
            // second-precision date format.
            holder.textTimePay.setText(Constants.DATE_FORMAT_SECOND.format(new Date(item.getTimePay())));
            holder.textTimeReceive.setText(Constants.DATE_FORMAT_SECOND.format(new Date(item.getTimeReceive())));
        } else if (5 == item.getStatusOrder()) {
            holder.textStatus.setText("已取消");
            holder.linearPay.setVisibility(View.GONE);
            // On a cancelled order the cancel row appears only when typeCancel is 0; any other
            // cancel type hides it.
            holder.linearCancel.setVisibility(0 == item.getTypeCancel() ? View.VISIBLE : View.GONE);

            holder.linearTimePay.setVisibility(View.GONE);
            holder.linearTimeReceive.setVisibility(View.GONE);
        } else if (4 == item.getStatusOrder()) {
            holder.textStatus.setText("待评价");
            holder.linearPay.setVisibility(View.GONE);
            holder.linearCancel.setVisibility(View.GONE);

            holder.linearTimePay.setVisibility(View.VISIBLE);
            holder.linearTimeReceive.setVisibility(View.VISIBLE);
            holder.textTimePay.setText(Constants.DATE_FORMAT_SECOND.format(new Date(item.getTimePay())));
            holder.textTimeReceive.setText(Constants.DATE_FORMAT_SECOND.format(new Date(item.getTimeReceive())));
        } else if (3 == item.getStatusOrder()) {
            holder.textStatus.setText("待收货");
            holder.linearPay.setVisibility(View.GONE);
            holder.linearCancel.setVisibility(View.GONE);

            holder.linearTimePay.setVisibility(View.VISIBLE);
            // Awaiting receipt (3) and awaiting shipment (2) use the same rows: pay time shown,
            // receive time hidden.
            holder.linearTimeReceive.setVisibility(View.GONE);
            holder.textTimePay.setText(Constants.DATE_FORMAT_SECOND.format(new Date(item.getTimePay())));
        } else if (2 == item.getStatusOrder()) {
            holder.textStatus.setText("待发货");
            holder.linearPay.setVisibility(View.GONE);
            holder.linearCancel.setVisibility(View.GONE);

            holder.linearTimePay.setVisibility(View.VISIBLE);
            holder.linearTimeReceive.setVisibility(View.GONE);
            holder.textTimePay.setText(Constants.DATE_FORMAT_SECOND.format(new Date(item.getTimePay())));
        } else {
            // Fallback for every status not matched above, including unknown codes: it shows the
            // pay row and runs the countdown.
            holder.textStatus.setText("待付款");
            holder.linearPay.setVisibility(View.VISIBLE);
            holder.linearCancel.setVisibility(View.GONE);

            holder.linearTimePay.setVisibility(View.GONE);
            holder.linearTimeReceive.setVisibility(View.GONE);
            holder.meterTimeLimit.start();
            // On each tick the current time is read again. Before the deadline it shows the time
            // remaining: created at T and now T+1,200,000 ms leaves 600,000 ms, ten minutes. Once
            // past the deadline it shows how long ago the order expired, stops the meter and calls
            // timeOut. Stopping first means timeOut fires once per start. A row bound after its
            // deadline has already passed times out on its first tick.
            holder.meterTimeLimit.setOnChronometerTickListener(chronometer -> {
                holder.currentTime = System.currentTimeMillis();
                if(holder.limitTime >= holder.currentTime){
                    holder.gapTime = holder.limitTime - holder.currentTime;
                    holder.meterTimeLimit.setText(TimeUtils.formatTime(holder.gapTime));
                }else{
                    // Past the deadline, gapTime holds the overshoot rather than the remaining
                    // time.
                    holder.gapTime = holder.currentTime - holder.limitTime;
                    holder.meterTimeLimit.setText(TimeUtils.formatTime(holder.gapTime));
                    holder.meterTimeLimit.stop();
                    fragment.timeOut();
                }
            });
        }

        // Set again on every bind so the copy action uses the id of the item now bound, not one
        // left from an earlier bind of this recycled row.
        holder.textCopy.setOnClickListener(v -> {
            clipData = ClipData.newPlainText("订单编号", item.getId());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showToast(mContext, "订单编号复制成功!");
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, full span makes this row take the whole width instead of one
        // column. Any other layout manager leaves the params unchanged.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_detail_order;
    }

    /**
     * ButterKnife fills the view fields in the constructor. The three longs are this row's
     * countdown state, written by onBindViewHolder and the tick listener.
     */
    class ViewHolder extends AbsHolder {
        @BindView(R.id.meter_time_limit) Chronometer meterTimeLimit;
        @BindView(R.id.linear_pay) LinearLayout linearPay;
        @BindView(R.id.linear_cancel) LinearLayout linearCancel;
        @BindView(R.id.text_status) TextView textStatus;
        @BindView(R.id.text_code_number) TextView textCodeNumber;
        @BindView(R.id.text_copy) TextView textCopy;
        @BindView(R.id.text_time_pay) TextView textTimePay;
        @BindView(R.id.linear_time_pay) LinearLayout linearTimePay;
        @BindView(R.id.text_time_receive) TextView textTimeReceive;
        @BindView(R.id.linear_time_receive) LinearLayout linearTimeReceive;

        private long currentTime;
        /**
         * Deadline in epoch milliseconds, reset on each bind to creation time plus 1,800,000 ms.
         */
        private long limitTime;
        /**
         * Remaining time before the deadline, or the overshoot after it; these are the
         * milliseconds handed to TimeUtils.formatTime.
         */
        private long gapTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor makes the view fields ready before the first
            // onBindViewHolder runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
