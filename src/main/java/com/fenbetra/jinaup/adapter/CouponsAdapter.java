/*
 * Binds the user's coupons to cards showing the amount, rule, title, expiry and description. The
 * couponState given at construction applies to the whole list. "0" gives the normal background and
 * a visible use button; any other value gives the expired background with the button gone. Taps on
 * the use button go to an optional listener together with the bound position.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.setting.UserCouponInfo;
import com.fenbetra.jinaup.utils.TimeUtils;

import java.util.List;

/**
 * @Description: 优惠券的adapter
 */
public class CouponsAdapter  extends BaseRecyclerAdapter<UserCouponInfo>{

  private OnUserBtnClickListener onUserBtnClickListener;
  private String couponState;

  public CouponsAdapter(Context context,String couponState, @Nullable List<UserCouponInfo> data, int itemLayout) {
    super(context, data, itemLayout);
    this.couponState = couponState;
  }

  @Override
  protected void convert(BaseViewHolder helper, UserCouponInfo item, int position, List<Object> payloads) {
    RelativeLayout rlGroup = (RelativeLayout) helper.getView(R.id.rl_group);
    TextView tvUse = (TextView) helper.getView(R.id.tv_use);
    TextView tvAmt = (TextView) helper.getView(R.id.tv_amt);
    TextView tvCouponRuleType = (TextView) helper.getView(R.id.tv_couponRuleType);
    TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
    TextView tvEndTime = (TextView) helper.getView(R.id.tv_endTime);
    TextView tvDescription = (TextView) helper.getView(R.id.tv_description);

    tvAmt.setText(item.reduction);
    // couponRuleType "1" is a threshold coupon; full = 100 shows "满￥100使用". Any other value, null
    // included, shows the flat reduction.
    if(TextUtils.equals("1",item.couponRuleType)){
      tvCouponRuleType.setText("满￥"+item.full+"使用");
    }else{
      tvCouponRuleType.setText("直减￥"+item.reduction);
    }
    tvTitle.setText(item.title);
    // endTime must be an epoch-millis number in string form, because Long.parseLong throws
    // NumberFormatException on null or non-numeric text.
    tvEndTime.setText(TimeUtils.millis2String(Long.parseLong(item.endTime))+"到期");
    tvDescription.setText(item.description);

    if(TextUtils.equals("0",couponState)){
      rlGroup.setBackgroundResource(R.mipmap.coupon_bg);
      tvUse.setVisibility(View.VISIBLE);
    }else{
      rlGroup.setBackgroundResource(R.mipmap.coupon_bg_overdue);
      tvUse.setVisibility(View.GONE);
    }

    // The listener is read at click time, so a listener set after binding still takes effect.
    tvUse.setOnClickListener(v -> {
      if (onUserBtnClickListener != null) {
        onUserBtnClickListener.onUserBtnClick(position);
      }
    });
  }

  public void setOnUserBtnClickListener(OnUserBtnClickListener onUserBtnClickListener) {
    this.onUserBtnClickListener = onUserBtnClickListener;
  }

  public interface OnUserBtnClickListener {

    void onUserBtnClick(int position);
  }
}
