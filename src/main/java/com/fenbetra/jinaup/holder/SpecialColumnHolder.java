/*
 * Shows one home-list entry as a five-column grid of child items, and a tap on a child opens its
 * own page. Each bind creates a new GridLayoutManager and SpecialColumnAdapter over
 * resultBean.items, replacing whatever the recycled holder showed before. A tap is mapped by
 * adapter position back into resultBean.items, and that child's jumpUrl and title go to
 * OpenPageUtils.openNativePage. Under a staggered grid the whole entry spans every column.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.SpecialColumnAdapter;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class SpecialColumnHolder extends AbsItemHolder<HomeListInfo.ResultBean, SpecialColumnHolder.ViewHolder> {

    public SpecialColumnHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull HomeListInfo.ResultBean resultBean) {
        // With five columns, ten items fill two rows, and seven items leave two in the second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        SpecialColumnAdapter adapter = new SpecialColumnAdapter(mContext, resultBean.items, R.layout.item_special_column_child);
        holder.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // pos lines up with resultBean.items because the adapter was built from that same list.
        adapter.setOnItemClickListener((view, pos) -> {
            OpenPageUtils.openNativePage(mContext, resultBean.items.get(pos).jumpUrl, resultBean.items.get(pos).title);
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only staggered-grid params carry a span setting, so under other layout managers this
        // step is skipped.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_special_column;
    }

    static class ViewHolder extends AbsHolder {

        private RecyclerView recyclerView = getViewById(R.id.recycler_view);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
