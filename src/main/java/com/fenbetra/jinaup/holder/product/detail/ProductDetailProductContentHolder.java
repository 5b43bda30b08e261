/*
 * Renders the main product content row of a product detail list from a ProductDetailBean. It shows
 * the title, the express label, and the number left with its unit. It also decides whether to show
 * the VIP saving block, which depends on the product type and the locally stored user's type. Taps
 * on the VIP block go to the fragment's checkVip. The fragment's activity serves as the context.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailProductContentHolder extends AbsItemHolder<ProductDetailBean, ProductDetailProductContentHolder.ViewHolder> {
    private ProductDetailFragment fragment;

    public ProductDetailProductContentHolder(ProductDetailFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ProductDetailBean productDetailBean) {
        viewHolder.textTitle.setText(productDetailBean.getTitle());
        // Only typeExpress 1 shows the label. Any other value makes it INVISIBLE, so it keeps its
        // space, unlike GONE.
        viewHolder.textExpress.setVisibility(1 == productDetailBean.getTypeExpress() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.textLeftUnit.setText(productDetailBean.getUnit());
        // String.valueOf is needed because setText with an int would treat the number as a string
        // resource id. For example, 5 left shows as 5.
        viewHolder.textLeft.setText(String.valueOf(productDetailBean.getNumberLeft()));
        // The VIP block is hidden when typeProduct is 1, or when the stored user exists and its
        // userType is 1. A null user or null userType counts as not 1. For example, typeProduct 0
        // with getUserInfo returning null shows the block with the formatted saving.
        if (1 == productDetailBean.getTypeProduct() || (null != LocalUserInfo.getUserInfo() && null != LocalUserInfo.getUserInfo().userType && 1 == LocalUserInfo.getUserInfo().userType)) {
            viewHolder.relativeVip.setVisibility(View.GONE);
        } else {
            viewHolder.relativeVip.setVisibility(View.VISIBLE);
            // The saving text is set only on this branch. When the block is hidden, text from a
            // recycled row may remain in it, but it is not seen.
            viewHolder.textMemberSave.setText(StringUtils.formatString(productDetailBean.getMoneySave()));
        }
        // The listener is set even when the block is GONE. It can only fire while the block is
        // visible.
        viewHolder.relativeVip.setOnClickListener(view -> fragment.checkVip());
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only StaggeredGridLayoutManager params get full span, so the row fills the width rather
        // than one column.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_product_content;
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_express)
        TextView textExpress;
        @BindView(R.id.text_left_unit)
        TextView textLeftUnit;
        @BindView(R.id.text_left)
        TextView textLeft;
        @BindView(R.id.text_member_save)
        TextView textMemberSave;
        @BindView(R.id.relative_vip)
        RelativeLayout relativeVip;

        ViewHolder(@NonNull View view) {
            super(view);
            // Fills the six bound fields from the row view. It throws if any id is missing.
            ButterKnife.bind(this, view);
        }
    }
}
