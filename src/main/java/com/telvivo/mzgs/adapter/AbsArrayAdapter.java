/*
 * Wraps the click listener of an array-backed RecyclerView adapter so that clicks on chosen views
 * first check the login state. listenClickEvent hands the base adapter a MyListener built around
 * the caller's listener. On each click, MyListener reads the ids stored by setMustLoginView. If
 * the user is not logged in and the clicked view's id is among them, it opens LoginActivity
 * instead of passing the click on.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.util.Logger;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.ArrayAdapter;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 带有登陆事件监听的 ArrayAdapter
 *
 * 可以设置哪些 view的点击事件需要登陆才能触发
 *
 * 通过 {@link #setMustLoginView(Integer...)}
 * 设置哪些view需要登陆后才能触发
 */
public abstract class AbsArrayAdapter<BVH extends BaseViewHolder,T>
        extends ArrayAdapter<BVH,T> {

    private static final String TAG = AbsArrayAdapter.class.getSimpleName();

    public AbsArrayAdapter(Context ctxt) {
        super(ctxt);
    }

    public AbsArrayAdapter(Context ctxt, List<T> items) {
        super(ctxt, items);
    }

    @Override
    public BaseAdapter listenClickEvent(BaseAdapter.OnItemClickListener clickListener) {
        // The wrapper is registered in place of the given listener, so clicks reported through it
        // meet the login check before reaching the caller.
        return super.listenClickEvent(new MyListener(clickListener));
    }

    private List<Integer> mMustLoginIds;

    /**
     * 设置哪些view需要登陆后才能触发
     */
    public void setMustLoginView(Integer... ids) {
        // Replaces any earlier set of ids rather than adding to it. With no arguments the list is
        // empty, so no view requires login. The ids are compared with getId() of the clicked view.
        mMustLoginIds = Arrays.asList(ids);
    }

    private class MyListener implements BaseAdapter.OnItemClickListener {

        private BaseAdapter.OnItemClickListener mOuterListener;

        public MyListener(BaseAdapter.OnItemClickListener outerListener) {
            mOuterListener = outerListener;
        }

        @Override
        public void onItemClick(RecyclerView parent, View view) {
            Logger.e(TAG, "onItemClick==>");
            // Login is forced only when all three hold: the user is not logged in, the id list is
            // non-null and non-empty, and the clicked id is in it. For example, with ids
            // {R.id.like}, a logged-out click on like opens LoginActivity, and the outer listener
            // is not called for that click.
            if(!AppManager.hasLogin(getContext())
                    && !Predications.isNullOrEmpty(mMustLoginIds)
                    && mMustLoginIds.contains(view.getId())) {
                getContext().startActivity(
                        new Intent(getContext(), LoginActivity.class)
                );
            } else if(mOuterListener != null) {
                // Any other click goes to the caller's listener. If listenClickEvent was given
                // null, such clicks do nothing.
                mOuterListener.onItemClick(parent, view);
            }
        }
    }

}
