/*
 * Binds the confirm-order payment row. The constructor finds each required view by id inside the
 * source view, casts it to the declared widget type and stores it in the matching ViewHolder
 * field. unbind later drops all of those references. A missing or wrongly typed view makes the
 * lookup throw, and the error names the field from the description string, so the layout and the
 * holder's fields must change together.
 */
package com.fenbetra.jinaup.holder.order.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderConfirmPayHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderConfirmPayHolder.ViewHolder target;

  @UiThread
  public OrderConfirmPayHolder$ViewHolder_ViewBinding(OrderConfirmPayHolder.ViewHolder target, View source) {
    this.target = target;

    // Must run on the UI thread; every field nulled in unbind below is assigned here, one per view
    // id.
    target.textCouponNone = Utils.findRequiredViewAsType(source, R.id.text_coupon_none, "field 'textCouponNone'", TextView.class);
    target.textCouponChoose = Utils.findRequiredViewAsType(source, R.id.text_coupon_choose, "field 'textCouponChoose'", TextView.class);
    target.textPriceCoupon = Utils.findRequiredViewAsType(source, R.id.text_price_coupon, "field 'textPriceCoupon'", TextView.class);
    target.linearPriceCoupon = Utils.findRequiredViewAsType(source, R.id.linear_price_coupon, "field 'linearPriceCoupon'", LinearLayout.class);
    target.relativeCoupon = Utils.findRequiredViewAsType(source, R.id.relative_coupon, "field 'relativeCoupon'", RelativeLayout.class);
    target.textMemberSave = Utils.findRequiredViewAsType(source, R.id.text_member_save, "field 'textMemberSave'", TextView.class);
    target.relativeVip = Utils.findRequiredViewAsType(source, R.id.relative_vip, "field 'relativeVip'", RelativeLayout.class);
    target.imageAliCheck = Utils.findRequiredViewAsType(source, R.id.image_ali_check, "field 'imageAliCheck'", ImageView.class);
    target.relativeAli = Utils.findRequiredViewAsType(source, R.id.relative_ali, "field 'relativeAli'", RelativeLayout.class);
    target.imageWechatCheck = Utils.findRequiredViewAsType(source, R.id.image_wechat_check, "field 'imageWechatCheck'", ImageView.class);
    target.relativeWechat = Utils.findRequiredViewAsType(source, R.id.relative_wechat, "field 'relativeWechat'", RelativeLayout.class);
  }

  /**
   * Can run only once per binding: the first call clears the fields and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmPayHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the holder outlive its views without keeping them reachable.
    target.textCouponNone = null;
    target.textCouponChoose = null;
    target.textPriceCoupon = null;
    target.linearPriceCoupon = null;
    target.relativeCoupon = null;
    target.textMemberSave = null;
    target.relativeVip = null;
    target.imageAliCheck = null;
    target.relativeAli = null;
    target.imageWechatCheck = null;
    target.relativeWechat = null;
  }
}
