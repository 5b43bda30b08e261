/*
 * Supplies the goods rows nested inside each MyOrderAdapter row, inflating the caller's layout for
 * each String entry; convert binds no data, so each row shows the layout exactly as inflated.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;

import java.util.List;

public class MyOrderItemAdapter extends BaseRecyclerAdapter<String> {


    public MyOrderItemAdapter(Context context, @Nullable List<String> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position, List<Object> payloads) {

    }
}
