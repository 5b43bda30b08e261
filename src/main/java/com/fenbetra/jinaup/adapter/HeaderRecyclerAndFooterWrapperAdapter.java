package com.fenbetra.jinaup.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenbetra.jinaup.widget.indexbar.helper.CityListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 给已有的列表适配器加头部，头部在前，其后是原适配器的条目
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw type, because the wrapped adapter's holder type is not known here and its holders are
     * passed through unchanged.
     */
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter innerAdapter;
    /**
     * Header layout ids and the data handed back to onBindHeaderHolder, in display order.
     */
    private final List<Integer> headerLayoutIds = new ArrayList<>();
    /**
     * Indexed like headerLayoutIds: the header at position i uses headerLayoutIds.get(i) and
     * headerDatas.get(i).
     */
    private final List<Object> headerDatas = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Changes reported by the wrapped adapter are passed on, shifted past the headers.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change the wrapped adapter reports at position 3 is reported
                // here at position 5.
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves of more than one item are reported as a full change.
                if (itemCount == 1) {
                    // Both ends are shifted by the same header count, so a move never crosses into
                    // the header rows.
                    notifyItemMoved(fromPosition + getHeaderViewCount(), toPosition + getHeaderViewCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds one header row. headerPos is its position among the headers, layoutId the layout it
     * was inflated from and o the data given when it was added.
     */
    protected abstract void onBindHeaderHolder(CityListViewHolder holder, int headerPos, int layoutId, Object o);

    public int getHeaderViewCount() {
        return headerLayoutIds.size();
    }

    private boolean isHeaderPosition(int position) {
        // Positions 0 to getHeaderViewCount() - 1 are headers; everything after belongs to the
        // wrapped adapter.
        return position < getHeaderViewCount();
    }

    /**
     * Header rows use their layout id as the view type, which does not clash with the small view
     * types of the wrapped adapter.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerLayoutIds.get(position);
        }
        // Maps back to the wrapped adapter's own position, e.g. position 5 with 2 headers is its
        // item 3.
        return innerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The wrapped adapter must never use a header layout id as a view type, or its rows would
        // be built here as header holders.
        if (headerLayoutIds.contains(viewType)) {
            return new CityListViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Because headers come first, the adapter position is also the header's index in both
            // header lists.
            onBindHeaderHolder((CityListViewHolder) holder, position, headerLayoutIds.get(position),
                    headerDatas.get(position));
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isHeaderPosition(position)) {
            // Header rows ignore payloads and are always bound in full.
            onBindViewHolder(holder, position);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderViewCount(), payloads);
    }

    @Override
    public int getItemCount() {
        // An empty wrapped adapter still shows every header.
        return getHeaderViewCount() + innerAdapter.getItemCount();
    }
}
