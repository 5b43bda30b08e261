/*
 * Shows one SpecialInfo2 entry as a nested two-column grid of its products, and tapping a cell
 * opens that product's details screen. The outer list inflates item_topic_list, and
 * createViewHolder resolves the inner recycler_view in it. onBindViewHolder then gives that view a
 * new grid manager and a TopicAdapter for the entry's products. onViewAttachedToWindow makes the
 * row span the full width when the outer list is a staggered grid.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.TopicAdapter;
import com.fenbetra.jinaup.entity.SepcialListInfo;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;

public class TopicItemHolder2 extends AbsItemHolder<SepcialListInfo.SpecialInfo2, TopicItemHolder2.ViewHolder> {

    public TopicItemHolder2(Context context) {
        super(context);
    }

    private double mScreenWidth = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 14)) / 2;

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SepcialListInfo.SpecialInfo2 specialInfo) {
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        holder.mRecyclerView.setLayoutManager(manager);
        // Each cell is (screen width − 14 dp) / 2 wide. On a 1080 px screen where 14 dp is 42 px,
        // that is (1080 − 42) / 2 = 519 px.
        TopicAdapter topicAdapter = new TopicAdapter(mContext, specialInfo.products
                , R.layout.item_topic_child_2, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 14)) / 2, -1);
        holder.mRecyclerView.setAdapter(topicAdapter);
        topicAdapter.notifyDataSetChanged();
        // position indexes the products list of the entry bound here, and that product's pid goes
        // to the details screen.
        topicAdapter.setOnItemClickListener((view, position) -> {
            ProductDetailsActivity.start(mContext, specialInfo.products.get(position).pid);
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only a staggered-grid parent gets the full-span flag; under other managers the row is
        // left unchanged.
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
        return R.layout.item_topic_list;
    }

    static class ViewHolder extends AbsHolder {
        RecyclerView mRecyclerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyclerView = getViewById(R.id.recycler_view);
        }
    }
}
