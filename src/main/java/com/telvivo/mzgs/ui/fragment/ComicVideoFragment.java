/*
 * Shows a paged list of comic videos with pull-to-refresh and pull-for-more, with liking and
 * sharing from each row. Loads send null params, and showItems and onEndOfPage manage the list and
 * the allowed pull directions as in the other paged lists. A like goes to the presenter and comes
 * back through toggleLikeResult, which updates the model and, if the row is on screen, its box.
 * Row taps open post detail in video mode.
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
import android.widget.CheckBox;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ComicVideoAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicVideoContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.Videos;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ComicVideoFragment extends AppFragment<ComicVideoContract.IPresenter>
		implements ComicVideoContract.IView, BaseAdapter.OnItemClickListener{
	private static final String TAG = ComicVideoFragment.class.getSimpleName();

	private SwipyRefreshLayout mSrl;
	private RecyclerView mRv;
	private ComicVideoAdapter mAdapter;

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
					presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH,null);
				} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
					presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE,null);
				}
			}
		});
		mRv = Views.find(root, R.id.rv);
		mAdapter = new ComicVideoAdapter(getContext());
		mRv.setAdapter(mAdapter);
		mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

		// Row, like box and share button taps all reach onItemClick.
		mAdapter.clickTargets(R.id.itemView, R.id.like,R.id.share)
				.listenClickEvent(this);
		// Flags the like box on the adapter through setMustLoginView, so the adapter's login
		// handling applies to it.
		mAdapter.setMustLoginView(R.id.like);
	}

	@Override
	public void showItems(AbsPaginationContract.UpdateType type, List<Videos.Item> items) {
		switch (type) {
			case TYPE_DEFAULT:
			case TYPE_REFRESH:
				mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
				mAdapter.invalidate(items);
				break;
			case TYPE_MORE:
				mAdapter.insertAll(items);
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
	public void onItemClick(RecyclerView rv, View v) {
		// The item is looked up before the switch, once for every tapped id.
		Videos.Item item = mAdapter.getItem(rv.getChildAdapterPosition(rv.findContainingItemView(v)));
		switch (v.getId()) {
			case R.id.more:
				break;
			case R.id.like:
				CheckBox likeBox = (CheckBox) v;
				toggleLike(!likeBox.isChecked(), item);
				break;
			case R.id.share:
				// Sharing sends type "5" with the video id in a fresh bundle, since this fragment
				// keeps no arguments to copy.
				Bundle bundle = new Bundle();
				bundle.putString("type","5");
				bundle.putString("iId",item.id);
				Apps.showShareMenu(this,presenter,bundle);
				break;
			default:
				// Row taps open post detail in video mode with like type "4", which matches the
				// type that toggleLike sends.
				Intent detailIntent = new Intent(getContext(), PostDetailActivity.class);
				detailIntent.putExtra("iId", item.id);
				detailIntent.putExtra("uiType", Constants.PostDetailUiType.VIDEO);
				detailIntent.putExtra("type",DetailContract.ContentType.VIDEO.type()+"");
				detailIntent.putExtra("likeType","4");
				getContext().startActivity(detailIntent);
				break;
		}
	}


	/**
	 * Sends the wanted state, the row position and the video id with like type "4". Unlike the
	 * post list, there is no channel or author id.
	 */
	private void toggleLike(boolean isLike, Videos.Item item) {
		Bundle args = new Bundle();
		args.putBoolean("isLike", isLike);
		args.putInt("pos", mAdapter.getPosition(item));
		args.putString("iId", item.id);
		args.putString("type","4");
		presenter.toggleLike(args);
	}

	@Override
	public void toggleLikeResult(Bundle args) {
		boolean isSuccess = args.getBoolean("isSuccess");
		int pos = args.getInt("pos");
		boolean isLike = args.getBoolean("isLike");
		if (isSuccess) {
			Videos.Item item = mAdapter.getItem(pos);
			item.isdz = isLike  ? 1 : 0;
			// The count is parsed from its string form. For example, liking at "7" gives "8", and
			// unliking at "7" gives "6".
			int num = Integer.valueOf(item.goodnum);
			num += (isLike ? (1) : (-1));
			item.goodnum = num + "";
			if (mRv.findViewHolderForAdapterPosition(pos) == null) return; // off screen: the row shows the model when bound again
			// A visible row's box is patched directly, so the new state and count show without a
			// rebind.
			CheckBox likeView = ((BaseViewHolder)mRv.findViewHolderForAdapterPosition(pos)).getView(R.id.like);
			likeView.setChecked(isLike);
			likeView.setText(item.goodnum);
		}
	}
}
