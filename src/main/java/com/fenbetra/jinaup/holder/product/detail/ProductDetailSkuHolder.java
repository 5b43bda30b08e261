/*
 * Shows a product's SKU options as a horizontal strip inside a row that opens SKU selection
 * through the owning fragment. Each ViewHolder creates its own LinearLayoutManager and
 * AdapterProductDetailSkuItem once. Each bind pushes the bean's SKU list into that adapter and
 * installs the click and touch listeners again. A touch that ends on the strip is forwarded as a
 * click on the container, so tapping the strip or the row leads to the same checkSku call.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductSkuBeanList;
import com.fenbetra.jinaup.picker.product.detail.adapter.AdapterProductDetailSkuItem;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class ProductDetailSkuHolder
        extends AbsItemHolder<ProductSkuBeanList, ProductDetailSkuHolder.ViewHolder> {

    /**
     * Receives checkSku calls, and its activity becomes the holder's context, so construct this
     * only while the fragment is attached.
     */
    private ProductDetailFragment fragment;

    public ProductDetailSkuHolder(ProductDetailFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_product_detail_sku;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductSkuBeanList data) {
        // The holder's existing adapter is reused, so binding a recycled row only swaps the list
        // and does not rebuild the strip.
        holder.adapterProductDetailSkuItem.setInfoList(data.getSkuBeanList());

        holder.relativeSku.setOnClickListener(view -> fragment.checkSku(true, true));

        holder.recyclerSku.setOnTouchListener((view, event) -> {
            // Any gesture that ends with ACTION_UP on the strip, a horizontal scroll included,
            // leads to performClick on the container.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                holder.relativeSku.performClick();
            }
            // Returning false leaves the event unconsumed, so the strip still gets it and can
            // scroll.
            return false;
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    class ViewHolder extends AbsHolder {
        @BindView(R.id.recycler_sku)
        RecyclerView recyclerSku;
        @BindView(R.id.relative_sku)
        RelativeLayout relativeSku;

        private LinearLayoutManager linearLayoutManager;
        private AdapterProductDetailSkuItem adapterProductDetailSkuItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // mContext is the outer holder's context, which is the fragment's activity passed to
            // its constructor.
            linearLayoutManager = new LinearLayoutManager(ProductDetailSkuHolder.this.mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerSku.setLayoutManager(linearLayoutManager);

            // One adapter is made per ViewHolder and kept across binds; onBindViewHolder only
            // feeds it new lists.
            adapterProductDetailSkuItem = new AdapterProductDetailSkuItem(LayoutInflater.from(ProductDetailSkuHolder.this.mContext));
            recyclerSku.setAdapter(adapterProductDetailSkuItem);
        }
    }
}
