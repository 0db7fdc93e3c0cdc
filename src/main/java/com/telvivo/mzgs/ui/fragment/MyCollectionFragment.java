/*
 * Builds a RecyclerView with an adapter that it creates and then keeps only through the list. The
 * fragment itself registers as the adapter's click listener. Taps on an image view open the
 * gesture image viewer, and taps on any other view are ignored.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.MyCollectionAdapter;
import com.telvivo.mzgs.contract.MyCollectionContract;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;

/**
 * 我的收藏: the rows of MyCollectionAdapter; a tapped image opens the image viewer.
 */
public class MyCollectionFragment extends AppFragment<MyCollectionContract.IPresenter>
        implements MyCollectionContract.IView, BaseAdapter.OnItemClickListener {

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collection, container, false);
    }

    @Override
    public void onInitView(View root) {
        RecyclerView rv = Views.find(root, R.id.rv);
        MyCollectionAdapter adapter = new MyCollectionAdapter(getContext());
        // The listener is attached before the adapter is set on the list, and only onItemClick
        // below acts on the clicks.
        adapter.listenClickEvent(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Only a view with id imgItem reacts. Clicks on other views of a row are dropped.
        if (view.getId() == R.id.imgItem) {
            // Both the list and the tapped view are passed on, so the viewer can be opened from
            // the tapped image.
            Apps.goGestureImg(getActivity(), parent, view);
        }
    }
}
