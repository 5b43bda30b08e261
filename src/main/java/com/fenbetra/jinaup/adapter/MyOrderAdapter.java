/*
 * Binds an order list keyed by a status string. The status decides which of the two action buttons
 * appear and what they say. Each row also builds its own nested vertical list of goods through
 * MyOrderItemAdapter.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-订单列表
 */
public class MyOrderAdapter extends BaseRecyclerAdapter<String> {


    public MyOrderAdapter(Context context, @Nullable List<String> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position, List<Object> payloads) {
        TextView tvBtnLeft = helper.getView(R.id.tv_btnLeft);
        TextView tvBtnRight = helper.getView(R.id.tv_btnRight);
        // Status "0" shows cancel plus a filled red pay button, "1" shows logistics plus an
        // outlined confirm-receipt button, "2" shows only logistics, and any other value hides
        // both buttons.
        switch (item) {
            case "0":
                tvBtnLeft.setVisibility(View.VISIBLE);
                tvBtnRight.setVisibility(View.VISIBLE);
                tvBtnRight.setBackgroundResource(R.drawable.shape_background_red);
                tvBtnRight.setTextColor(Color.WHITE);
                tvBtnLeft.setText("取消订单");
                tvBtnRight.setText("去付款19:00");
                break;
            case "1":
                tvBtnLeft.setVisibility(View.VISIBLE);
                tvBtnRight.setVisibility(View.VISIBLE);

                tvBtnRight.setBackgroundResource(R.drawable.shape_background_stroke_red);
                tvBtnRight.setTextColor(getContext().getResources().getColor(R.color.red_amt));
                tvBtnLeft.setText("物流详情");
                tvBtnRight.setText("确认收货");
                break;
            case "2":
                tvBtnLeft.setVisibility(View.VISIBLE);
                tvBtnRight.setVisibility(View.GONE);
                tvBtnLeft.setText("物流详情");
                break;
            default:
                tvBtnLeft.setVisibility(View.GONE);
                tvBtnRight.setVisibility(View.GONE);
                break;
        }

        // The goods list holds the adapter position plus three empty strings, so row 0 shows 3
        // goods rows and row 2 shows 5.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < helper.getAdapterPosition() + 3; i++) {
            list.add("");
        }
        RecyclerView recyclerViewGoods = helper.getView(R.id.recyclerViewGoods);

        // A new layout manager and adapter are attached on every bind, so a recycled row's nested
        // list is replaced rather than updated.
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        MyOrderItemAdapter adapter = new MyOrderItemAdapter(getContext(), list, R.layout.item_my_order_goods);
        recyclerViewGoods.setAdapter(adapter);

    }
}
