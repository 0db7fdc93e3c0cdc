/*
 * Wraps another BaseAdapter and shows header objects as extra rows in front of its rows, so every
 * wrapped position is shifted by the header count. getItemViewType records which view types belong
 * to headers. onCreateViewHolder later uses that record to build a header holder here or to
 * delegate to the wrapped adapter, and binding splits by position the same way. An observer on the
 * wrapped adapter re-sends its change notices moved past the headers. Attach and detach calls are
 * forwarded to the wrapped adapter.
 */
package com.github.evderel.baserecyclerview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header rows in front of the rows of another {@link BaseAdapter}. Header rows come first,
 * so row n of the wrapped adapter is row n + {@link #getHeaderCount()} here. Header rows use this
 * adapter's click targets and listener, the wrapped rows those of the wrapped adapter.
 */
public abstract class HeaderAdapter<VH extends BaseViewHolder, H> extends BaseAdapter<VH>
        implements AdapterWrapper {

    /**
     * View type of header rows whose subclass does not give one.
     */
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;

    private final BaseAdapter mAdapter;
    /**
     * A private copy of the given headers, so later changes to the caller's list are not seen
     * here.
     */
    private final List<H> mHeaders;
    /**
     * View types returned for header rows, to tell them from the wrapped adapter's types.
     */
    private final SparseBooleanArray mHeaderTypes = new SparseBooleanArray();

    public HeaderAdapter(Context ctxt, BaseAdapter adapter) {
        this(ctxt, adapter, null);
    }

    public HeaderAdapter(Context ctxt, BaseAdapter adapter, List<H> headers) {
        super(ctxt);
        mAdapter = adapter;
        mHeaders = headers == null ? new ArrayList<H>() : new ArrayList<H>(headers);
        // Without this observer, changes the wrapped adapter announces would never reach the
        // RecyclerView, which observes only this adapter.
        mAdapter.registerAdapterDataObserver(new OffsetObserver());
    }

    @Override
    public RecyclerView.Adapter getWrappedAdapter() {
        return mAdapter;
    }

    public H getHeader(int position) {
        return mHeaders.get(position);
    }

    /**
     * Adds a header after the existing ones.
     */
    public void insertHeader(H header) {
        mHeaders.add(header);
        // Headers come first, so a header's list index is also its adapter position: with two
        // headers the third lands at position 2, and every wrapped row moves down one.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void removeHeader(int position) {
        mHeaders.remove(position);
        notifyItemRemoved(position);
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    /**
     * Every header shares one type unless a subclass overrides this. Wrapped adapter types must
     * differ from header types, or onCreateViewHolder sends those rows down the header path.
     */
    public int getHeaderViewType(int position) {
        return HEADER_VIEW_TYPE;
    }

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent, int headerViewType);

    public abstract void onBindHeaderViewHolder(VH holder, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarded so the wrapped adapter's getAttachRecyclerViews also lists the views it is
        // shown in through this wrapper.
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            int type = getHeaderViewType(position);
            // onCreateViewHolder receives only the type, so header types are recorded here. With
            // two headers, position 5 instead asks the wrapped adapter for its position 3.
            mHeaderTypes.put(type, true);
            return type;
        }
        return mAdapter.getItemViewType(position - headerCount);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderTypes.get(viewType)) {
            // BaseAdapter's path calls onBuildViewHolder, sets this adapter as the holder's owner
            // and registers this adapter's click targets.
            return super.onCreateViewHolder(parent, viewType);
        }
        // Wrapped rows get their holders, owner and click targets from the wrapped adapter.
        return (VH) mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public VH onBuildViewHolder(ViewGroup parent, int viewType) {
        return onCreateHeaderViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPopulateViewHolder(VH holder, int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            onBindHeaderViewHolder(holder, position);
        } else {
            // The wrapped adapter binds through its onBindViewHolder, which calls its
            // onPopulateViewHolder, at the unshifted position.
            mAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    /**
     * Passes the wrapped adapter's changes on, shifted past the headers.
     */
    private class OffsetObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Shifted past the headers: with two headers, wrapped rows 0 to 2 changing becomes
            // rows 2 to 4 here.
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView.Adapter can announce only single-item moves, so a longer moved range
            // falls back to a full refresh.
            if (itemCount == 1) {
                int headerCount = getHeaderCount();
                notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
