/*
 * Builds the comic home screen, where one outer adapter shows a banner, entry buttons and a vote
 * section and wraps an inner adapter that holds the paged comic list. The presenter fills these
 * parts through showBanner, showVotes and showItems, and paging follows the same top-refresh and
 * bottom-more pulls as the other lists, with null params. Clicks from both adapters arrive at one
 * onItemClick, which opens the matching activity by view id.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ComicAdapter;
import com.telvivo.mzgs.adapter.ComicShowAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicShowContract;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.ui.activity.ComicAllActivity;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.ComicRecoActivity;
import com.telvivo.mzgs.ui.activity.ComicVideoActivity;
import com.telvivo.mzgs.ui.activity.VoteDetailActivity;
import com.telvivo.mzgs.ui.activity.VoteListActivity;
import com.telvivo.mzgs.ui.widget.MyDividerItemDecor;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ComicShowFragment extends AppFragment<ComicShowContract.IPresenter> implements
		ComicShowContract.IView, BaseAdapter.OnItemClickListener {


	private SwipyRefreshLayout mSrl;
	private RecyclerView mRv;
	private ComicShowAdapter mAdapter;
	/**
	 * The inner list adapter is handed to mAdapter, which is what the RecyclerView shows, so list
	 * page updates go here and not to the outer adapter.
	 */
	private ComicAdapter mComicAdapter;

	@Override
	public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_comic_show, container, false);
	}

	@Override
	public void onInitView(View root) {
		mSrl = Views.find(root, R.id.srl);
		mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				if (direction == SwipyRefreshLayoutDirection.TOP) {
					// Null params mean this list's requests carry no filter taken from arguments.
					presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
				} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
					presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
				}
			}
		});
		mRv = Views.find(root, R.id.rv);
		mComicAdapter = new ComicAdapter(getContext());
		mAdapter = new ComicShowAdapter(getContext(),mComicAdapter);
		mRv.setAdapter(mAdapter);
		mRv.addItemDecoration(new MyDividerItemDecor(getContext(), DividerItemDecoration.VERTICAL));

		// Both registrations feed the same listener: list rows and view_comic come from the inner
		// adapter, and the entry buttons and vote views come from the outer one.
		mComicAdapter.clickTargets(R.id.itemView, R.id.view_comic)
				.listenClickEvent(this);
		mAdapter.clickTargets(R.id.reco,R.id.video_comic,R.id.all_comic,R.id.fl_vote_more,R.id.voteItem)
				.listenClickEvent(this);
	}

	@Override
	public void showBanner(List<Banner.Item> items) {
		mAdapter.invalidateBanner(items);
	}

	@Override
	public void showVotes(List<Comic.VoteItem> items) {
		mAdapter.invalidateVotes(items);
	}

	@Override
	public void showItems(AbsPaginationContract.UpdateType type, List<Comic.Item> items) {
		// Only the inner comic list is replaced or extended here. The banner and the votes stay as
		// they are.
		switch (type) {
			case TYPE_DEFAULT:
			case TYPE_REFRESH:
				mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
				mComicAdapter.invalidate(items);
				break;
			case TYPE_MORE:
				mComicAdapter.insertAll(items);
				break;
		}
	}

	@Override
	public void onEndOfPage() {
		mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
	}

	@Override
	public void clearPreUi() {
		super.clearPreUi();
		mSrl.setRefreshing(false);
	}

	@Override
	public void onItemClick(RecyclerView parent, View itemView) {
		switch (itemView.getId()){
			case R.id.reco://跳转到推荐
				Intent comicIntent = new Intent(getContext(), ComicRecoActivity.class);
				startActivity(comicIntent);
				break;
			case R.id.all_comic: //跳转到全部
				Intent allIntent = new Intent(getContext(), ComicAllActivity.class);
				startActivity(allIntent);
				break;
			case R.id.video_comic://跳转到视讯
				Intent videoIntent = new Intent(getContext(), ComicVideoActivity.class);
				startActivity(videoIntent);
				break;
			case R.id.fl_vote_more://跳转到投票
				Intent voteListIntent = new Intent(getContext(), VoteListActivity.class);
				startActivity(voteListIntent);
				break;
			case R.id.itemView: // 列表点击
			case R.id.view_comic:
				// The outer adapter position is one past the inner list index, so 1 is subtracted.
				// For example, a tap in outer row 3 reads comic item 2.
				Comic.Item item = mComicAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(itemView)) - 1);
				// The view_comic button opens ComicInactActivity and the row itself opens comic
				// detail, both keyed by the item id.
				if(itemView.getId() ==R.id.view_comic){

					Intent viewIntent = new Intent(getContext(), ComicInactActivity.class);
					viewIntent.putExtra("iId", item.id);
					startActivity(viewIntent);


				}else{//跳转到详情
					Intent detailIntent = new Intent(getContext(), ComicDetailActivity.class);
					detailIntent.putExtra("iId", item.id);
					startActivity(detailIntent);
				}
				break;

			case R.id.voteItem:  //点击跳转到投票详情
				// The vote is read from the tapped view's tag and not from a position, so this
				// relies on the outer adapter storing a Comic.VoteItem there when binding.
				Comic.VoteItem vItem = (Comic.VoteItem) itemView.getTag();
				Intent voteIntent = new Intent(getContext(), VoteDetailActivity.class);
				voteIntent.putExtra("iId", vItem.voteid);
				startActivity(voteIntent);
				break;
		}
	}
}
