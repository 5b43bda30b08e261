/*
 * Renders one row per sku group, each with a title and a tag strip of that group's item names. The
 * owning picker supplies the list and can read the same instance back through getInfoList. A tag
 * tap sends the row's current position and the tag index to picker.changeSku. Tags are rebuilt
 * from scratch on each bind, with each item's check flag choosing the state passed to addTag.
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
import com.fenbetra.jinaup.custom.tag.TagContainerLayout;
import com.fenbetra.jinaup.custom.tag.TagView;
import com.fenbetra.jinaup.picker.product.detail.ProductDetailSkuPicker;

import java.util.List;

/**
 * Description:商品规格选择
 */
public class AdapterProductDetailSkuPicker
    extends RecyclerView.Adapter<AdapterProductDetailSkuPicker.MyViewHolder> {
  private List<ProductSkuBean> infoList;
  private LayoutInflater layoutInflater;
  /**
   * Receives changeSku calls from tag taps; this adapter does not change the beans itself.
   */
  private ProductDetailSkuPicker picker;

  public void setInfoList(List<ProductSkuBean> infoList) {
    this.infoList = infoList;
    notifyDataSetChanged();
  }

  public List<ProductSkuBean> getInfoList() {
    return infoList;
  }

  public AdapterProductDetailSkuPicker(ProductDetailSkuPicker picker, LayoutInflater layoutInflater) {
    this.picker = picker;
    this.layoutInflater = layoutInflater;
  }

  @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(layoutInflater.inflate(R.layout.pop_product_detail_sku_item, parent, false));
  }

  @Override public void onBindViewHolder(final MyViewHolder holder, final int position) {
    ProductSkuBean bean = infoList.get(position);
    holder.textTitle.setText(bean.getName());
    // A null or empty item list hides the tag strip instead of showing an empty one.
    if (bean.getItemBeanList() != null && !bean.getItemBeanList().isEmpty()) {
      holder.tagSku.setVisibility(View.VISIBLE);
      // Clears the tags from whichever group this recycled holder showed before; without it, names
      // from both groups would pile up in the strip.
      holder.tagSku.removeAllTags();
      for (int i = 0; i < bean.getItemBeanList().size(); i++) {
        // Passes 1 for a checked item and 0 otherwise; for example, items A (checked) and B
        // produce addTag(A, 1) and then addTag(B, 0).
        if (bean.getItemBeanList().get(i).isCheck()) {
          holder.tagSku.addTag(bean.getItemBeanList().get(i).getName(), 1);
        } else {
          holder.tagSku.addTag(bean.getItemBeanList().get(i).getName(), 0);
        }
      }
    } else {
      holder.tagSku.setVisibility(View.GONE);
    }
    // The listener is replaced on every bind, even when the strip is hidden, so it never refers to
    // a holder's earlier row.
    holder.tagSku.setOnTagClickListener(new TagView.OnTagClickListener() {
      @Override public void onTagClick(int index, String tag) {
        // The holder's position is read at tap time, so a moved row still reports its current
        // index along with the tapped tag's index.
        picker.changeSku(holder.getAdapterPosition(), index);
      }

      // Cross and long clicks on tags do nothing here.
      @Override public void onTagCrossClick(int index) {
      }

      @Override public void onTagLongClick(int index, String tag) {
      }
    });
  }

  @Override public int getItemCount() {
    return infoList == null ? 0 : infoList.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tag_sku) TagContainerLayout tagSku;
    @BindView(R.id.text_title) TextView textTitle;

    public MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
