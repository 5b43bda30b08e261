// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.listener;

import android.view.View;

/** A tap on a row of a DelegateAdapter: the row's view, its adapter position and its item. */
public interface OnItemClickListener {
    void onItemClick(View view, int position, Object item);
}
