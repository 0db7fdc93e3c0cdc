/*
 * Shows a paged list of comics in a RecyclerView inside a swipe layout: a top pull reloads and a
 * bottom pull loads the next page through the presenter. The presenter receives the host
 * activity's intent extras, turned into a parameter map. showItems replaces the rows for default
 * and refresh results and appends for more-results, and onEndOfPage leaves only the top pull. A
 * row has two click targets: one opens an interaction screen, the other opens the comic's detail
 * screen, each keyed by the item id.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ComicAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicContract;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

public class WatchesManzhanFragment extends AppFragment<ComicContract.IPresenter>
        implements ComicContract.IView, BaseAdapter.OnItemClickListener {
    private static final String TAG = WatchesManzhanFragment.class.getSimpleName();
    private ComicAdapter mAdapter;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    /**
     * Raw extras of the host activity, kept alongside the parameter map derived from them.
     */
    private Bundle mArgs;

    public WatchesManzhanFragment() {
    }

    @Nullable
    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_view, container, false);
    }

    private Map<String, String> mParams;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getActivity().getIntent().getExtras();
        // Parameters come from the activity's intent, not the fragment's arguments, and every load
        // sends them.
        mParams = Datas.argsOf(mArgs);
    }

    @Override
    public void onInitView(View root) {

        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Top means reload from the first page and bottom means fetch the next page; other
                // direction values do nothing.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH,mParams);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE,mParams);
                }
            }
        });

        mRv = Views.find(root, R.id.rv);

        mAdapter = new ComicAdapter(getContext());

        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Two targets per row: the view_comic button and the whole row. onItemClick tells them
        // apart by view id.
        mAdapter.clickTargets(R.id.view_comic,
                R.id.itemView)
                .listenClickEvent(this);
    }

    @Override
    protected void startLoading() {
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT,mParams);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType updateType, List<Comic.Item> items) {
        // Default and refresh results replace all rows and turn the bottom pull back on after an
        // earlier end-of-page; more-results are appended.
        if (updateType == AbsPaginationContract.UpdateType.TYPE_DEFAULT || updateType == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (updateType == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // With no further pages the layout accepts only top pulls, so swiping no longer sends
        // TYPE_MORE requests.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Stops the refresh spinner as well as doing the base cleanup.
        mSrl.setRefreshing(false);
    }


    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Finds the row holding the tapped view, which may be a child button, and reads that row's
        // item from the adapter.
        Comic.Item item = mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        switch (view.getId()){
            // The view_comic button opens ComicInactActivity. Taps anywhere else on the row fall
            // to default and open ComicDetailActivity, both with the item id as "iId".
            case R.id.view_comic: {
                Intent viewIntent = new Intent(getContext(), ComicInactActivity.class);
                viewIntent.putExtra("iId", item.id);
                startActivity(viewIntent);
                break;
            }
            default:{
                Intent comicIntent = new Intent(getContext(), ComicDetailActivity.class);
                comicIntent.putExtra("iId", item.id);
                Logger.e(TAG,"id============?"+item.id);
                startActivity(comicIntent);
                break;
            }
        }
    }
}
