/*
 * Turns one order into a list row and passes every tap on it to the owning OrderListFragment.
 * Binding fills in the creation time, item count, total and nested product list. It then hides
 * every action control and shows only the ones the order's status allows. An unpaid order also
 * runs a Chronometer that counts down to a deadline 30 minutes after creation; past that point it
 * counts up, stops, and tells the fragment. Rows span every column of a staggered grid.
 */
package com.fenbetra.jinaup.holder.order.list;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.holder.order.AdapterOrderCommonProduct;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.view.order.list.OrderListFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

import java.util.Date;

public class OrderListHolder extends AbsItemHolder<OrderBean, OrderListHolder.ViewHolder> {

    /**
     * Receives all row callbacks. Its activity also supplies the context given to the base class.
     */
    private OrderListFragment fragment;

    /**
     * The fragment should be attached when this runs, so that getActivity returns the context
     * passed to super.
     */
    public OrderListHolder(OrderListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderBean bean) {
        // getTimeCreate is read as epoch milliseconds, both here and for the payment deadline.
        holder.textTime.setText(Constants.DATE_FORMAT_SECOND.format(new Date(bean.getTimeCreate())));

        // A null product list shows a count of 0 instead of throwing.
        holder.textCount.setText(String.valueOf(bean.getProductBeanList() == null ? 0 : bean.getProductBeanList().size()));
        holder.textMoneyTotal.setText(StringUtils.formatString(bean.getMoneyTotal()));

        // The nested adapter gets the order's product list as is, including null. Before the reset
        // below, the deadline is set to creation time + 1000*60*30 = 1,800,000 ms, and any timer
        // left over from a previous order on this recycled row is stopped.
        holder.adapterOrderCommonProduct.setInfoList(bean.getProductBeanList());

        // 支付限定时间
        holder.limitTime = bean.getTimeCreate() + 1000 * 60 * 30;
        // 停止计时
        holder.meterTimeLimit.stop();

        // Every action control starts hidden, so a recycled row keeps none of its old buttons. The
        // branches below switch on only what fits the current status.
        holder.linearBottom.setVisibility(View.GONE);
        holder.textCancel.setVisibility(View.GONE);
        holder.linearPay.setVisibility(View.GONE);
        holder.textExpress.setVisibility(View.GONE);
        holder.textReceive.setVisibility(View.GONE);
        holder.textComment.setVisibility(View.GONE);

        // Codes 9, 5, 4 and 2 only set the label (completed, cancelled, awaiting review, awaiting
        // shipment). Code 3 (awaiting receipt) also shows the bottom bar with the express and
        // receive buttons. Any other value, unlisted ones included, falls to the awaiting-payment
        // branch.
        if (9 == bean.getStatusOrder()) {                 // 已完成
            holder.textStatus.setText("已完成");

        } else if (5 == bean.getStatusOrder()) {            // 已取消
            holder.textStatus.setText("已取消");

        } else if (4 == bean.getStatusOrder()) {           // 待评价
            holder.textStatus.setText("待评价");

        } else if (3 == bean.getStatusOrder()) {           // 待收货
            holder.textStatus.setText("待收货");
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.textExpress.setVisibility(View.VISIBLE);
            holder.textReceive.setVisibility(View.VISIBLE);

        } else if (2 == bean.getStatusOrder()) {           // 待发货
            holder.textStatus.setText("待发货");

        } else {                                                                       // 待付款
            // Awaiting payment shows the cancel and pay controls and starts the countdown.
            holder.textStatus.setText("待付款");
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.textCancel.setVisibility(View.VISIBLE);
            holder.linearPay.setVisibility(View.VISIBLE);

            // 开启计时
            holder.meterTimeLimit.start();
            // The listener fires on each Chronometer tick, about once a second. It reads the
            // holder's fields, so it always uses the deadline from the latest bind. Example: for
            // an order created at time T, the deadline is T+1,800,000; a tick at T+600,000 shows
            // formatTime(1,200,000). Rows in other branches keep any earlier listener, but their
            // chronometer was stopped above, so it does not fire.
            holder.meterTimeLimit.setOnChronometerTickListener(chronometer -> {
                holder.currentTime = System.currentTimeMillis();
                // The >= check means a tick exactly on the deadline still counts down, showing
                // zero.
                if (holder.limitTime >= holder.currentTime) {
                    //倒计时
                    holder.gapTime = holder.limitTime - holder.currentTime;
                    holder.meterTimeLimit.setText(TimeUtils.formatTime(holder.gapTime));
                } else {
                    //正计时
                    holder.gapTime = holder.currentTime - holder.limitTime;
                    holder.meterTimeLimit.setText(TimeUtils.formatTime(holder.gapTime));
                    holder.meterTimeLimit.stop();

                    // 订单时间到,给外部处理
                    fragment.timeOut(holder.getAdapterPosition());
                }
            });
        }

        // The position is read when the tap happens, not when the row is bound, so the fragment
        // gets the row's current index even after rows above it change. It can be
        // RecyclerView.NO_POSITION (-1) while the list is changing its layout.
        holder.textCancel.setOnClickListener(view -> fragment.checkCancel(holder.getAdapterPosition()));
        holder.linearPay.setOnClickListener(view -> fragment.checkPay(holder.getAdapterPosition()));
        holder.textExpress.setOnClickListener(view -> fragment.checkExpress(holder.getAdapterPosition()));
        holder.textReceive.setOnClickListener(view -> fragment.checkReceive(holder.getAdapterPosition()));
        holder.textComment.setOnClickListener(view -> fragment.checkComment(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(view -> fragment.checkDetail(holder.getAdapterPosition()));

        // Each time a finger lifts inside the nested product list, the row's own click runs, so
        // tapping products also reaches checkDetail. Returning false leaves the event to the
        // nested list as usual.
        holder.recyclerProduct.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                holder.itemView.performClick();
            }
            return false;
        });
    }

    /**
     * As with the placeholder row, a staggered-grid layout gets full span so the order card fills
     * the width.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
            lp.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_list;
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor. The timer fields are
     * state that each bind and the tick listener share.
     */
    class ViewHolder extends AbsHolder {

        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_status)
        TextView textStatus;
        @BindView(R.id.recycler_product)
        RecyclerView recyclerProduct;
        @BindView(R.id.text_count)
        TextView textCount;
        @BindView(R.id.text_money_total)
        TextView textMoneyTotal;
        @BindView(R.id.text_cancel)
        TextView textCancel;
        @BindView(R.id.linear_pay)
        LinearLayout linearPay;
        @BindView(R.id.meter_time_limit)
        Chronometer meterTimeLimit;         // 限定支付时间
        @BindView(R.id.text_express)
        TextView textExpress;
        @BindView(R.id.text_receive)
        TextView textReceive;
        @BindView(R.id.text_comment)
        TextView textComment;
        @BindView(R.id.linear_bottom)
        LinearLayout linearBottom;

        /**
         * currentTime and gapTime only hold values from the latest tick. limitTime is reset on
         * every bind.
         */
        private long currentTime;                   // 当前时间
        private long limitTime;                     // 限定支付时间
        private long gapTime;                       // 时间间隔
        private LinearLayoutManager linearLayoutManager;
        private AdapterOrderCommonProduct adapterOrderCommonProduct;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The nested list's layout manager and adapter are made once per holder and reused on
            // every bind; only their data changes.
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerProduct.setLayoutManager(linearLayoutManager);
            adapterOrderCommonProduct = new AdapterOrderCommonProduct(mContext, LayoutInflater.from(mContext));
            recyclerProduct.setAdapter(adapterOrderCommonProduct);
        }
    }
}
