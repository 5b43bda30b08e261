/*
 * Shows the images offered for upload as a list of thumbnails, each with a check mark that
 * reflects the item's isCheck flag.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.bean.product.ProductImageBean;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 选择上传的图片列表adapter
 */

public class SelectPicAdapter extends BaseRecyclerAdapter<ProductImageBean> {
    /**
     * Holds the screen width scaled by 124/414, computed once in the constructor; a
     * 1080-pixel-wide screen gives about 323.
     */
    private double mScreenWidth;

    public SelectPicAdapter(Context context, @Nullable List<ProductImageBean> data, int layoutResId) {
        super(context, data, layoutResId);
        mScreenWidth = DisplayUtil.getScreenWidth(context) * 124 / 414;
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductImageBean item, int position, List<Object> payloads) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        Glide.with(context)
                .load(item.getImageUrl())
                .into(ivPic);
        // Both branches set an image, so a recycled cell never keeps the previous item's check
        // state; a change to isCheck only shows after the row is rebound.
        if (item.isCheck) {
            ivCheck.setImageResource(R.mipmap.check_icon);
        } else {
            ivCheck.setImageResource(R.mipmap.uncheck_icon);
        }

    }
}
