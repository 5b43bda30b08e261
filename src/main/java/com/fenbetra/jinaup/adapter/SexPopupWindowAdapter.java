/*
 * Lists the gender options in a popup and marks one row as selected. setCheckedPosition stores the
 * chosen index and rebinds every row. convert then shows the tick only on the row whose adapter
 * position matches.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;

import java.util.List;

public class SexPopupWindowAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Defaults to 0, so the first option shows as selected until setCheckedPosition is called.
     */
    private int checkedPosition;

    public SexPopupWindowAdapter(Context context, @Nullable List<String> data, int layoutResId) {
        super(context, data, layoutResId);

    }

    public void setCheckedPosition(int checkPosition) {
        this.checkedPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String sex, int position, List<Object> payloads) {

        ImageView imageViewSelected = helper.getView(R.id.imageViewSelected);
        TextView textViewSex = helper.getView(R.id.textViewSex);

        textViewSex.setText(sex);
        // Compares against the holder's current adapter position rather than the position
        // argument, and sets visibility both ways so recycled rows lose a stale tick.
        if (checkedPosition == helper.getAdapterPosition()) {
            imageViewSelected.setVisibility(View.VISIBLE);
        } else {
            imageViewSelected.setVisibility(View.GONE);
        }
    }

}
