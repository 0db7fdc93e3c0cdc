package com.github.evderel.baserecyclerview.widget;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder. By default it registers the click targets of the adapter that created it and hands
 * their clicks to that adapter's listener; a subclass may return its own targets and handle the
 * clicks itself.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements ViewHolderCallback {

    /**
     * The adapter that created this holder, set in {@link BaseAdapter#onCreateViewHolder}.
     */
    BaseAdapter mAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with the given id in this row, the row itself included; null if there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    @Override
    public int[] onRegisterClickEvent(RecyclerView parent) {
        return mAdapter != null ? mAdapter.mClickTargets : null;
    }

    @Override
    public int[] onRegisterLongClickEvent(RecyclerView parent) {
        return null;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        BaseAdapter.OnItemClickListener listener = mAdapter != null ? mAdapter.getClickListener() : null;
        if (listener != null) {
            listener.onItemClick(parent, view);
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view) {
        return false;
    }
}
