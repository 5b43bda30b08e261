/*
 * Renders a vertical tracking timeline of ExpressInfo entries, where each row shows state,
 * description and time. The row at position 0 is styled as the current step. Every other row gets
 * the top connector line, a small marker and the lighter black_99 text colour. Because rows are
 * recycled, convert sets visibility, colour and icon layout rules in both branches on every bind;
 * dropping either branch would let a reused view keep the previous row's look.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.ExpressInfo;

import java.util.List;

public class LogisticsInfoAdapter extends BaseRecyclerAdapter<ExpressInfo> {


    public LogisticsInfoAdapter(Context context, @Nullable List<ExpressInfo> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressInfo item, int position, List<Object> payloads) {
        ImageView ivStateCurrent = helper.getView(R.id.iv_stateCurrent);
        View viewStateOther = helper.getView(R.id.view_stateOther);
        View viewLineTop = helper.getView(R.id.view_lineTop);

        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvDescription = helper.getView(R.id.tv_description);
        TextView tvDate = helper.getView(R.id.tv_date);

        // A null or empty state hides the label, so the row collapses to description and time.
        if(TextUtils.isEmpty(item.state)){
            tvState.setVisibility(View.GONE);
        }else{
            tvState.setVisibility(View.VISIBLE);
        }
        tvState.setText(item.state);
        tvDescription.setText(item.context);
        tvDate.setText(item.time);
        // Position 0 hides the top connector, since no row sits above it, and shows the
        // current-state icon instead of the plain marker.
        if (position == 0) {
            viewLineTop.setVisibility(View.GONE);
            viewStateOther.setVisibility(View.GONE);
            ivStateCurrent.setVisibility(View.VISIBLE);
            tvState.setTextColor(getContext().getResources().getColor(R.color.black_33));
            tvDescription.setTextColor(getContext().getResources().getColor(R.color.black_33));
            tvDate.setTextColor(getContext().getResources().getColor(R.color.black_33));

            // The icon switches from centred in its parent to horizontally centred only, so on the
            // first row it is no longer vertically centred. The else branch reverses this, so a
            // recycled first-row view does not carry the rule over.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStateCurrent.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ivStateCurrent.setLayoutParams(layoutParams);
        } else {
            viewLineTop.setVisibility(View.VISIBLE);
            viewStateOther.setVisibility(View.VISIBLE);
            ivStateCurrent.setVisibility(View.GONE);

            tvState.setTextColor(getContext().getResources().getColor(R.color.black_99));
            tvDescription.setTextColor(getContext().getResources().getColor(R.color.black_99));
            tvDate.setTextColor(getContext().getResources().getColor(R.color.black_99));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStateCurrent.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivStateCurrent.setLayoutParams(layoutParams);

        }

    }
}
