// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.holder;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** ViewHolder base with a typed view lookup in the row. */
public class AbsHolder extends RecyclerView.ViewHolder {

    public AbsHolder(View itemView) {
        super(itemView);
    }

    /** findViewById on the row's view, typed by the assignment target (null if absent). */
    @SuppressWarnings("unchecked")
    public <V extends View> V getViewById(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }
}
