/*
 * Binds commission records to list rows, showing each record's amount followed by 元 beside its
 * month text; the row layout comes from the caller.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.vip.HistoryCommissionInfo;

import java.util.List;

/**
 * 历史收益记录
 */
public class HistoricalIncomeAdapter extends BaseRecyclerAdapter<HistoryCommissionInfo.CommissionBean> {


    public HistoricalIncomeAdapter(Context context, @Nullable List<HistoryCommissionInfo.CommissionBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryCommissionInfo.CommissionBean item, int position, List<Object> payloads) {
        TextView tvAmt = helper.getView(R.id.tv_amt);
        TextView date = helper.getView(R.id.tv_date);
        // The amount is concatenated as it is, so an amount of 12.5 shows as "12.5元"; any rounding
        // or formatting has to happen before the data reaches this adapter.
        tvAmt.setText(item.amount + "元");
        date.setText(item.month);
    }
}
