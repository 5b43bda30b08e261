/*
 * Renders the picker's coupon list using one of two row layouts, chosen by each bean's
 * getTypeUse(). The value 1 gives a checkable row with a check icon that forwards taps to the
 * picker. Any other value gives a row that shows a usage tip and has no click handler. The adapter
 * keeps the picker's own list rather than a copy. The picker changes the beans' take flags and
 * then calls setInfoList to redraw. Both row types show the amount, the description, a
 * minimum-spend line when getTypeRule() is 1, and an expiry date when getTimeExpire() is positive.
 */
package com.fenbetra.jinaup.picker.order.confirm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.picker.order.confirm.OrderConfirmCouponPicker;
import com.fenbetra.jinaup.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class AdapterOrderConfirmCouponPicker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OrderConfirmCouponPicker picker;
    /**
     * This is the same list object the picker owns. It is null until setInfoList runs, and
     * getItemCount treats null as empty.
     */
    private List<ProductCouponBean> infoList;
    private LayoutInflater layoutInflater;

    /**
     * Replaces the list and redraws every row. There are no finer-grained change notifications.
     */
    public void setInfoList( List<ProductCouponBean> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public AdapterOrderConfirmCouponPicker(OrderConfirmCouponPicker couponPicker, LayoutInflater layoutInflater) {
        this.picker = couponPicker;
        this.layoutInflater = layoutInflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 1 here means a bean whose getTypeUse() is 1.
        if(viewType == 1){
            return new MyViewHolder(layoutInflater.inflate(R.layout.pop_order_confirm_coupon_item, parent, false));
        }else{
            return new MyNoneViewHolder(layoutInflater.inflate(R.layout.pop_order_confirm_coupon_item_none, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position, which matches the holder created for it, so each
        // cast below agrees with onCreateViewHolder.
        if(getItemViewType(position) == 1){
            MyViewHolder viewHolder = (MyViewHolder)holder;
            ProductCouponBean couponBean = infoList.get(position);
            viewHolder.textMoney.setText(StringUtils.formatString(couponBean.getMoney()));
            viewHolder.textTitle.setText(couponBean.getDescription());
            // getTypeRule() of 1 shows the minimum-spend line, and any other value hides it so a
            // recycled row does not keep stale text.
            if(1 == couponBean.getTypeRule()){
                viewHolder.linearMoneyUse.setVisibility(View.VISIBLE);
                viewHolder.textMoneyUse.setText(StringUtils.formatString(couponBean.getMoneyUse()));
            }else{
                viewHolder.linearMoneyUse.setVisibility(View.GONE);
            }

            // The expiry value is used as epoch milliseconds. A value of 0 or less hides the
            // expiry line.
            if(couponBean.getTimeExpire() > 0){
                viewHolder.linearTimeExpire.setVisibility(View.VISIBLE);
                viewHolder.textTimeExpire.setText(Constants.DATE_FORMAT_DAY.format(new Date(couponBean.getTimeExpire())));
            }else{
                viewHolder.linearTimeExpire.setVisibility(View.GONE);
            }

            viewHolder.imageCheck.setImageResource(couponBean.isTake() ?
                    R.mipmap.order_confirm_coupon_check_pressed :
                    R.mipmap.order_confirm_coupon_check_normal);
            // The position is read when the click happens, not at bind time, so it stays correct
            // if the row has moved since. Each bind replaces the previous listener on a recycled
            // view.
            viewHolder.itemView.setOnClickListener(v -> picker.changeCheck(viewHolder.getAdapterPosition()));
        }else{
            MyNoneViewHolder viewHolder = (MyNoneViewHolder)holder;
            ProductCouponBean couponBean = infoList.get(position);
            viewHolder.textMoney.setText(StringUtils.formatString(couponBean.getMoney()));
            viewHolder.textTitle.setText(couponBean.getDescription());
            if(1 == couponBean.getTypeRule()){
                viewHolder.linearMoneyUse.setVisibility(View.VISIBLE);
                viewHolder.textMoneyUse.setText(StringUtils.formatString(couponBean.getMoneyUse()));
            }else{
                viewHolder.linearMoneyUse.setVisibility(View.GONE);
            }

            if(couponBean.getTimeExpire() > 0){
                viewHolder.linearTimeExpire.setVisibility(View.VISIBLE);
                viewHolder.textTimeExpire.setText(Constants.DATE_FORMAT_DAY.format(new Date(couponBean.getTimeExpire())));
            }else{
                viewHolder.linearTimeExpire.setVisibility(View.GONE);
            }

            viewHolder.textTip.setText(couponBean.getUseTip());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw getTypeUse() value. Every value other than 1 shares the second layout.
        return infoList.get(position).getTypeUse();
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setInfoList has been called, so the RecyclerView draws nothing instead
        // of failing.
        return infoList == null ? 0 : infoList.size();
    }

    /**
     * Row holder for a checkable coupon. Its views are filled by the ButterKnife bind call in the
     * constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_money)
        TextView textMoney;
        @BindView(R.id.text_money_use)
        TextView textMoneyUse;
        @BindView(R.id.linear_money_use)
        LinearLayout linearMoneyUse;
        @BindView(R.id.image_check)
        ImageView imageCheck;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_time_expire)
        TextView textTimeExpire;
        @BindView(R.id.linear_time_expire)
        LinearLayout linearTimeExpire;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for a coupon that cannot be checked. It has the tip text and no check icon.
     */
    class MyNoneViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_money)
        TextView textMoney;
        @BindView(R.id.text_money_use)
        TextView textMoneyUse;
        @BindView(R.id.linear_money_use)
        LinearLayout linearMoneyUse;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_time_expire)
        TextView textTimeExpire;
        @BindView(R.id.linear_time_expire)
        LinearLayout linearTimeExpire;
        @BindView(R.id.text_tip)
        TextView textTip;

        public MyNoneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
