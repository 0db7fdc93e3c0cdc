/*
 * Gives a header RecyclerView adapter the same login gate on clicks as the array adapter.
 * listenClickEvent registers a MyListener around the caller's listener, and setMustLoginView
 * records which view ids need a logged-in user. When a logged-out user clicks a view whose id is
 * recorded, MyListener starts LoginActivity. Otherwise the click goes to the caller's listener.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;
import com.github.evderel.baserecyclerview.widget.HeaderAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 带有登陆监听的HeaderAdapter
 *
 * 可以设置哪些 view点击事件触发时必须先登陆
 *
 * 通过{@link #setMustLoginView(Integer...)}
 * 设置
 */
public abstract class AbsHeaderAdapter<HVH extends BaseViewHolder,H>
        extends HeaderAdapter<BaseViewHolder,H> {

    public AbsHeaderAdapter(Context ctxt, BaseAdapter adapter) {
        super(ctxt, adapter);
    }

    public AbsHeaderAdapter(Context ctxt, BaseAdapter adapter, List<H> headers) {
        super(ctxt, adapter, headers);
    }

    @Override
    public BaseAdapter listenClickEvent(BaseAdapter.OnItemClickListener clickListener) {
        // Registering the wrapper instead of the given listener puts every click through the login
        // check below before the caller sees it.
        return super.listenClickEvent(new MyListener(clickListener));
    }

    private List<Integer> mMustLoginIds;
    public void setMustLoginView(Integer... ids) {
        // Replaces any earlier ids. An empty call clears the gate, and before any call the field
        // is null, which the check below treats as no ids.
        mMustLoginIds = Arrays.asList(ids);
    }

    private class MyListener implements BaseAdapter.OnItemClickListener {

        private BaseAdapter.OnItemClickListener mOuterListener;

        public MyListener(BaseAdapter.OnItemClickListener outerListener) {
            mOuterListener = outerListener;
        }

        @Override
        public void onItemClick(RecyclerView parent, View view) {
            // All three must hold for the redirect: logged out, a non-empty id list, and the
            // clicked view's id in that list. A click that triggers the redirect is not delivered
            // to the outer listener.
            if(!AppManager.hasLogin(getContext())
                    && !Predications.isNullOrEmpty(mMustLoginIds)
                    && mMustLoginIds.contains(view.getId())) {
                getContext().startActivity(
                        new Intent(getContext(), LoginActivity.class)
                );
            } else if(mOuterListener != null) {
                // Clicks that pass the check reach the caller's listener. A null listener makes
                // them no-ops.
                mOuterListener.onItemClick(parent, view);
            }
        }
    }
}
