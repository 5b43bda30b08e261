/*
 * Binds a ProductTypeVo into a product card, reading every value from its nested productVo. Glide
 * loads the image, the title and three prices are set, and a row of tag chips is rebuilt from the
 * import, tax and shipping flags. Each chip is a fresh view from getTextView. Because holders are
 * reused, each bind empties the chip row first. Under a staggered grid the card spans all columns.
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
import com.fenbetra.jinaup.entity.product.ProductTypeVo;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.widget.FlowLayout;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class SelectedProductHolder
		extends AbsItemHolder<ProductTypeVo, SelectedProductHolder.ViewHolder>
{

	public SelectedProductHolder(Context context)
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
			ProductTypeVo productTypeVo)
	{
		holder.productPic.setTag(null);
		// Every field from here on is read through productTypeVo.productVo, so each bound item
		// needs a productVo.
		Glide.with(mContext).load(productTypeVo.productVo.mainImgUrl)
				.into(holder.productPic);
		holder.productTitle.setText(productTypeVo.productVo.title);
		holder.productTabLayout.removeAllViews();

		// All three prices pass through StringUtils.formatString. StringUtils.setPresentPrice
		// writes the sale price, and the other two are set with a currency prefix.
		StringUtils.setPresentPrice(StringUtils
				.formatString(productTypeVo.productVo.salesPrice), holder.discountPrice);

		holder.earnMoney
				.setText("赚¥" + StringUtils.formatString(productTypeVo.productVo.earnMoney));

		holder.vipPrice
				.setText("¥" + StringUtils.formatString(productTypeVo.productVo.vipPrice));

		// Only importType 0 or 1 adds an origin chip, and the tax chip comes only after one of
		// them; the shipping chip below is independent of both. Example: importType 0, isFreeTax
		// 0, isFreeShipping 1 gives 直邮 then 包邮.
		if (productTypeVo.productVo.importType == 0)
		{
			holder.productTabLayout.addView(getTextView(holder, "直邮"));
			if (productTypeVo.productVo.isFreeTax == 1)
			{
				holder.productTabLayout.addView(getTextView(holder, "包税"));
			}
		}
		else if (productTypeVo.productVo.importType == 1)
		{
			holder.productTabLayout.addView(getTextView(holder, "保税区"));
			if (productTypeVo.productVo.isFreeTax == 1)
			{
				holder.productTabLayout.addView(getTextView(holder, "包税"));
			}
		}

		if (productTypeVo.productVo.isFreeShipping == 1)
		{
			holder.productTabLayout.addView(getTextView(holder, "包邮"));
		}

	}

	/**
	 * Inflated against the flow layout but not attached, so the chip takes that layout's params
	 * while the caller adds it; one line, at most 15 ems, ellipsized at the end.
	 */
	@NonNull private TextView getTextView(@NonNull ViewHolder holder,
			@NonNull String string)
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
		return R.layout.item_selecte_product;
	}

	static class ViewHolder
			extends AbsHolder
	{
		ImageView productPic = getViewById(R.id.tv_product_pic);
		TextView productTitle = getViewById(R.id.tv_product_title);
		FlowLayout productTabLayout = getViewById(R.id.product_tab_layout);
		TextView discountPrice = getViewById(R.id.tv_discount_price);
		TextView earnMoney = getViewById(R.id.text_earn_money);
		TextView vipPrice = getViewById(R.id.tv_vip_price);

		ViewHolder(@NonNull View itemView)
		{
			super(itemView);
		}
	}
}
