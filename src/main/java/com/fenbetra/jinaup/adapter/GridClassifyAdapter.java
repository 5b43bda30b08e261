/*
 * Binds each category entry to a grid cell: its cname goes into the name text, and Glide loads its
 * imgUrl into the icon, with the black_99 colour shown as a placeholder until the image arrives.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.category.CategoryTitleInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GridClassifyAdapter extends BaseRecyclerAdapter<CategoryTitleInfo.ResultBean> {


    /**
     * The layoutId argument is not used, so every cell inflates item_grid_category_list whatever
     * the caller passes.
     */
    public GridClassifyAdapter(Context context, @Nullable List list, int layoutId) {
        super(context, list, R.layout.item_grid_category_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryTitleInfo.ResultBean item, int position, List<Object> payloads) {
        TextView tvClassifyName = helper.getView(R.id.tv_classify_name);
        tvClassifyName.setText(item.cname);
        ImageView ivIcon = helper.getView(R.id.iv_classify_icon);
        RequestOptions options = RequestOptions.placeholderOf(R.color.black_99);
        Glide.with(getContext()).load(item.imgUrl).apply(options).into(ivIcon);

    }
}
