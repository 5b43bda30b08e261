/*
 * Binds one carousel row made of up to three home-list items, each shown as an image with a title.
 * Every bind first gives the three images the same square size, derived from the screen width. It
 * then fills the first n slots and hides the rest with INVISIBLE, so the hidden slots keep their
 * space.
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
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class CarouseItemAdapter extends BaseRecyclerAdapter<List<HomeListInfo.ItemsBean>> {

  private double mScreenWidth;

  public CarouseItemAdapter(Context context, @Nullable List<List<HomeListInfo.ItemsBean>> data, int itemLayout) {
    super(context, data, itemLayout);
    // Holds the screen width minus 14dp, divided by 3.
    mScreenWidth = (DisplayUtil.getScreenWidth(context)-DisplayUtil.dp2px(context,14))/3;
  }

  @Override
  protected void convert(BaseViewHolder helper, List<HomeListInfo.ItemsBean> item, int position, List<Object> payloads) {
    ImageView ivImagePic1= (ImageView) helper.getView(R.id.iv_image_pic_1);
    ImageView ivImagePic2= (ImageView) helper.getView(R.id.iv_image_pic_2);
    ImageView ivImagePic3= (ImageView) helper.getView(R.id.iv_image_pic_3);
    TextView tvTitle1= (TextView) helper.getView(R.id.tv_title_1);
    TextView tvTitle2= (TextView) helper.getView(R.id.tv_title_2);
    TextView tvTitle3= (TextView) helper.getView(R.id.tv_title_3);

    //根据屏幕宽度，摆放控件
    double screen = DisplayUtil.getScreenWidth(getContext())-DisplayUtil.dp2px(getContext(),50);
    double rate = screen / 3;
    // One LayoutParams instance is shared by all three images, so they always stay the same size.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)rate,(int)rate);
    ivImagePic1.setLayoutParams(lp);
    ivImagePic2.setLayoutParams(lp);
    ivImagePic3.setLayoutParams(lp);

    // A null or empty list leaves the recycled row's images and titles as they were. A list longer
    // than three matches no branch and also changes nothing.
    if(item!=null&&item.size()>0){
      // Size 1 fills only the first slot, clears the other two titles and makes their images
      // INVISIBLE.
      if(item.size()==1){
        Glide.with(getContext()).load(item.get(0).imgUrl).into(ivImagePic1);
        tvTitle1.setText(item.get(0).title);
        tvTitle2.setText("");
        tvTitle3.setText("");
        ivImagePic1.setVisibility(View.VISIBLE);
        ivImagePic2.setVisibility(View.INVISIBLE);
        ivImagePic3.setVisibility(View.INVISIBLE);
      }else if(item.size()==2){
        Glide.with(getContext()).load(item.get(0).imgUrl).into(ivImagePic1);
        Glide.with(getContext()).load(item.get(1).imgUrl).into(ivImagePic2);
        tvTitle1.setText(item.get(0).title);
        tvTitle2.setText(item.get(1).title);
        tvTitle3.setText("");
        ivImagePic1.setVisibility(View.VISIBLE);
        ivImagePic2.setVisibility(View.VISIBLE);
        ivImagePic3.setVisibility(View.INVISIBLE);
      }else if(item.size()==3){
        Glide.with(getContext()).load(item.get(0).imgUrl).into(ivImagePic1);
        Glide.with(getContext()).load(item.get(1).imgUrl).into(ivImagePic2);
        Glide.with(getContext()).load(item.get(2).imgUrl).into(ivImagePic3);
        tvTitle1.setText(item.get(0).title);
        tvTitle2.setText(item.get(1).title);
        tvTitle3.setText(item.get(2).title);
        ivImagePic1.setVisibility(View.VISIBLE);
        ivImagePic2.setVisibility(View.VISIBLE);
        ivImagePic3.setVisibility(View.VISIBLE);
      }
    }
  }
}
