/*
 * Shows a paginated list of vote activities, where pulling from the top refreshes and pulling from
 * the bottom loads the next page. The presenter answers each loadItems call through showItems,
 * which either replaces or extends the adapter's list. onEndOfPage restricts swiping to the top. A
 * default or refresh update re-enables both directions, so paging resumes after the list is
 * reloaded. Tapping an item opens VoteDetailActivity with that item's id.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.VoteListAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.VoteListContract;
import com.telvivo.mzgs.data.model.Votes;
import com.telvivo.mzgs.ui.activity.VoteDetailActivity;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class VoteListFragmnet extends AppFragment<VoteListContract.IPresenter> implements VoteListContract.IView,
        BaseAdapter.OnItemClickListener {

    private static final String TAG = VoteListFragmnet.class.getSimpleName();
    private RecyclerView mRv;
    private VoteListAdapter mVoteListAdapter;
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
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // The swipe direction alone picks the update type, and no extra parameters are
                    // passed.
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
                }
            }
        });

        mRv = Views.find(root, R.id.rv);
        mVoteListAdapter = new VoteListAdapter(getContext());
        mRv.setAdapter(mVoteListAdapter);
        mRv.addItemDecoration(new ItemDecoration());
        mVoteListAdapter.clickTargets(R.id.itemView).listenClickEvent(this);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Votes.Item> items) {
        // A first load or a refresh replaces the whole list and reopens bottom swiping, which
        // onEndOfPage may have closed. A "more" update appends the items instead.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mVoteListAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE){
            mVoteListAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // After the last page only pull-to-refresh is allowed, so no further load-more requests
        // can start.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        Votes.Item item = mVoteListAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        Intent detailIntent = new Intent(getContext(), VoteDetailActivity.class);
        detailIntent.putExtra("iId", item.id);
        startActivity(detailIntent);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // The refresh spinner is stopped here after the base cleanup, whichever direction started
        // it.
        mSrl.setRefreshing(false);
    }

    /**
     * Draws nothing and only adds spacing: each item gets a bottom gap of the 8dp resource size,
     * looked up again on every layout pass.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.item_margin_8dp));
        }
    }
}
