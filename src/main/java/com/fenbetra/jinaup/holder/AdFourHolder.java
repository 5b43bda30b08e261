/*
 * Binds a home-feed result as a nested two-column grid of its items, where each cell opens a
 * native page using that item's jump URL and title. Each bind creates a new layout manager and
 * adapter, so a recycled row keeps nothing from the data it showed before. When the outer list
 * uses a staggered grid, the row spans every column once attached.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.AdFourAdapter;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.fenbetra.jinaup.widget.FullyGridLayoutManager;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class AdFourHolder extends AbsItemHolder<HomeListInfo.ResultBean, AdFourHolder.ViewHolder> {

    public AdFourHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeListInfo.ResultBean data) {
        //禁止RecycleView滑动
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 2);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter wraps data.items directly, and the click listener below indexes the same
        // list by the clicked position, so the adapter's positions must follow the list's order.
        final AdFourAdapter adFourAdapter = new AdFourAdapter(mContext, data.items, R.layout.item_ad_four_child);
        holder.recyclerView.setAdapter(adFourAdapter);
        adFourAdapter.notifyDataSetChanged();
        // The lambda captures this bind's data, so a click always refers to the result bound here
        // and not to a later one.
        adFourAdapter.setOnItemClickListener((view, position) -> OpenPageUtils.openNativePage(mContext, data.items.get(position).jumpUrl, data.items.get(position).title));
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only staggered-grid params carry a full-span flag, so under any other layout manager the
        // row is left at its normal span.
        if (itemParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemParams;
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_special_column;
    }

    static class ViewHolder extends AbsHolder {

        /**
         * Found once, when the holder is created, through the base class lookup helper.
         */
        RecyclerView recyclerView = getViewById(R.id.recycler_view);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
