/*
 * Binds team-member rows with an avatar, nickname, phone, registration date and amount spent,
 * switching the layout on the userType string. userType "0" hides the phone and the centre text
 * and shows the order count on the right. Any other value shows the phone, puts the order count in
 * the centre and the team member count on the right. refreshAdapter swaps the type and rebinds
 * every row.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.vip.UserTeamInfo;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

public class CustomManagementAdapter extends BaseRecyclerAdapter<UserTeamInfo.UserTeamBean>{

  private String userType;

  public CustomManagementAdapter(Context context, String userType, @Nullable List<UserTeamInfo.UserTeamBean> data, int itemLayout) {
    super(context, data, itemLayout);
    this.userType = userType;
  }

  @Override
  protected void convert(BaseViewHolder helper, UserTeamInfo.UserTeamBean item, int position, List<Object> payloads) {
    ImageView ivIcon = (ImageView)helper.getView(R.id.iv_icon);
    TextView tvNickName = (TextView)helper.getView(R.id.tv_nickName);
    TextView tvPhoneNo = (TextView)helper.getView(R.id.tv_phoneNo);
    TextView tvDate = (TextView)helper.getView(R.id.tv_date);
    TextView tvAmt = (TextView)helper.getView(R.id.tv_amt);
    TextView tvInfoCenter = (TextView)helper.getView(R.id.tv_infoCenter);
    TextView tvInfoRight = (TextView)helper.getView(R.id.tv_infoRight);

    Glide.with(getContext()).load(item.subHeadUrl).into(ivIcon);
    tvNickName.setText(item.subNickName);
    tvPhoneNo.setText(item.subPhoneNum);
    // A null or empty registration time hides the date. Otherwise the value is read as epoch
    // millis and formatted as yyyy-MM-dd in the default time zone; 0 gives 1970-01-01 under UTC.
    if(TextUtils.isEmpty(item.subRegisterTime)){
      tvDate.setVisibility(View.GONE);
    }else {
      tvDate.setVisibility(View.VISIBLE);
      tvDate.setText(TimeUtils.millis2String(Long.parseLong(item.subRegisterTime), new SimpleDateFormat("yyyy-MM-dd")));
    }
    tvAmt.setText("消费："+item.subConsumptionAmount+"元");
    if(TextUtils.equals("0",userType)){
      tvPhoneNo.setVisibility(View.GONE);
      tvInfoCenter.setVisibility(View.GONE);
      // Clearing the text as well keeps a recycled row from carrying the old order count.
      tvInfoCenter.setText("");
      tvInfoRight.setText(item.subOrderNumber+"个订单");
    }else{
      tvPhoneNo.setVisibility(View.VISIBLE);
      tvInfoCenter.setVisibility(View.VISIBLE);
      tvInfoCenter.setText(item.subOrderNumber+"个订单");
      tvInfoRight.setText(item.subTeamMemberCount+"个会员");
    }
  }

  public void refreshAdapter(String userType){
    this.userType = userType;
    // userType is read inside convert, so without this call the visible rows would keep the old
    // layout.
    notifyDataSetChanged();
  }
}
