/*
 * Lists all comic shows in pages inside a swipe layout: pulling down refreshes, pulling up loads
 * more, and the presenter answers through showItems and onEndOfPage. After each page the letter
 * bar beside the list is rebuilt from every loaded show, and a letter scrolls to its first show. A
 * tap on a row opens the show's detail, and a tap on its view_comic view opens its interaction
 * page.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ComicAllAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicAllContract;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：漫展全部（A-Z）
 * All comic shows, each page sorted by the pinyin of the title. The letters beside the list are
 * the first letters (Comic.Item alpha) of the loaded shows; a letter scrolls to its first show.
 * start() of the presenter loads the first page by itself; refresh and more pass no params.
 */
public class ComicAllFragment extends AppFragment<ComicAllContract.IPresenter>
        implements ComicAllContract.IView, BaseAdapter.OnItemClickListener {

    private static final String TAG = ComicAllFragment.class.getSimpleName();
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private LinearLayout mLetters;
    private ComicAllAdapter mAdapter;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_comic_all, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Both directions ask the presenter with no params; the call carries only the
                // update type.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mAdapter = new ComicAllAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter.clickTargets(R.id.itemView, R.id.view_comic).listenClickEvent(this);
        mLetters = Views.find(root, R.id.letters);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Comic.Item> items) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // A first load or refresh turns pull-up back on, since onEndOfPage leaves only
            // pull-down once the last page has arrived.
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
        // The letters are rebuilt from all items in the adapter, not just this page, so a page
        // that brings a new letter extends the bar.
        showLetters();
    }

    /**
     * One letter per distinct alpha, in list order. Shows without an alpha get no letter.
     */
    private void showLetters() {
        // Old letters go first, or each page would add them again.
        mLetters.removeAllViews();
        List<String> letters = new ArrayList<>();
        List<Comic.Item> items = mAdapter.getItems();
        for (Comic.Item item : items) {
            final String alpha = item.getAlpha();
            // For alphas A, A, B, null, C the bar gets A, B and C; a show whose letter is already
            // present adds nothing.
            if (alpha == null || letters.contains(alpha)) {
                continue;
            }
            letters.add(alpha);
            TextView letter = (TextView) getLayoutInflater().inflate(R.layout.item_comic_letter, mLetters, false);
            letter.setText(alpha);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToLetter(alpha);
                }
            });
            mLetters.addView(letter);
        }
    }

    private void scrollToLetter(String alpha) {
        List<Comic.Item> items = mAdapter.getItems();
        // The first item with that alpha wins, so a letter jumps to its first show, placed at the
        // top of the list.
        for (int i = 0; i < items.size(); i++) {
            if (alpha.equals(items.get(i).getAlpha())) {
                ((LinearLayoutManager) mRv.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public void onEndOfPage() {
        // Only pull-down stays until the next first load or refresh restores both directions.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Also stops the swipe layout's spinner.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view) {
        // The tapped view may be a child of the row, so the row that holds it gives the adapter
        // position.
        Comic.Item item = mAdapter.getItem(recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view)));
        Intent it;
        // view_comic opens the show's interaction page, the row its detail; both with "iId".
        switch (view.getId()) {
            case R.id.view_comic:
                it = new Intent(getContext(), ComicInactActivity.class);
                it.putExtra("iId", item.id);
                startActivity(it);
                break;
            default:
                it = new Intent(getContext(), ComicDetailActivity.class);
                it.putExtra("iId", item.id);
                startActivity(it);
                break;
        }
    }
}
