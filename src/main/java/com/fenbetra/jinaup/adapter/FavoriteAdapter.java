/*
 * Binds favourited products to swipe rows laid out like the browse list: image, title, price with
 * a yen sign, a delete button and a tappable content area. Delete reports
 * helper.getAdapterPosition() at click time. The content tap reports the position passed to
 * convert for that bind. Content taps use BrowseAdapter.OnContentViewClick, so one listener type
 * serves both lists.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * @Description: 商品收藏
 */
public class FavoriteAdapter extends BaseRecyclerAdapter<ProductDetailBean> {

  private FavoriteAdapter.onSwipeListener mOnSwipeListener;
  /**
   * Typed with BrowseAdapter's interface to match setOnContentViewClickListener.
   */
  private BrowseAdapter.OnContentViewClick onContentViewClickListener;

  public FavoriteAdapter(Context context, @Nullable List<ProductDetailBean> data, int itemLayout) {
    super(context, data, itemLayout);
  }

  @Override
  protected void convert(BaseViewHolder helper, ProductDetailBean item, int position, List<Object> payloads) {
    LinearLayout itemContent = (LinearLayout) helper.getView(R.id.itemContent);
    TextView tvDelete = (TextView) helper.getView(R.id.tv_delete);
    ImageView ivGoodsPic = (ImageView) helper.getView(R.id.iv_goodsPic);
    TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
    TextView tvAmt = (TextView) helper.getView(R.id.tv_amt);

    Glide.with(getContext()).load(item.getImageUrl()).into(ivGoodsPic);
    tvTitle.setText(item.getTitle());
    tvAmt.setText("￥" + item.getPrice());

    //删除
    tvDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(mOnSwipeListener != null){
          // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or before
          // layout.
          mOnSwipeListener.onDel(helper.getAdapterPosition());
        }
      }
    });

    //商品跳转
    itemContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onContentViewClickListener != null) {
          // Reports the position given to convert when this row was last bound.
          onContentViewClickListener.onContentClick(position);
        }
      }
    });
  }

  //删除按钮的接口
  public interface onSwipeListener {
    void onDel(int pos);
  }

  /**
   * Replaces any earlier delete listener; with null, delete taps do nothing.
   */
  public void setOnDelListener(FavoriteAdapter.onSwipeListener mOnSwipeListener) {
    this.mOnSwipeListener = mOnSwipeListener;
  }

  /**
   * Returns the current delete listener, which may be null.
   */
  public FavoriteAdapter.onSwipeListener getOnDelListener() {
    return mOnSwipeListener;
  }

  public void setOnContentViewClickListener(BrowseAdapter.OnContentViewClick listener) {
    onContentViewClickListener = listener;
  }

  public interface OnContentViewClick {

    void onContentClick(int position);
  }
}
