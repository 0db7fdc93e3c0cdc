/*
 * Shows a ranking list in a plain vertical list with dividers. startLoading passes the fragment's
 * arguments to presenter.load, and the presenter's result call replaces the adapter's contents.
 * The refresh layout is disabled and its listener is empty, so swiping never reloads the list, and
 * nothing in this fragment asks for the ranking again.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.VoteRankAdapter;
import com.telvivo.mzgs.contract.VoteRankContract;
import com.telvivo.mzgs.data.model.Rank;
import com.telvivo.mzgs.util.Views;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class VoteRankFragmnet extends AppFragment<VoteRankContract.IPresenter> implements VoteRankContract.IView {

    private static final String TAG = VoteRankFragmnet.class.getSimpleName();
    private RecyclerView mRv;
    private VoteRankAdapter mAdapter;
    private SwipyRefreshLayout mSrl;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_view, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
            }
        });
        mSrl.setEnabled(false);
        mRv = Views.find(root, R.id.rv);
        mAdapter = new VoteRankAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void startLoading() {
        presenter.load(getArguments());
    }

    @Override
    public void result(List<Rank> items) {
        // Each result replaces the whole ranking rather than appending to it.
        mAdapter.invalidate(items);
    }
}
