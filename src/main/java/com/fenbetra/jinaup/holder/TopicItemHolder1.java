/*
 * Binds a topic block as a vertical list of its products, and a tap on a row opens that product's
 * details page. Each bind creates a LinearLayoutManager and a TopicAdapter over
 * specialInfo1.products, passing a width of one third of the screen less 14 dp and a final
 * argument of 1. A tap looks up that row's pid in the same list and hands it to
 * ProductDetailsActivity.start. Under a staggered grid the block spans every column.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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

public class TopicItemHolder1 extends AbsItemHolder<SepcialListInfo.SpecialInfo1, TopicItemHolder1.ViewHolder> {

    /**
     * A field initializer runs after the superclass constructor returns. This one holds half of
     * the screen width less 14 dp: with a 1080 px screen and 14 dp at 42 px, that is 519.
     */
    private double mScreenWidth = (DisplayUtil.getScreenWidth(mContext) -
            DisplayUtil.dp2px(mContext, 14)) / 2;

    public TopicItemHolder1(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull SepcialListInfo.SpecialInfo1 specialInfo1) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        // Example width: on a 1080 px screen where 14 dp is 42 px, (1080 - 42) / 3 = 346.
        TopicAdapter adapter = new TopicAdapter(mContext, specialInfo1.products, R.layout.item_topic_child_1,
                (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 14)) / 3, 1);
        holder.mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((view, pos) -> {
            // pos indexes specialInfo1.products, the list the adapter was built from, so the pid
            // belongs to the tapped row.
            ProductDetailsActivity.start(mContext, specialInfo1.products.get(pos).pid);
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_topic_list;
    }

    static class ViewHolder extends AbsHolder {

        RecyclerView mRecyclerView = getViewById(R.id.recycler_view);

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
