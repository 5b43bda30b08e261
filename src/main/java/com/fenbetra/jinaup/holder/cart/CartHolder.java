/*
 * Binds one CartBean to a cart row and reports each tap on that row to the owning
 * ShoppingCartFragment. onBindViewHolder fills the image, title, SKU name, formatted price, count
 * and check icon from the bean. It then installs five click listeners that call checkCheck,
 * checkSub, checkAdd, checkDelete and checkDetail with the row's adapter position and the bean.
 * The fragment handles every change the taps trigger; this holder only shows the bean's state and
 * forwards the taps.
 */
package com.fenbetra.jinaup.holder.cart;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.view.cart.ShoppingCartFragment;
import com.bumptech.glide.Glide;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/***
 ** Comment: 购物车
 */

public class CartHolder extends AbsItemHolder<CartBean, CartHolder.ViewHolder> {
    /**
     * Receives every row action, and its activity is the context handed to the base class.
     */
    private ShoppingCartFragment fragment;

    public CartHolder(ShoppingCartFragment mFragment) {
        // getActivity() is read at construction, so the fragment must already be attached; a
        // detached fragment would pass a null context.
        super(mFragment.getActivity());
        this.fragment = mFragment;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CartBean data) {
        holder.imageIcon.setTag(null);
        Glide.with(mContext)
                .load(data.getImageUrl())
                .into(holder.imageIcon);
        holder.textTitle.setText(data.getTitle());
        // The SKU name and the price both come from getSkuValueBean(), so a bean must carry a SKU
        // value before it is bound.
        holder.textSku.setText(data.getSkuValueBean().getName());
        holder.textPrice.setText(StringUtils.formatString(data.getSkuValueBean().getPrice()));
        holder.textCount.setText(String.valueOf(data.getCount()));
        // The icon is set from isCheck() on every bind, so a recycled row shows this bean's state
        // rather than the previous bean's.
        holder.imageCheck.setImageResource(data.isCheck() ? R.mipmap.cart_check_pressed : R.mipmap.cart_check_normal);

        // getAdapterPosition() is read when the tap happens, not at bind time, so it follows later
        // moves or removals. During a pending layout it can be RecyclerView.NO_POSITION, and the
        // fragment receives that value unchanged.
        holder.relativeCheck.setOnClickListener(v -> {
            fragment.checkCheck(holder.getAdapterPosition(), data);
        });
        holder.imageSub.setOnClickListener(v -> {
            fragment.checkSub(holder.getAdapterPosition(), data);
        });
        holder.imageAdd.setOnClickListener(v -> {
            fragment.checkAdd(holder.getAdapterPosition(), data);
        });
        holder.textDelete.setOnClickListener(v -> {
            fragment.checkDelete(holder.getAdapterPosition(), data);
        });
        holder.relativeMain.setOnClickListener(v -> {
            fragment.checkDetail(holder.getAdapterPosition(), data);
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            /**
             * 设置 StaggeredGridLayoutManager.LayoutParams #setFullSpan  一行占满
             * */
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);       //占满整个屏幕
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_cart;
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.relative_main)
        RelativeLayout relativeMain;
        @BindView(R.id.image_check)
        ImageView imageCheck;
        @BindView(R.id.relative_check)
        RelativeLayout relativeCheck;
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_sku)
        TextView textSku;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.image_sub)
        ImageView imageSub;
        @BindView(R.id.text_count)
        TextView textCount;
        @BindView(R.id.image_add)
        ImageView imageAdd;
        @BindView(R.id.text_delete)
        TextView textDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
