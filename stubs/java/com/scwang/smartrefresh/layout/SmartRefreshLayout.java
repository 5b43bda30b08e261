// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), which the registry
// does not serve. Written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Wraps one content view. Pulling down at the top of the content by 48dp or more starts a refresh;
 * pulling up at its end by as much, or scrolling the content to its end, starts a load-more. Each
 * needs its listener, its enable flag (both on by default), and neither being in progress; load-more
 * also needs "no more data" to be off. While dragging, the content follows the finger by half.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final int triggerDistance;
    private float downX;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int drag;

    private RecyclerView watchedList;
    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (dy > 0) {
                checkScrolledToEnd();
            }
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener treeScrollListener = this::checkScrolledToEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /** {@code success} only matters for the real library's footer animation. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        Runnable finish = () -> {
            loading = false;
            this.noMoreData = noMoreData;
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null && !refreshing && !loading;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData && !loading && !refreshing;
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    // ---- scrolling the content to its end ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            watchedList = (RecyclerView) target;
            watchedList.removeOnScrollListener(listScrollListener);
            watchedList.addOnScrollListener(listScrollListener);
        } else {
            getViewTreeObserver().addOnScrollChangedListener(treeScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watchedList != null) {
            watchedList.removeOnScrollListener(listScrollListener);
            watchedList = null;
        }
        getViewTreeObserver().removeOnScrollChangedListener(treeScrollListener);
        super.onDetachedFromWindow();
    }

    private void checkScrolledToEnd() {
        View target = scrollTarget();
        // It must have scrolled (it can go back up) and be unable to go further down.
        if (target != null && canLoadMore() && !target.canScrollVertically(1) && target.canScrollVertically(-1)) {
            startLoadMore();
        }
    }

    /** The first scrolling container in the content (breadth first), else the content itself. */
    private View scrollTarget() {
        if (getChildCount() == 0) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(getChildAt(0));
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof NestedScrollView || v instanceof WebView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    queue.add(g.getChildAt(i));
                }
            }
        }
        return getChildAt(0);
    }

    // ---- pulling ----

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // Keep seeing the content's touches: they are only taken over when it cannot scroll that way.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return detectDrag(ev);
            default:
                return drag != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return canRefresh() || canLoadMore();
            case MotionEvent.ACTION_MOVE:
                if (detectDrag(ev)) {
                    float dy = ev.getY() - downY;
                    View content = getChildAt(0);
                    if (content != null) {
                        // Only the content moves, by half the finger's travel (a 100px pull shifts
                        // it 50px). No header or footer is drawn in the gap, unlike
                        // SmartRefreshLayout, which shows its refresh and load-more indicators
                        // there.
                        content.setTranslationY(drag > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                int was = drag;
                endDrag();
                if (was > 0 && dy >= triggerDistance && canRefresh()) {
                    startRefresh();
                } else if (was < 0 && -dy >= triggerDistance && canLoadMore()) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        drag = 0;
    }

    /** Starts a drag when the finger moved mostly vertically past the slop the content can't follow. */
    private boolean detectDrag(MotionEvent ev) {
        if (drag == 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            View target = scrollTarget();
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && target != null) {
                if (dy > 0 && canRefresh() && !target.canScrollVertically(-1)) {
                    drag = 1;
                } else if (dy < 0 && canLoadMore() && !target.canScrollVertically(1)) {
                    drag = -1;
                }
            }
        }
        return drag != 0;
    }

    private void endDrag() {
        drag = 0;
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}
