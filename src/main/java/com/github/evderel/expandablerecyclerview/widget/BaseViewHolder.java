package com.github.evderel.expandablerecyclerview.widget;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common holder of parent and child rows. A subclass returns the ids of the views whose clicks it
 * wants in {@link #onRegisterClickEvent} and receives them in {@link #onItemClick}.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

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

    /**
     * Ids of the views whose clicks go to {@link #onItemClick}; none by default.
     */
    public int[] onRegisterClickEvent(RecyclerView parent) {
        return null;
    }

    public void onItemClick(RecyclerView parent, View view) {
    }
}
