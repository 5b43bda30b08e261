/*
 * Backs a RecyclerView in which every row inflates the same layout, and subclasses fill each row
 * in convert. The adapter keeps the caller's list, not a copy, so later changes to it show once
 * the caller notifies. A click listener is set on each row's root when the holder is created. It
 * looks up the row's position at the moment of the click.
 */
package com.fenbetra.jinaup.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器，子类在convert中填充每一项
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    private final List<T> data;
    private final int layoutResId;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, @Nullable List<T> data, int layoutResId) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and data.get never see null.
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutResId = layoutResId;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time, not at creation, because the holder is reused
            // for other rows. NO_POSITION appears while a row is being removed or is not laid out
            // yet, and such clicks are dropped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClickListener(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // A full bind passes an empty payload list, so convert can treat an empty list as "draw
        // everything".
        convert(holder, data.get(position), position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty list comes from notifyItemChanged with a payload, and convert may then
        // update only those parts.
        convert(holder, data.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position, List<Object> payloads);

    /**
     * This can be set or replaced after holders exist, because each click reads the field. Null
     * turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
