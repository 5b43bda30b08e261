// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.listener;

/** Scroll state changes of a SwipeRecyclerView (RecyclerView.SCROLL_STATE_*). */
public interface OnScrollStateListener {
    void onScrollStateChanged(int state);
}
