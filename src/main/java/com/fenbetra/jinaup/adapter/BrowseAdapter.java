/*
 * Binds browsing-history records to rows showing a picture, a title and a price. Two taps are
 * forwarded to listeners the host sets: the delete button and the row content. Both report
 * helper.getAdapterPosition() at click time, so the index stays correct after rows above are
 * removed without a rebind. Either listener may be left null, and that tap is then ignored.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.db.BrowseInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * @Description: 浏览记录的adapter
 */
public class BrowseAdapter extends BaseRecyclerAdapter<BrowseInfo> {

  private onSwipeListener mOnSwipeListener;
  private OnContentViewClick onContentViewClickListener;

  public BrowseAdapter(Context context, @Nullable List<BrowseInfo> data, int itemLayout) {
    super(context, data, itemLayout);
  }

  @Override
  protected void convert(BaseViewHolder helper, BrowseInfo item, int position, List<Object> payloads) {

    LinearLayout itemContent = (LinearLayout) helper.getView(R.id.itemContent);
    TextView tvDelete = (TextView) helper.getView(R.id.tv_delete);
    ImageView ivGoodsPic = (ImageView) helper.getView(R.id.iv_goodsPic);
    TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
    TextView tvAmt = (TextView) helper.getView(R.id.tv_amt);

    Glide.with(getContext()).load(item.getImgUrl()).into(ivGoodsPic);
    tvTitle.setText(item.getTitle());
    // The price is prefixed with the full-width yen sign. String concatenation turns a null price
    // into "￥null".
    tvAmt.setText("￥" + item.getPrice());

    //删除
    tvDelete.setOnClickListener(v -> {
      if(mOnSwipeListener != null){
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being removed
        // or before layout, so listeners receive -1 in that window.
        mOnSwipeListener.onDel(helper.getAdapterPosition());
      }
    });

    //商品跳转
    itemContent.setOnClickListener(v -> {
      if (onContentViewClickListener != null) {
        onContentViewClickListener.onContentClick(helper.getAdapterPosition());
      }
    });
  }

  //删除按钮的接口
  public interface onSwipeListener{
    /**
     * pos is the adapter position of the tapped row.
     */
    void onDel(int pos);
  }

  public void setOnDelListener(onSwipeListener mOnSwipeListener){
    this.mOnSwipeListener = mOnSwipeListener;
  }

  public onSwipeListener getOnDelListener(){
    return  mOnSwipeListener;
  }

  public void setOnContentViewClickListener(OnContentViewClick listener) {
    onContentViewClickListener = listener;
  }

  public interface OnContentViewClick {

    void onContentClick(int position);
  }
}
