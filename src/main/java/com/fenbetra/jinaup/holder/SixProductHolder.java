/*
 * Renders one home-page block as a nested three-column grid of child products, and a tap on a
 * child opens the page it links to. Each bind builds a new FullyGridLayoutManager and
 * SixProductAdapter over sixProduct.items, so the nested grid shows the item just bound. The click
 * handler reads that same list by position and passes the child's jumpUrl and title to
 * OpenPageUtils.openNativePage. Under a staggered grid the block spans all columns.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.SixProductAdapter;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.fenbetra.jinaup.widget.FullyGridLayoutManager;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class SixProductHolder extends AbsItemHolder<PreparHomeListInfo.SixProduct, SixProductHolder.ViewHolder> {

    public SixProductHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull PreparHomeListInfo.SixProduct sixProduct) {
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3);
        holder.mRecyclerView.setLayoutManager(gridLayoutManager);
        SixProductAdapter adapter = new SixProductAdapter(mContext, sixProduct.items, R.layout.item_child_six_product);
        holder.mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // pos is the child's position in an adapter built over sixProduct.items, so it indexes
        // that list directly.
        adapter.setOnItemClickListener((view, pos) -> {
            OpenPageUtils.openNativePage(mContext, sixProduct.items.get(pos).jumpUrl, sixProduct.items.get(pos).title);
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Full span gives the nested grid the width of the whole list rather than one column.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_six_product;
    }

    static class ViewHolder extends AbsHolder {

        RecyclerView mRecyclerView = getViewById(R.id.recycler_view);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
