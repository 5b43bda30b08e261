/*
 * Renders the coupon, membership and payment-method section of the order confirmation list from an
 * OrderPreviewBean and forwards every tap to the OrderConfirmFragment that created it. Binding
 * only reflects the bean: the coupon row shows one of three states, the VIP row depends on the
 * stored user's type, and the check icons follow the bean's pay type. Acting on a choice is left
 * to the fragment. Under a staggered grid the item spans every column.
 */
package com.fenbetra.jinaup.holder.order.confirm;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class OrderConfirmPayHolder extends AbsItemHolder<OrderPreviewBean, OrderConfirmPayHolder.ViewHolder> {
    private OrderConfirmFragment fragment;

    /**
     * The fragment's activity becomes the holder's context, so build the holder while the fragment
     * is attached.
     */
    public OrderConfirmPayHolder(OrderConfirmFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_order_confirm_pay;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Runs on every bind, including recycled holders, so each view it toggles is given a
     * visibility in every branch rather than relying on layout defaults.
     */
    @Override
    @SuppressLint("ResourceType")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderPreviewBean bean) {
        // A null list and an empty list both count as no coupons: only the 'none' text shows, and
        // the choose prompt and price are hidden.
        if (bean.getCouponBeanList() == null || bean.getCouponBeanList().isEmpty()) {
            holder.textCouponNone.setVisibility(View.VISIBLE);
            holder.textCouponChoose.setVisibility(View.GONE);
            holder.linearPriceCoupon.setVisibility(View.GONE);
        } else {
            holder.textCouponNone.setVisibility(View.GONE);
            // With coupons available, a positive derate such as 5 shows its formatted amount
            // instead of the choose prompt; a derate of 0 or less shows the prompt.
            if (bean.getMainBean().getMoneyDerate() > 0) {
                holder.textCouponChoose.setVisibility(View.GONE);
                holder.linearPriceCoupon.setVisibility(View.VISIBLE);
                holder.textPriceCoupon.setText(StringUtils.formatString(bean.getMainBean().getMoneyDerate()));
            } else {
                holder.textCouponChoose.setVisibility(View.VISIBLE);
                holder.linearPriceCoupon.setVisibility(View.GONE);
            }
        }
        // userType is compared only after the null checks, which avoid unboxing a null. userType 1
        // hides the VIP row, while any other value or no stored user shows it with the bean's
        // saving amount.
        if (LocalUserInfo.getUserInfo() != null && LocalUserInfo.getUserInfo().userType != null && 1 == LocalUserInfo.getUserInfo().userType) {
            holder.relativeVip.setVisibility(View.GONE);
        } else {
            holder.relativeVip.setVisibility(View.VISIBLE);
            holder.textMemberSave.setText(StringUtils.formatString(bean.getMoneySave()));
        }
        // typePay 2 checks the Ali icon and typePay 1 checks the WeChat icon; any other value
        // leaves both unchecked.
        holder.imageAliCheck.setImageResource(2 == bean.getMainBean().getTypePay() ? R.mipmap.order_confirm_pay_check_pressed : R.mipmap.order_confirm_pay_check_normal);
        holder.imageWechatCheck.setImageResource(1 == bean.getMainBean().getTypePay() ? R.mipmap.order_confirm_pay_check_pressed : R.mipmap.order_confirm_pay_check_normal);
        // Listeners are replaced on every bind so they capture the current bean, for example the
        // coupon list passed to checkCoupon.
        holder.relativeVip.setOnClickListener(v -> fragment.checkVip());
        holder.relativeCoupon.setOnClickListener(v -> fragment.checkCoupon(bean.getCouponBeanList()));
        // The adapter position is read when tapped, not when bound, so it follows later moves; it
        // is RecyclerView.NO_POSITION if the item was removed meanwhile.
        holder.relativeAli.setOnClickListener(v -> fragment.checkPayType(holder.getAdapterPosition(), 2));
        holder.relativeWechat.setOnClickListener(v -> fragment.checkPayType(holder.getAdapterPosition(), 1));
    }

    /**
     * Full span applies only under a StaggeredGridLayoutManager; params from other layout managers
     * are left alone.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor and cleared through the
     * matching binding's unbind.
     */
    class ViewHolder extends AbsHolder {
        @BindView(R.id.text_coupon_none)
        TextView textCouponNone;
        @BindView(R.id.text_coupon_choose)
        TextView textCouponChoose;
        @BindView(R.id.text_price_coupon)
        TextView textPriceCoupon;
        @BindView(R.id.linear_price_coupon)
        LinearLayout linearPriceCoupon;
        @BindView(R.id.relative_coupon)
        RelativeLayout relativeCoupon;
        @BindView(R.id.text_member_save)
        TextView textMemberSave;
        @BindView(R.id.relative_vip)
        RelativeLayout relativeVip;
        @BindView(R.id.image_ali_check)
        ImageView imageAliCheck;
        @BindView(R.id.relative_ali)
        RelativeLayout relativeAli;
        @BindView(R.id.image_wechat_check)
        ImageView imageWechatCheck;
        @BindView(R.id.relative_wechat)
        RelativeLayout relativeWechat;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
