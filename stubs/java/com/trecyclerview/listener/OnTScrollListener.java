// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.listener;

/** Scroll offsets and scroll state changes of a SwipeRecyclerView. */
public interface OnTScrollListener {
    void onScrolled(int dx, int dy);

    void onScrollStateChanged(int newState);
}
