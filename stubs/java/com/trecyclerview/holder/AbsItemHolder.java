// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Renders one item type in a DelegateAdapter: inflates {@link #getLayoutResId()}, wraps the view
 * with {@link #createViewHolder(View)} and binds items with {@link #onBindViewHolder}.
 */
public abstract class AbsItemHolder<T, VH extends AbsHolder> {
    /** Set before any subclass field initializer runs. */
    protected Context mContext;

    public AbsItemHolder(Context context) {
        mContext = context;
    }

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View itemView);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    protected void onViewAttachedToWindow(@NonNull VH holder) {
    }

    protected void onViewRecycled(@NonNull VH holder) {
    }

    /** Makes the row view; by default inflates getLayoutResId() into the parent's params. */
    protected View onCreateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(getLayoutResId(), parent, false);
    }

    // Entry points for DelegateAdapter, which lives in another package.

    public final VH dispatchCreate(@NonNull ViewGroup parent) {
        return createViewHolder(onCreateItemView(LayoutInflater.from(parent.getContext()), parent));
    }

    @SuppressWarnings("unchecked")
    public final void dispatchBind(@NonNull AbsHolder holder, @NonNull Object item) {
        onBindViewHolder((VH) holder, (T) item);
    }

    @SuppressWarnings("unchecked")
    public final void dispatchAttached(@NonNull AbsHolder holder) {
        onViewAttachedToWindow((VH) holder);
    }

    @SuppressWarnings("unchecked")
    public final void dispatchRecycled(@NonNull AbsHolder holder) {
        onViewRecycled((VH) holder);
    }
}
