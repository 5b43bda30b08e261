// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), which the registry
// does not serve. Written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** What the refresh and load-more listeners receive. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** While true, load-more is not offered. A new pull-to-refresh sets it back to false. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    /** Ends loading; the no-more-data state is unchanged. */
    RefreshLayout finishLoadMore();

    /** Ends loading after {@code delayed} ms and sets the no-more-data state to {@code noMoreData}. */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);
}
