/*
 * Draws the picker's reason beans as rows, each with a name and a checked or unchecked icon chosen
 * from the bean's check flag. It keeps no selection of its own. A tap on a row calls the picker's
 * changeCheck, which updates the beans and passes the list back through setInfoList, and that
 * redraws every row.
 */
package com.fenbetra.jinaup.picker.order.refund.apply.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderRefundReasonBean;
import com.fenbetra.jinaup.picker.order.refund.apply.OrderRefundApplyReasonPicker;

import java.util.List;

public class AdapterOrderRefundReasonApplyPicker extends RecyclerView.Adapter<AdapterOrderRefundReasonApplyPicker.MyViewHolder> {

    private OrderRefundApplyReasonPicker picker;
    private LayoutInflater layoutInflater;
    private List<OrderRefundReasonBean> infoList;

    public void setInfoList(List<OrderRefundReasonBean> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public AdapterOrderRefundReasonApplyPicker(OrderRefundApplyReasonPicker picker, LayoutInflater layoutInflater) {
        this.picker = picker;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.pop_order_refund_apply_reason_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // The flag is read straight from the bean, so the picker's in-place changes show on the
        // next bind.
        OrderRefundReasonBean orderPayType = infoList.get(i);
        myViewHolder.textName.setText(orderPayType.getReason());
        myViewHolder.imageCheck.setImageResource(orderPayType.isCheck() ?
                R.mipmap.order_confirm_pay_check_pressed : R.mipmap.order_confirm_pay_check_normal);
        // Uses the holder's position at tap time rather than i, so a recycled or moved holder
        // reports the row it shows now.
        myViewHolder.relativeCheck.setOnClickListener((listener) -> picker.changeCheck(myViewHolder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Zero rows until setInfoList is first called.
        return infoList == null ? 0 : infoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relative_check)
        RelativeLayout relativeCheck;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.image_check)
        ImageView imageCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
