/*
 * Click contract: two methods return int arrays to register for click and long-click, two receive
 * the item events, long-click returning a boolean.
 */
package com.github.evderel.baserecyclerview.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

interface ViewHolderCallback {

    int[] onRegisterClickEvent(RecyclerView parent);

    int[] onRegisterLongClickEvent(RecyclerView parent);

    void onItemClick(RecyclerView parent, View view);

    boolean onItemLongClick(RecyclerView parent, View view);
}
