/*
 * Binds one search result into a product card: Glide loads the main image, the title and prices
 * are filled in, and a row of tag chips plus one corner badge are rebuilt from the item's flags.
 * onBindViewHolder calls getTextView once per chip, so each chip is a newly inflated view added to
 * the holder's flow layout. Holders are reused, so every bind resets the chip row and the badge
 * before adding to them. Under a staggered grid each card spans all columns once attached.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.SearchInfoVo;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.widget.FlowLayout;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class SearchProductHolder
		extends AbsItemHolder<SearchInfoVo, SearchProductHolder.ViewHolder>
{

	public SearchProductHolder(Context context)
	{
		super(context);
	}

	@Override
	public ViewHolder createViewHolder(View view)
	{
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull
			SearchInfoVo vo)
	{
		holder.productPic.setTag(null);
		Glide.with(mContext).load(vo.mainImgUrl).into(holder.productPic);
		holder.productTitle.setText(vo.title);
		// A recycled holder still carries the previous item's chips, and clearing them here stops
		// chips from piling up on each rebind.
		holder.productTabLayout.removeAllViews();

		// Only importType 0 or 1 adds an origin chip, and the tax chip appears only after one of
		// them, so any other value leaves both out. Example: importType 1, isFreeTax 1,
		// isFreeShipping 1 gives three chips in the order 保税区, 包税, 包邮.
		if (vo.importType == 0)
		{
			holder.productTabLayout.addView(getTextView(holder, "直邮"));
			if (vo.isFreeTax == 1)
			{
				holder.productTabLayout.addView(getTextView(holder, "包税"));
			}
		}
		else if (vo.importType == 1)
		{
			holder.productTabLayout.addView(getTextView(holder, "保税区"));
			if (vo.isFreeTax == 1)
			{
				holder.productTabLayout.addView(getTextView(holder, "包税"));
			}
		}

		if (vo.isFreeShipping == 1)
		{
			holder.productTabLayout.addView(getTextView(holder, "包邮"));
		}

		// The badge checks run in order, so when several flags are set the last match wins:
		// recommend over new over hot. Null flags are skipped. The badge is cleared first, so when
		// none match it shows no image.
		holder.productTag.setImageDrawable(null);
		if (vo.isHot != null)
		{
			if (vo.isHot.intValue() == 1)
			{
				holder.productTag.setImageResource(R.mipmap.hot_icon);
			}
		}

		if (vo.isNew != null)
		{
			if (vo.isNew.intValue() == 1)
			{
				holder.productTag.setImageResource(R.mipmap.news_icon);
			}
		}

		if (vo.isRecommend != null)
		{
			if (vo.isRecommend.intValue() == 1)
			{
				holder.productTag
						.setImageResource(R.mipmap.recommend_icon);
			}
		}
		// earnMoney and vipPrice are appended to the prefix as they are, while salesPrice alone
		// goes through StringUtils.formatString before StringUtils.setPresentPrice writes it.
		holder.earnMoney.setText("赚¥" + vo.earnMoney);
		holder.vipPrice.setText("¥" + vo.vipPrice);
		StringUtils.setPresentPrice(StringUtils
				.formatString(vo.salesPrice), holder.discountPrice);
	}

	/**
	 * Inflates one chip against the flow layout without attaching it, so the chip gets that
	 * layout's params and the caller adds it. The text is capped at one line of at most 15 ems and
	 * ends in an ellipsis when longer.
	 */
	@NonNull private TextView getTextView(@NonNull ViewHolder holder, @NonNull String
			string)
	{
		TextView textView = (TextView) LayoutInflater.from(mContext)
				.inflate(R.layout.product_tag, holder.productTabLayout, false);

		textView.setText(string);
		textView.setMaxLines(1);
		textView.setMaxEms(15);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}

	@Override
	protected void onViewAttachedToWindow(@NonNull ViewHolder holder)
	{
		super.onViewAttachedToWindow(holder);
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder
				.itemView.getLayoutParams();
		if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)
		{
			((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
		}
	}

	@Override public int getLayoutResId()
	{
		return R.layout.item_search_product;
	}

	static class ViewHolder
			extends AbsHolder
	{
		ImageView productPic = getViewById(R.id.tv_product_pic);
		TextView productTitle = getViewById(R.id.tv_product_title);
		FlowLayout productTabLayout = getViewById(R.id.product_tab_layout);
		TextView earnMoney = getViewById(R.id.text_earn_money);
		TextView vipPrice = getViewById(R.id.tv_vip_price);
		TextView discountPrice = getViewById(R.id.tv_discount_price);
		ImageView productTag = getViewById(R.id.iv_product_tag);

		ViewHolder(@NonNull View itemView)
		{
			super(itemView);
		}
	}
}
