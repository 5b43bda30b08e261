package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.vip.ApplyCashListInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 提现记录
 */
public class WithdrowRecordAdapter extends BaseRecyclerAdapter<ApplyCashListInfo.ResultBean> {

    public WithdrowRecordAdapter(Context context, @Nullable List<ApplyCashListInfo.ResultBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyCashListInfo.ResultBean item, int position, List<Object> payloads) {
        TextView tvApplyAmount = helper.getView(R.id.tv_applyAmount);
        TextView tvCreateTime = helper.getView(R.id.tv_createTime);
        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvDescription = helper.getView(R.id.tv_description);

        tvApplyAmount.setText(formatAmount(item.applyAmount) + "元");
        tvCreateTime.setText(formatTime(item.createTime));
        tvState.setText(stateText(item.state));
        // Only rejected requests ("2") are red; every other state, unknown ones included, is grey.
        tvState.setTextColor(getContext().getResources().getColor(
                TextUtils.equals("2", item.state) ? R.color.red_amt : R.color.black_66));
        // A refused request shows why (thrError); others show the description, when the server sends one.
        String note = TextUtils.equals("2", item.state) && !TextUtils.isEmpty(item.thrError) ? item.thrError : item.description;
        // Visibility is set both ways because holders are recycled and may come back hidden from
        // an earlier row.
        if (TextUtils.isEmpty(note)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(note);
        }
    }

    /**
     * Amounts arrive as strings; a number is shown with two decimals, anything else as sent.
     */
    private static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            // A null or empty amount shows as 0.00; "12.5 " shows as 12.50, and text like "abc" is
            // shown unchanged.
            return "0.00";
        }
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * A time of only digits is taken as epoch milliseconds; other text is shown as sent.
     */
    private static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Minus signs and decimal points fail this test, so negative or fractional times are shown
        // as sent.
        if (TextUtils.isDigitsOnly(time.trim())) {
            try {
                // A blank string trims to "" and passes the digit test, and a digit string too
                // long for a long also fails here; both fall to the catch and are shown as sent.
                long millis = Long.parseLong(time.trim());
                // The date is formatted in the device's default time zone.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
            } catch (NumberFormatException e) {
                return time;
            }
        }
        return time;
    }

    /**
     * state 0 pending review, 1 approved, 2 rejected (the codes UserAuthInfo uses for reviews);
     * other values are shown as sent.
     */
    private static String stateText(String state) {
        // A null state shows an empty label rather than the text "null".
        if (state == null) {
            return "";
        }
        switch (state) {
            case "0":
                return "审核中";
            case "1":
                return "提现成功";
            case "2":
                return "提现失败";
            default:
                return state;
        }
    }
}
