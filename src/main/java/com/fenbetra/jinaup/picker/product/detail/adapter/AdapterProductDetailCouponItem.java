/*
 * Shows a list of coupon titles, one text row per bean, and forwards taps and long presses to an
 * optional listener. setInfoList supplies the beans and redraws every row. Each row is bound from
 * the bean at its position. Click handlers are attached at bind time, so the listener must be set
 * before rows are bound to reach them.
 */
package com.fenbetra.jinaup.picker.product.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.fenbetra.jinaup.picker.OnItemClickListener;

import java.util.List;

/**
 * Description:商品代金券
 */
public class AdapterProductDetailCouponItem
        extends RecyclerView.Adapter<AdapterProductDetailCouponItem.MyViewHolder> {
  /**
   * Stays null until setInfoList is called; getItemCount then reports 0, so onBindViewHolder is
   * never asked to read it.
   */
  private List<ProductCouponBean> infoList;
  private LayoutInflater layoutInflater;
  private OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Keeps a reference to the caller's list rather than a copy, so later edits to that list show
   * only after another notify call.
   */
  public void setInfoList(List<ProductCouponBean> infoList) {
    this.infoList = infoList;
    notifyDataSetChanged();
  }

  public AdapterProductDetailCouponItem(LayoutInflater layoutInflater) {
    this.layoutInflater = layoutInflater;
  }

  @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(
        layoutInflater.inflate(R.layout.adapter_product_detail_coupon_item, parent, false));
  }

  @Override public void onBindViewHolder(MyViewHolder holder, final int position) {
    ProductCouponBean bean = infoList.get(position);
    holder.textName.setText(bean.getTitle());
    // A null listener leaves any handlers a recycled row got from an earlier bind in place.
    if (onItemClickListener != null) {
      // The position is read when the click happens, not captured at bind time, so it still
      // matches the row after items move.
      holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
      holder.itemView.setOnLongClickListener(v -> {
        onItemClickListener.onItemLongClick(holder.getAdapterPosition());
        // Returning false leaves the long press unconsumed by this handler.
        return false;
      });
    }
  }

  @Override public int getItemCount() {
    return infoList == null ? 0 : infoList.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_name) TextView textName;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
