/*
 * Binds commission records to rows with the buyer's circular avatar, nickname, order number,
 * description and a signed amount. symbol "0" marks an outgoing amount, shown in green with a
 * minus sign. Any other value is shown in the red_amt colour with a plus sign, so amount 12.5
 * becomes "+12.5元".
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.vip.CommissionListInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * @Description: 收益明细
 */
public class DetailsIncomeAdapter extends BaseRecyclerAdapter<CommissionListInfo.CommissionListBean> {

    public DetailsIncomeAdapter(Context context, @Nullable List<CommissionListInfo.CommissionListBean> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionListInfo.CommissionListBean item, int position, List<Object> payloads) {
        TextView tvDescription = (TextView) helper.getView(R.id.tv_description);
        TextView tvAmt = (TextView) helper.getView(R.id.tv_amt);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvOrderNo = (TextView) helper.getView(R.id.tv_orderNo);
        ImageView ivUserIcon = (ImageView) helper.getView(R.id.iv_userIcon);

        tvName.setText(item.buyerNickName);
        tvOrderNo.setText("订单号："+item.businessValue);
        tvDescription.setText(item.description);
        Glide.with(getContext()).load(item.buyerHeadUrl).apply(RequestOptions.circleCropTransform()).into(ivUserIcon);
        // Both branches set the colour explicitly, so a recycled row never keeps the colour of the
        // other sign.
        if(TextUtils.equals("0",item.symbol)){
            tvAmt.setTextColor(Color.parseColor("#34E153"));
            tvAmt.setText("-"+item.amount+"元");
        }else{
            tvAmt.setTextColor(getContext().getResources().getColor(R.color.red_amt));
            tvAmt.setText("+"+item.amount+"元");
        }
    }
}
