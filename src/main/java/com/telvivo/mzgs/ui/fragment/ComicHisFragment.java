/*
 * Shows a paged comic list in a pull-to-refresh view, where every request carries an "isHis" flag
 * taken from the arguments and a fixed "isReco" of "1". The first load uses the default update
 * type, a pull from the top refreshes, and a pull from the bottom asks for the next page.
 * showItems replaces the rows for default and refresh results and appends them for more.
 * onEndOfPage stops bottom pulls until the next replace. A row tap opens a comic activity chosen
 * by the id of the tapped view and passes the item id as "iId".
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
import com.telvivo.mzgs.adapter.ComicHisAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicContract;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicHisFragment extends AppFragment<ComicContract.IPresenter>
        implements ComicContract.IView, BaseAdapter.OnItemClickListener {
    private static final String TAG = ComicHisFragment.class.getSimpleName();
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private ComicHisAdapter mAdapter;
    /**
     * The map is filled once in onCreate and then sent unchanged with every load.
     */
    private Map<String, String> mParams = new HashMap<>();

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments() is dereferenced directly, so this fragment needs an arguments Bundle
        // before onCreate runs, and the "isHis" value in it is copied as it is, null included.
        mParams.put("isHis", getArguments().getString("isHis"));
        mParams.put("isReco","1");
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
                    SwipyRefreshLayoutDirection direction) {
                // TOP asks for a refresh and BOTTOM asks for the next page, while any other
                // direction sends no request.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mParams);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mParams);
                }
            }
        });
        mRv = Views.find(view, R.id.rv);
        mAdapter = new ComicHisAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Only the whole row is registered as a click target here, so each click that reaches
        // onItemClick comes from itemView.
        mAdapter.clickTargets(R.id.itemView).listenClickEvent(this);
    }

    @Override protected void startLoading() {
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override public void showItems(AbsPaginationContract.UpdateType type, List<Comic.Item> data) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // This resets BOTH because onEndOfPage may have limited pulling to TOP, and a reloaded
            // first page may have more pages after it.
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(data);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            // Rows from a TYPE_MORE load are appended after the rows already in the adapter.
            mAdapter.insertAll(data);
        }
    }

    @Override public void onEndOfPage() {
        // Taking away BOTTOM means no next-page request can start until a default or refresh
        // result turns it back on.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override public void onItemClick(RecyclerView recyclerView, View view) {
        // The tapped view is mapped to its row with findContainingItemView, then to the adapter
        // index with getChildAdapterPosition, and that index fetches the item.
        Comic.Item item = mAdapter.getItem(recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view)));
        Intent it;
        switch (view.getId()) {
            case R.id.view_comic:
                it = new Intent(getContext(), ComicInactActivity.class);
                it.putExtra("iId", item.id);
                getContext().startActivity(it);
                break;
            // Row taps, from itemView, end up here and open the detail activity.
            default:
                it = new Intent(getContext(), ComicDetailActivity.class);
                it.putExtra("iId", item.id);
                getContext().startActivity(it);
                break;
        }
    }

    @Override public void clearPreUi() {
        super.clearPreUi();
        // This stops any refresh spinner that is showing after super.clearPreUi has run.
        mSrl.setRefreshing(false);
    }
}
