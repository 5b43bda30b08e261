/*
 * Shows each city entry as one line of text, setting tvCity from the entry's city value on every
 * bind. It adds no click handling or state of its own.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.bean.CityListBean;

import java.util.List;

public class CityAdapter extends BaseRecyclerAdapter<CityListBean> {

    public CityAdapter(Context context, @Nullable List<CityListBean> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityListBean item, int position, List<Object> payloads) {
        TextView tvCity = (TextView) helper.getView(R.id.tvCity);
        // Runs on each bind, recycled rows included, so the old text is always replaced.
        tvCity.setText(item.getCity());
    }
}
