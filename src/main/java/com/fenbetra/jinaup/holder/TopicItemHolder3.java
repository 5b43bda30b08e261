/*
 * Shows one SpecialInfo3 entry as a nested three-column product grid inside the item_topic_list
 * row, and tapping a cell opens that product's details screen. createViewHolder finds the inner
 * recycler_view. onBindViewHolder attaches a new GridLayoutManager and a TopicAdapter built from
 * the entry's products. onViewAttachedToWindow stretches the row across every span when the outer
 * list is a staggered grid.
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

public class TopicItemHolder3 extends AbsItemHolder<SepcialListInfo.SpecialInfo3, TopicItemHolder3.ViewHolder> {

    public TopicItemHolder3(Context context) {
        super(context);
    }

    private double mScreenWidth = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 14)) / 2;

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SepcialListInfo.SpecialInfo3 specialInfo) {
        // Building the manager and adapter anew on every bind keeps a recycled row from showing
        // the previous entry's products.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        holder.mRecyclerView.setLayoutManager(manager);
        // Each cell uses the item_topic_child_3 layout and is (screen width − 18 dp) / 3 wide.
        // With 1080 px and 18 dp equal to 54 px, that gives (1080 − 54) / 3 = 342 px.
        TopicAdapter topicAdapter = new TopicAdapter(mContext, specialInfo.products
                , R.layout.item_topic_child_3, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 18)) / 3, -1);
        holder.mRecyclerView.setAdapter(topicAdapter);
        topicAdapter.notifyDataSetChanged();
        // The lambda keeps this bind's specialInfo, so position maps into the same products list
        // the adapter shows.
        topicAdapter.setOnItemClickListener((view, position) -> {
            ProductDetailsActivity.start(mContext, specialInfo.products.get(position).pid);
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
