/*
 * Shows a list of sku names, one text row per bean, and forwards row taps and long presses to an
 * optional listener. setInfoList supplies the beans and redraws every row. Each row is bound from
 * the bean at its position. Handlers are attached during binding, so the listener must be set
 * before rows are bound to affect them.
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
import com.fenbetra.jinaup.bean.product.ProductSkuBean;
import com.fenbetra.jinaup.picker.OnItemClickListener;

import java.util.List;

/**
 * Description:规格
 */
public class AdapterProductDetailSkuItem
        extends RecyclerView.Adapter<AdapterProductDetailSkuItem.MyViewHolder> {
  /**
   * Null until setInfoList is called; getItemCount then returns 0, so no row is bound and this
   * field is not read.
   */
  private List<ProductSkuBean> infoList;
  private LayoutInflater layoutInflater;
  private OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Stores the caller's list itself, so later edits to it appear only after another notify call.
   */
  public void setInfoList(List<ProductSkuBean> infoList) {
    this.infoList = infoList;
    notifyDataSetChanged();
  }

  public AdapterProductDetailSkuItem(LayoutInflater layoutInflater) {
    this.layoutInflater = layoutInflater;
  }

  @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(
        layoutInflater.inflate(R.layout.adapter_product_detail_sku_item, parent, false));
  }

  @Override public void onBindViewHolder(MyViewHolder holder, final int position) {
    ProductSkuBean bean = infoList.get(position);
    holder.textName.setText(bean.getName());
    // With no listener, a recycled row keeps any handlers it got from an earlier bind.
    if (onItemClickListener != null) {
      // The position is read at click time, so it follows the row even if items moved after
      // binding.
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
