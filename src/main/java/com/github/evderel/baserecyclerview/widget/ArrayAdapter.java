package com.github.evderel.baserecyclerview.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link BaseAdapter} over a list of items. Every change notifies the rows it touches.
 */
public abstract class ArrayAdapter<VH extends BaseViewHolder, T> extends BaseAdapter<VH> {

    private final ArrayList<T> mItems;

    public ArrayAdapter(Context ctxt) {
        this(ctxt, null);
    }

    public ArrayAdapter(Context ctxt, List<T> items) {
        super(ctxt);
        mItems = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The adapter's own list (an ArrayList).
     */
    public List<T> getItems() {
        return mItems;
    }

    /**
     * Index of the item, -1 if it is not in the list.
     */
    public int getPosition(T item) {
        return mItems.indexOf(item);
    }

    /**
     * Replaces all items; null empties the list.
     */
    public void invalidate(List<? extends T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items at the end.
     */
    public void insertAll(List<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Inserts the item first, or last when {@code atFirst} is false.
     */
    public void insert(T item, boolean atFirst) {
        int position = atFirst ? 0 : mItems.size();
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
