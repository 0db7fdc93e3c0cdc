/*
 * Shows a paged list of groups in a RecyclerView inside a swipe layout: a pull from the top
 * reloads, and a pull from the bottom asks for the next page. Query parameters come from the host
 * activity's intent extras, and every load hands them to the presenter together with an update
 * type. showItems replaces the list for default and refresh results and appends for more-results,
 * while onEndOfPage turns off the bottom pull until the next refresh. Tapping a row opens a group
 * detail screen for a result, and a returned unfollow on the current user's own list removes that
 * row.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.GroupAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.GroupContract;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

public class WatchesCircleFragment extends AppFragment<GroupContract.IPresenter>
        implements GroupContract.IView, BaseAdapter.OnItemClickListener {

    private static final String TAG = WatchesCircleFragment.class.getSimpleName();
    private GroupAdapter mAdapter;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;

    public WatchesCircleFragment() {
    }

    @Nullable
    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_view, container, false);
    }

    /**
     * Filter built from the activity's extras; every load sends it, and onActivityResult reads its
     * "userId" entry.
     */
    private Map<String, String> mParams;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the host activity's intent rather than fragment arguments, so whatever launched
        // that activity decides what this list shows.
        mParams = Datas.argsOf(getActivity().getIntent().getExtras());
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull fetches the first page again and a bottom pull requests the next one;
                // any other direction value triggers nothing.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH,mParams);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE,mParams);
                }
            }
        });

        mRv = Views.find(root, R.id.rv);
        mAdapter = new GroupAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Only the whole row is a click target, and the same row id is also passed to
        // setMustLoginView.
        mAdapter.clickTargets(R.id.itemView)
                .listenClickEvent(this);
        mAdapter.setMustLoginView(R.id.itemView);
    }

    @Override
    protected void startLoading() {
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT,mParams);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType updateType, List<Group.Item> items) {
        // A default or refresh result replaces the adapter contents and turns the bottom pull back
        // on, because onEndOfPage may have limited the layout to top-only; a more-result is
        // appended after the existing rows.
        if (updateType == AbsPaginationContract.UpdateType.TYPE_DEFAULT || updateType == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (updateType == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // After the last page only pull-to-refresh stays enabled, so swiping can no longer request
        // TYPE_MORE until showItems restores BOTH.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Also stops the swipe spinner, which would otherwise keep showing after a pull-triggered
        // load ends.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Converts the tapped view into its row's adapter position. That position is sent to the
        // detail screen as "pos" and comes back in the result to say which row to remove.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        Group.Item item = mAdapter.getItem(pos);

        Intent detailIntent = new Intent(getContext(), GroupDetailActivity.class);
        detailIntent.putExtra("entity", item);
        detailIntent.putExtra("iId", item.id);
        detailIntent.putExtra("pos", pos);
        // Request code 10 is the value onActivityResult checks for.
        startActivityForResult(detailIntent,10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK &&requestCode == 10){

            String uId = mParams.get("userId");
            // Rows are dropped only when the listed user is the current user, because another
            // user's list is not changed by your own unfollow. Example: the result carries
            // isFollow=false and pos=3, so row 3 is removed. If isFollow is missing it defaults to
            // true and nothing changes, and a missing pos (-1) is skipped.
            if(Apps.isMe(uId)) {
                boolean resultFollow = data.getBooleanExtra("isFollow", true);
                int pos = data.getIntExtra("pos", -1);

                if (!resultFollow && pos != -1) mAdapter.remove(pos);
                Logger.e(TAG,"onActivityResult>>>>>>>>>"+resultFollow);
            }
        }
    }
}
