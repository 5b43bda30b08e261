// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.listener;

/** Called by SwipeRecyclerView when the last row shows while more data may exist. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
