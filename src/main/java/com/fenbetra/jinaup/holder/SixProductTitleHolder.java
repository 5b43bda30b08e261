/*
 * Binds a section header: the type and title text come straight from the item, and the "more" view
 * shows only when isMore is set. The holder keeps no state of its own, and under a staggered grid
 * it stretches across every column once attached.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class SixProductTitleHolder extends AbsItemHolder<PreparHomeListInfo.SixProductTitle, SixProductTitleHolder.ViewHolder> {

    public SixProductTitleHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull PreparHomeListInfo.SixProductTitle sixProductTitle) {
        holder.mType.setText(sixProductTitle.type);
        holder.mTitle.setText(sixProductTitle.title);
        // GONE rather than INVISIBLE, so a header without isMore also gives up the space of that
        // view.
        holder.mMore.setVisibility(sixProductTitle.isMore ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Other layout managers give plain params, and the header is left as it is.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_six_product_title;
    }

    /**
     * The three text views are looked up by id once, when the holder is created, so each bind only
     * sets their content.
     */
    static class ViewHolder extends AbsHolder {

        TextView mType = getViewById(R.id.tv_type);
        TextView mTitle = getViewById(R.id.tv_title);
        TextView mMore = getViewById(R.id.tv_more);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
