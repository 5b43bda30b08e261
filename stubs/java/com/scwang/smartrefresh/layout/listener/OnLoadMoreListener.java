// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), which the registry
// does not serve. Written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls up at the end of the content, or scrolls it to its end; end it with finishLoadMore. */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
