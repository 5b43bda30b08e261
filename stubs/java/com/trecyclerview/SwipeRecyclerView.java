// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;
import com.trecyclerview.listener.OnLoadMoreListener;
import com.trecyclerview.listener.OnScrollStateListener;
import com.trecyclerview.listener.OnTScrollListener;
import com.trecyclerview.pojo.FootVo;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView for a DelegateAdapter that pages: when its last row shows while it is not loading
 * and more data may exist, it calls the OnLoadMoreListeners once, until loadMoreComplete or
 * refreshComplete. If the adapter binds FootVo, a FootVo row is kept at the end of the adapter's
 * list (only when the list has other rows) showing whether more is coming.
 */
public class SwipeRecyclerView extends RecyclerView {
    private final List<OnLoadMoreListener> loadMoreListeners = new ArrayList<>();
    private final List<OnScrollStateListener> scrollStateListeners = new ArrayList<>();
    private final List<OnTScrollListener> scrollListeners = new ArrayList<>();
    private final FootVo footVo = new FootVo();
    private boolean loading;
    private boolean noMore;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                for (OnScrollStateListener l : new ArrayList<>(scrollStateListeners)) {
                    l.onScrollStateChanged(newState);
                }
                for (OnTScrollListener l : new ArrayList<>(scrollListeners)) {
                    l.onScrollStateChanged(newState);
                }
                checkLoadMore();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                for (OnTScrollListener l : new ArrayList<>(scrollListeners)) {
                    l.onScrolled(dx, dy);
                }
                checkLoadMore();
            }
        });
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    /** Scroll state changes, e.g. to pause image loading while flinging. */
    public void addOnLoadImageListener(OnScrollStateListener listener) {
        scrollStateListeners.add(listener);
    }

    public void addOnTScrollListener(OnTScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** refreshComplete(items, false). */
    public void refreshComplete(List<?> items) {
        refreshComplete(items, false);
    }

    /**
     * A refresh finished: the adapter shows {@code items} (the list itself, so a caller's list stays
     * the adapter's list; null keeps the current one) followed by the footer, and loading ends.
     */
    public void refreshComplete(List<?> items, boolean noMore) {
        loading = false;
        this.noMore = noMore;
        DelegateAdapter adapter = delegate();
        if (adapter != null) {
            adapter.setDatas(withFooter(items != null ? items : adapter.getDatas(), null, adapter));
        }
        notifyDataSetChanged();
    }

    /**
     * A page finished loading: {@code items} (nullable) are appended to the adapter's list unless
     * the caller already appended them (they are already its last rows), the footer moves to the
     * end and shows {@code noMore}, and loading ends.
     */
    public void loadMoreComplete(List<?> items, boolean noMore) {
        loading = false;
        this.noMore = noMore;
        DelegateAdapter adapter = delegate();
        if (adapter != null) {
            adapter.setDatas(withFooter(adapter.getDatas(), items, adapter));
        }
        notifyDataSetChanged();
    }

    private DelegateAdapter delegate() {
        return getAdapter() instanceof DelegateAdapter ? (DelegateAdapter) getAdapter() : null;
    }

    /** The list without any FootVo, plus {@code more} if not already at its end, plus the footer. */
    @SuppressWarnings("unchecked")
    private List<?> withFooter(List<?> list, List<?> more, DelegateAdapter adapter) {
        try {
            return place((List<Object>) list, more, adapter);
        } catch (UnsupportedOperationException e) { // a fixed-size or read-only list: use a copy
            ItemData copy = new ItemData();
            copy.addAll(list);
            return place(copy, more, adapter);
        }
    }

    private List<Object> place(List<Object> list, List<?> more, DelegateAdapter adapter) {
        list.removeIf(o -> o instanceof FootVo);
        if (more != null && more != list && !endsWith(list, more)) {
            list.addAll(more);
        }
        if (!list.isEmpty() && adapter.isBound(FootVo.class)) {
            footVo.noMore = noMore;
            list.add(footVo);
        }
        return list;
    }

    private static boolean endsWith(List<?> list, List<?> tail) {
        int off = list.size() - tail.size();
        if (tail.isEmpty() || off < 0) {
            return tail.isEmpty();
        }
        for (int i = 0; i < tail.size(); i++) {
            if (list.get(off + i) != tail.get(i)) {
                return false;
            }
        }
        return true;
    }

    private void checkLoadMore() {
        Adapter<?> adapter = getAdapter();
        LayoutManager lm = getLayoutManager();
        if (loading || noMore || loadMoreListeners.isEmpty() || adapter == null || lm == null
                || adapter.getItemCount() == 0 || lastVisiblePosition(lm) < adapter.getItemCount() - 1) {
            return;
        }
        loading = true;
        Runnable call = () -> {
            for (OnLoadMoreListener l : new ArrayList<>(loadMoreListeners)) {
                l.onLoadMore();
            }
        };
        if (isComputingLayout()) {
            post(call); // the listener may change the adapter, which is not allowed during layout
        } else {
            call.run();
        }
    }

    private int lastVisiblePosition(LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }
}
