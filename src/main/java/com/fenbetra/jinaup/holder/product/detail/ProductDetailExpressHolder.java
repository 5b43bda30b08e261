/*
 * Renders the express information row of a product detail list from a ProductExpressBean. Each
 * bind writes the explain and tip texts into their text views. It then shows or removes each
 * text's container depending on whether that text is empty. In a staggered grid the row spans
 * every column.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductExpressBean;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailExpressHolder extends AbsItemHolder<ProductExpressBean, ProductDetailExpressHolder.ViewHolder> {
    public ProductDetailExpressHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ProductExpressBean expressBean) {
        // The text is set even when its block ends up hidden. This keeps a recycled row from
        // holding the text of an earlier item.
        viewHolder.textExplain.setText(expressBean.getExplain());
        viewHolder.textTip.setText(expressBean.getTip());
        // A null or empty string gives GONE, so that block takes no space at all. For example, an
        // empty explain with a non-empty tip leaves only the tip block showing. With both empty,
        // the row has no visible blocks.
        viewHolder.relativeExplain.setVisibility(TextUtils.isEmpty(expressBean.getExplain()) ? View.GONE : View.VISIBLE);
        viewHolder.relativeTip.setVisibility(TextUtils.isEmpty(expressBean.getTip()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only StaggeredGridLayoutManager params get full span, so the row fills the width. Other
        // layout managers leave it as laid out.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_express;
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.relative_explain)
        RelativeLayout relativeExplain;
        @BindView(R.id.relative_tip)
        RelativeLayout relativeTip;
        @BindView(R.id.text_explain)
        TextView textExplain;
        @BindView(R.id.text_tip)
        TextView textTip;

        ViewHolder(@NonNull View view) {
            super(view);
            // Fills the four bound fields from this view. It throws if any id is missing from the
            // layout.
            ButterKnife.bind(this, view);
        }
    }
}
