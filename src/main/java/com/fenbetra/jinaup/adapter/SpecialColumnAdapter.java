/*
 * Binds home-page topic entries to rows showing a title and a cover image, with all corners of the
 * image rounded by GlideRoundedCornersTransform before display.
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
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 首页 - 专题列表
 */
public class SpecialColumnAdapter extends BaseRecyclerAdapter<HomeListInfo.ItemsBean> {


    public SpecialColumnAdapter(Context context, @Nullable List<HomeListInfo.ItemsBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListInfo.ItemsBean item, int position, List<Object> payloads) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);

        // A fresh options object is built on each bind; optionalTransform applies the rounding
        // only to resource types the transform supports, instead of failing on others.
        RequestOptions options = new RequestOptions();
        // This radius is passed to the transform, and CornerType.ALL applies it to every corner of
        // the cover image.
        float cornerRadius = 5.0F;
        options.optionalTransform(new GlideRoundedCornersTransform(cornerRadius,
                GlideRoundedCornersTransform.CornerType.ALL));

        Glide.with(getContext()).load(item.imgUrl).apply(options).into(ivIcon);
        tvTitle.setText(item.title);

    }
}
