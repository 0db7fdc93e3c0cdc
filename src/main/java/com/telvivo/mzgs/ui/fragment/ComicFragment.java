/*
 * Shows a paged list of comic items in a pull-to-refresh list, loading each page through the
 * presenter with one parameter map built from the fragment arguments. The first load uses the
 * default update type, a pull from the top asks for a refresh, and a pull from the bottom asks for
 * more. showItems replaces the rows for default and refresh results and appends them for more.
 * onEndOfPage turns off pulling from the bottom, and the next replace turns it back on. Tapping
 * the inner comic view opens one activity and tapping anywhere else on the row opens the detail
 * activity, both given the item id as "iId".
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
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

/**
 * 描述：漫画tab
 */
public class ComicFragment extends AppFragment<ComicContract.IPresenter>
        implements ComicContract.IView, BaseAdapter.OnItemClickListener {

    private static final String TAG = ComicFragment.class.getSimpleName();
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private ComicAdapter mAdapter;
    /**
     * Built once in onCreate and passed unchanged with every load, whatever the update type.
     */
    private Map<String, String> mParams;
    private Bundle mArgs;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mArgs = getArguments();
        mParams = Datas.paramsOf(mArgs);
    }

    @Override public View onBuildView(LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        return layoutInflater.inflate(R.layout.list_view, viewGroup, false);
    }

    @Override public void onInitView(View view) {
        mSrl = Views.find(view, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(
                    SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // The pull direction chooses the request: TOP restarts the list, BOTTOM asks for
                // the following page, and any other direction asks for nothing.
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mParams);
                } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mParams);
                }
            }
        });
        mRv = Views.find(view, R.id.rv);
        mAdapter = new ComicAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Both the whole row and the inner comic view are click targets, so onItemClick can get
        // either view and tells them apart by id.
        mAdapter.clickTargets(R.id.itemView,R.id.view_comic).listenClickEvent(this);
    }

    @Override protected void startLoading() {
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override public void showItems(AbsPaginationContract.UpdateType type, List<Comic.Item> data) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // This resets BOTH because an earlier onEndOfPage may have left only TOP, and a
            // freshly loaded first page may have pages after it.
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(data);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            // Rows from a TYPE_MORE load go after the rows already shown, so earlier pages stay in
            // place.
            mAdapter.insertAll(data);
        }
    }

    @Override public void onEndOfPage() {
        // With only TOP allowed, no bottom pull can start and no further page is asked for until a
        // refresh or default load resets the direction.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override public void onItemClick(RecyclerView recyclerView, View view) {
        // findContainingItemView walks up from the tapped view to its row, and
        // getChildAdapterPosition turns that row into the adapter index of its item.
        Comic.Item item = mAdapter.getItem(recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view)));
        Intent it ;
        switch (view.getId()) {
            case R.id.view_comic:
                it = new Intent(getContext(), ComicInactActivity.class);
                it.putExtra("iId", item.id);
                getContext().startActivity(it);
                break;
            // Any target other than view_comic ends up here, and in this fragment that is only the
            // whole row, itemView.
            default:
                it = new Intent(getContext(), ComicDetailActivity.class);
                it.putExtra("iId", item.id);
                getContext().startActivity(it);
                break;
        }
    }

    @Override public void clearPreUi() {
        super.clearPreUi();
        // This stops the refresh spinner, which a pull may have started, once super.clearPreUi has
        // run.
        mSrl.setRefreshing(false);
    }
}
