package com.github.evderel.expandablerecyclerview.widget;

import android.view.View;

/**
 * Holder of a child row.
 */
public class ChildViewHolder<C> extends BaseViewHolder {

    /**
     * The child last bound to this row, set by {@link ExpandableAdapter}.
     */
    C mChild;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public C getChild() {
        return mChild;
    }
}
