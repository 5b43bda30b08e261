/*
 * Binds each home-list ad item to a single image, loaded with Glide from imgUrl and drawn with all
 * corners rounded.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdFourAdapter extends BaseRecyclerAdapter<HomeListInfo.ItemsBean> {

  public AdFourAdapter(Context context, @Nullable List<HomeListInfo.ItemsBean> data, int itemLayout) {
    super(context, data, itemLayout);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeListInfo.ItemsBean item, int position, List<Object> payloads) {
    ImageView ivAdIcon = (ImageView) helper.getView(R.id.iv_ad_icon);
    // Glide keeps its own request in the view tag, so the tag a recycled view carries is cleared
    // before loading into it.
    ivAdIcon.setTag(null);
    RequestOptions options = new RequestOptions();
    // optionalTransform applies the 5-unit rounding only to resource types it can transform,
    // instead of failing for the others.
    options.optionalTransform(new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL));
    Glide.with(getContext())
        .load(item.imgUrl)
        .apply(options)
        .into(ivAdIcon);
  }
}
