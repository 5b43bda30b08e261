// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), which the registry
// does not serve. Written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the layout down far enough; end it with finishRefresh(). */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
