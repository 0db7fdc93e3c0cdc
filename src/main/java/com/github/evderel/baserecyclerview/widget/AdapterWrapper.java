/*
 * Lets callers reach the adapter an implementation wraps inside itself.
 */
package com.github.evderel.baserecyclerview.widget;

import android.support.v7.widget.RecyclerView;

public interface AdapterWrapper {
    RecyclerView.Adapter getWrappedAdapter();
}
