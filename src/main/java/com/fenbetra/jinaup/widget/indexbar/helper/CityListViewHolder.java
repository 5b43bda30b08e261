package com.fenbetra.jinaup.widget.indexbar.helper;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表头部的ViewHolder，按id设置文字
 */
public class CityListViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CityListViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing when the row has no TextView with this id.
     */
    public void setText(@IdRes int viewId, String text) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
