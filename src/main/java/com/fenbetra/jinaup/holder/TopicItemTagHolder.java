/*
 * Binds a TopicTagVo to a one-line list row from item_topic_tag that shows its tag text. When the
 * row is attached inside a staggered grid, it is made full span so it stretches across every
 * column instead of sitting in one.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.TopicTagVo;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

/**
 * 专题页每个锚点上方的标签行，显示锚点描述
 */
public class TopicItemTagHolder extends AbsItemHolder<TopicTagVo, TopicItemTagHolder.ViewHolder> {

    public TopicItemTagHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TopicTagVo topicTagVo) {
        // A null tag shows an empty row, so the row count still matches the anchor positions.
        holder.mTag.setText(topicTagVo.tag == null ? "" : topicTagVo.tag);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only staggered grids have full-span rows; under other layout managers the params are
        // left as they are.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_topic_tag;
    }

    static class ViewHolder extends AbsHolder {

        /**
         * Field initializers run after the super constructor has stored itemView, so this lookup
         * finds the view.
         */
        TextView mTag = getViewById(R.id.tv_tag);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
