/*
 * Shows a paged list of groups, with top and bottom pulls that call the presenter with null
 * parameters, so the presenter alone decides what to fetch. A menu item opens group search.
 * Tapping a row opens GroupDetailActivity with that group and its id. The adapter has no header,
 * so a RecyclerView position is also the item index.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.GroupAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.GroupContract;
import com.telvivo.mzgs.contract.SearchContract;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Lists groups with pull-to-refresh and paging; row taps open the group detail screen.
 */
public class GroupFragmnet extends AppFragment<GroupContract.IPresenter> implements GroupContract.IView, BaseAdapter.OnItemClickListener {
    private static final String TAG = GroupFragmnet.class.getSimpleName();
    private GroupAdapter mAdapter;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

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
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // null parameters: the presenter gets no filter from this screen for either a
                    // refresh or a next page.
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mAdapter = new GroupAdapter(getContext());
        mRv.setAdapter(mAdapter);
        // Only the row view is a click target, so onItemClick needs no branching on view id.
        mAdapter.clickTargets(R.id.itemView).listenClickEvent(this);
        mAdapter.setMustLoginView(R.id.itemView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                // Hands the search screen the "searchtType" key, spelled as shown, with the group
                // search type as text.
                Apps.goSearch(getActivity(),"searchtType",SearchContract.SearchType.GROUP.type()+"");
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Group.Item> items) {
        // TYPE_DEFAULT and TYPE_REFRESH replace the list and re-enable both pull directions;
        // TYPE_MORE appends a page.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // Called when no further pages exist; only the top pull, which refreshes, stays active.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Stops the refresh spinner after either kind of load finishes.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // 跳转群详情
        Intent detailIntent = new Intent(getContext(), GroupDetailActivity.class);
        // With no header, the RecyclerView position maps straight to the adapter item, both for
        // the passed group and for its id.
        detailIntent.putExtra("entity", mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view))));
        detailIntent.putExtra("iId", mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view))).id);
        // Started with no request code, so nothing from the detail screen comes back to this list.
        getContext().startActivity(detailIntent);
    }
}
