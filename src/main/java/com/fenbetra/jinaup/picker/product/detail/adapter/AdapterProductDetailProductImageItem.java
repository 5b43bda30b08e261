/*
 * Acts as a banner page holder for product images: createView inflates the page layout and binds
 * imageIcon, then UpdateUI loads a bean's image URL into it with Glide. createView must run before
 * UpdateUI, because imageIcon is null until the binding happens.
 */
package com.fenbetra.jinaup.picker.product.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductImageBean;
import com.fenbetra.jinaup.custom.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

public class AdapterProductDetailProductImageItem implements Holder<ProductImageBean> {
  @BindView(R.id.image_icon) ImageView imageIcon;

  private View itemView;
  private LayoutInflater inflater;

  public AdapterProductDetailProductImageItem(LayoutInflater inflater) {
    this.inflater = inflater;
  }

  @Override
  public View createView(Context context) {
    // Inflating with a null parent means the layout's root layout parameters are not applied here.
    itemView = inflater.inflate(R.layout.adapter_product_detail_product_image_item, null);
    ButterKnife.bind(this, itemView);
    return itemView;
  }

  @Override public void UpdateUI(Context context, int position, ProductImageBean bean) {
    imageIcon.setTag(null);
    Glide.with(context).load(bean.getImageUrl()).into(imageIcon);
  }
}
