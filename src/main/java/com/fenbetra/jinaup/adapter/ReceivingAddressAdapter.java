/*
 * Binds saved delivery addresses to list rows. Each row shows the consignee name and phone, a
 * bracketed tag label mapped from a numeric code, and the province, city, area and street joined
 * into one string. An icon shows only when the state value is "0".
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.setting.ReceivingAddress;

import java.util.List;

public class ReceivingAddressAdapter extends BaseRecyclerAdapter<ReceivingAddress> {


    public ReceivingAddressAdapter(Context context, @Nullable List<ReceivingAddress> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceivingAddress item, int position, List<Object> payloads) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvAddress = helper.getView(R.id.tv_address);
        ImageView ivIsNormal = helper.getView(R.id.iv_isNormal);

        // TextUtils.equals accepts a null state, which counts as not "0" and hides the icon; both
        // branches set visibility, so recycled rows are reset.
        if (TextUtils.equals(item.state, "0")) {
            ivIsNormal.setVisibility(View.VISIBLE);
        } else {
            ivIsNormal.setVisibility(View.GONE);
        }

        // Codes 1, 2 and 3 map to home, company and school; any other code keeps this fallback, so
        // tag "2" displays as [公司] and tag "7" as [其他].
        String addressTagName = "其他";
        // A null addressTag is switched as an empty string, so it also falls back.
        switch (item.addressTag == null ? "" : item.addressTag) {
            case "1":
                addressTagName = "家";
                break;
            case "2":
                addressTagName = "公司";
                break;
            case "3":
                addressTagName = "学校";
                break;
        }
        tvTag.setText("[" + addressTagName + "]");
        tvName.setText(item.consignee);
        tvPhone.setText(item.consigneePhone);

        tvAddress.setText(item.provinceName + item.cityName + item.areaName + item.address);
    }
}
