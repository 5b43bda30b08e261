// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.footview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;
import com.trecyclerview.pojo.FootVo;

/** Renders the FootVo row: "加载中..." while more may come, "没有更多了" after the last page. */
public class FootViewHolder extends AbsItemHolder<FootVo, FootViewHolder.ViewHolder> {
    public static final String TEXT_LOADING = "加载中...";
    public static final String TEXT_NO_MORE = "没有更多了";

    private final int layoutResId;

    /**
     * @param layoutResId a layout whose first TextView shows the state, or -1 (what the app
     *                    passes) for the built-in centred text row
     */
    public FootViewHolder(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    protected View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (layoutResId > 0) {
            return super.onCreateItemView(inflater, parent);
        }
        TextView text = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(Color.parseColor("#999999"));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FootVo item) {
        if (holder.text != null) {
            holder.text.setText(item.noMore ? TEXT_NO_MORE : TEXT_LOADING);
        }
    }

    public static class ViewHolder extends AbsHolder {
        final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = firstText(itemView);
        }

        private static TextView firstText(View v) {
            if (v instanceof TextView) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    TextView t = firstText(g.getChildAt(i));
                    if (t != null) {
                        return t;
                    }
                }
            }
            return null;
        }
    }
}
