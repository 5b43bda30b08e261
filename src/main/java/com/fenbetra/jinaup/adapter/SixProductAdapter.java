/*
 * Binds home-page product entries to cells showing the product image, title and sale price. Glide
 * loads the image from imgUrl, and StringUtils.formatString produces the price text from
 * salesPrice.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页 -6个产品列表的
 */
public class SixProductAdapter extends BaseRecyclerAdapter<HomeListInfo.ItemsBean> {


    public SixProductAdapter(Context context, @Nullable List<HomeListInfo.ItemsBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListInfo.ItemsBean item, int position, List<Object> payloads) {

        ImageView ivAdIcon = helper.getView(R.id.iv_ad_icon);
        TextView tvProductTitle = helper.getView(R.id.tv_product_title);
        TextView tvProductPrice = helper.getView(R.id.tv_product_price);

        // Glide.with ties the request to getContext(), so the load follows that context's
        // lifecycle when it is an Activity.
        Glide.with(getContext()).load(item.imgUrl).into(ivAdIcon);
        tvProductTitle.setText(item.title);
        tvProductPrice.setText(StringUtils.formatString(item.salesPrice));


    }
}
