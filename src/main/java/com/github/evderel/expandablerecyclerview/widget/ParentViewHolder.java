package com.github.evderel.expandablerecyclerview.widget;

import android.view.View;

/**
 * Holder of a parent row.
 */
public class ParentViewHolder<P> extends BaseViewHolder {

    /**
     * The parent last bound to this row, set by {@link ExpandableAdapter}.
     */
    P mParent;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public P getParent() {
        return mParent;
    }

    /**
     * The parent type of this row, as given by {@link ExpandableAdapter#getParentType(int)}.
     */
    public int getType() {
        return getItemViewType();
    }
}
