/*
 * Fills the coupon picker rows from a list of coupon beans and reports taps on a row's check area
 * back to the owning picker. The picker supplies the list through setInfoList and can read the
 * same list back through getInfoList after checkTake runs. Each bind sets money, description, the
 * optional spend and expiry rows and the take label, showing or hiding the optional rows in both
 * branches so a recycled row never keeps the previous coupon's state.
 */
package com.fenbetra.jinaup.picker.product.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.picker.product.detail.ProductDetailCouponPicker;
import com.fenbetra.jinaup.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * Description:商品领取代金券
 */
public class AdapterProductDetailCouponPicker
    extends RecyclerView.Adapter<AdapterProductDetailCouponPicker.MyViewHolder> {
  /**
   * Receives checkTake with the row's current adapter position; it is the only way row taps leave
   * this adapter.
   */
  private ProductDetailCouponPicker picker;
  private List<ProductCouponBean> infoList;
  private LayoutInflater layoutInflater;

  public void setInfoList(List<ProductCouponBean> infoList) {
    this.infoList = infoList;
    notifyDataSetChanged();
  }

  /**
   * Returns the same list instance held here, not a copy, so the picker reads the beans as they
   * were last set.
   */
  public List<ProductCouponBean> getInfoList() {
    return infoList;
  }

  public AdapterProductDetailCouponPicker(ProductDetailCouponPicker picker, LayoutInflater layoutInflater) {
    this.picker = picker;
    this.layoutInflater = layoutInflater;
  }

  @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = layoutInflater.inflate(R.layout.pop_product_detail_coupon_item, parent, false);
    return new MyViewHolder(view);
  }

  @Override public void onBindViewHolder(MyViewHolder holder, final int position) {
    ProductCouponBean bean = infoList.get(position);
    holder.textMoney.setText(StringUtils.formatString(bean.getMoney()));
    holder.textTitle.setText(bean.getDescription());

    // The spend row is shown only when typeRule equals 1; any other value, including 0, hides it.
    if (1 == bean.getTypeRule()) {
      holder.linearMoneyUse.setVisibility(View.VISIBLE);
      holder.textMoneyUse.setText(StringUtils.formatString(bean.getMoneyUse()));
    } else {
      holder.linearMoneyUse.setVisibility(View.GONE);
    }

    // timeExpire is treated as epoch milliseconds by passing it to Date; 0 or a negative value
    // hides the expiry row instead of formatting a date at the epoch.
    if (bean.getTimeExpire() > 0) {
      holder.linearTimeExpire.setVisibility(View.VISIBLE);
      holder.textTimeExpire.setText(Constants.DATE_FORMAT_DAY.format(new Date(bean.getTimeExpire())));
    } else {
      holder.linearTimeExpire.setVisibility(View.GONE);
    }

    // isTake chooses between the already-taken label and the take label.
    holder.textTake.setText(bean.isTake() ? "已领" : "领取");

    // The listener is set on every bind, even for coupons already taken, and the position is read
    // at click time so it stays correct after items move.
    holder.relativeCheck.setOnClickListener(view -> picker.checkTake(holder.getAdapterPosition()));
  }

  @Override public int getItemCount() {
    return infoList == null ? 0 : infoList.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_money) TextView textMoney;
    @BindView(R.id.text_money_use) TextView textMoneyUse;
    @BindView(R.id.linear_money_use) LinearLayout linearMoneyUse;
    @BindView(R.id.text_take) TextView textTake;
    @BindView(R.id.relative_check) RelativeLayout relativeCheck;
    @BindView(R.id.text_title) TextView textTitle;
    @BindView(R.id.text_time_expire) TextView textTimeExpire;
    @BindView(R.id.linear_time_expire) LinearLayout linearTimeExpire;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
