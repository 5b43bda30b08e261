// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.trecyclerview.holder.AbsHolder;
import com.trecyclerview.holder.AbsItemHolder;
import com.trecyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter whose rows are rendered by the AbsItemHolder bound to the item's class,
 * or, for a class bound with bindArray, by the holder that the withClass chooser names for
 * (adapter position, item). The view type of a row is the index of its holder.
 */
public class DelegateAdapter extends RecyclerView.Adapter<AbsHolder> {

    /** Picks one of the holders given to bindArray for an item at an adapter position. */
    public interface ClassLinker<E> {
        Class<? extends AbsItemHolder<?, ?>> index(int position, @NonNull E item);
    }

    private static final class Binding {
        final int[] viewTypes;
        final ClassLinker<Object> linker;

        Binding(int[] viewTypes, ClassLinker<Object> linker) {
            this.viewTypes = viewTypes;
            this.linker = linker;
        }
    }

    private final List<AbsItemHolder<?, ?>> holders;
    private final Map<Class<?>, Binding> bindings;
    private List<?> items = new ItemData();
    private OnItemClickListener onItemClickListener;

    private DelegateAdapter(Builder<?> builder) {
        holders = new ArrayList<>(builder.holders);
        bindings = new LinkedHashMap<>(builder.bindings);
        onItemClickListener = builder.onItemClickListener;
    }

    /** Shows this list (kept by reference, not copied); call a notify method afterwards. */
    public void setDatas(List<?> datas) {
        items = datas == null ? new ItemData() : datas;
    }

    /** The list set by setDatas (an empty ItemData before that). */
    public List<?> getDatas() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Whether items of this class have a holder. */
    public boolean isBound(Class<?> itemClass) {
        return binding(itemClass) != null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        Binding b = item == null ? null : binding(item.getClass());
        if (b == null) {
            throw new IllegalStateException("No AbsItemHolder bound for item at " + position + ": "
                    + (item == null ? "null" : item.getClass().getName()));
        }
        if (b.linker == null) {
            return b.viewTypes[0];
        }
        Class<?> chosen = b.linker.index(position, item);
        for (int type : b.viewTypes) {
            if (holders.get(type).getClass() == chosen) {
                return type;
            }
        }
        for (int type : b.viewTypes) {
            if (chosen != null && chosen.isInstance(holders.get(type))) {
                return type;
            }
        }
        throw new IllegalStateException("withClass chose " + chosen + ", which was not given to bindArray for "
                + item.getClass().getName());
    }

    @NonNull
    @Override
    public AbsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.get(viewType).dispatchCreate(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final AbsHolder holder, int position) {
        if (onItemClickListener != null) {
            // Set before the holder binds, so a holder may install its own row click instead.
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && p < items.size() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, p, items.get(p));
                }
            });
        }
        holders.get(holder.getItemViewType()).dispatchBind(holder, items.get(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull AbsHolder holder) {
        super.onViewAttachedToWindow(holder);
        holders.get(holder.getItemViewType()).dispatchAttached(holder);
    }

    @Override
    public void onViewRecycled(@NonNull AbsHolder holder) {
        super.onViewRecycled(holder);
        holders.get(holder.getItemViewType()).dispatchRecycled(holder);
    }

    /** The binding for a class or, failing that, for its nearest bound superclass or interface. */
    private Binding binding(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            Binding b = bindings.get(k);
            if (b != null) {
                return b;
            }
        }
        for (Map.Entry<Class<?>, Binding> e : bindings.entrySet()) {
            if (e.getKey().isAssignableFrom(c)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Collects the class-to-holder bindings; a later binding of the same class replaces the earlier one. */
    public static class Builder<T> {
        private final List<AbsItemHolder<?, ?>> holders = new ArrayList<>();
        private final Map<Class<?>, Binding> bindings = new LinkedHashMap<>();
        private OnItemClickListener onItemClickListener;

        public Builder<T> bind(Class<? extends T> itemClass, AbsItemHolder<?, ?> holder) {
            bindings.put(itemClass, new Binding(new int[]{add(holder)}, null));
            return this;
        }

        /** Several holders for one class; finish with withClass to choose among them per row. */
        public <E extends T> ArrayBinder<E> bindArray(Class<E> itemClass, AbsItemHolder<?, ?>... itemHolders) {
            int[] types = new int[itemHolders.length];
            for (int i = 0; i < itemHolders.length; i++) {
                types[i] = add(itemHolders[i]);
            }
            return new ArrayBinder<>(itemClass, types);
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
            return this;
        }

        public DelegateAdapter build() {
            return new DelegateAdapter(this);
        }

        private int add(AbsItemHolder<?, ?> holder) {
            if (holder == null) {
                throw new IllegalArgumentException("holder is null");
            }
            holders.add(holder);
            return holders.size() - 1;
        }

        /** The pending bindArray, waiting for its chooser. */
        public final class ArrayBinder<E> {
            private final Class<E> itemClass;
            private final int[] viewTypes;

            ArrayBinder(Class<E> itemClass, int[] viewTypes) {
                this.itemClass = itemClass;
                this.viewTypes = viewTypes;
            }

            @SuppressWarnings("unchecked")
            public Builder<T> withClass(ClassLinker<E> linker) {
                bindings.put(itemClass, new Binding(viewTypes, (ClassLinker<Object>) (ClassLinker<?>) linker));
                return Builder.this;
            }
        }
    }
}
