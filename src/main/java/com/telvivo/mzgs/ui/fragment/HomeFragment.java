/*
 * Shows the home feed: a banner header and shortcut entries from a HomeAdapter, followed by a
 * paged news list held in a NewsAdapter that the HomeAdapter wraps. Pull gestures on the
 * SwipyRefreshLayout ask the inherited presenter to refresh or load more. The presenter then calls
 * back showBanner, showItems, onEndOfPage and clearPreUi to update the lists and the allowed pull
 * directions. Clicks from both adapters land in onItemClick, which turns a RecyclerView position
 * into a news position by subtracting the single header row. Like taps go out through toggleLike
 * and come back through toggleLikeResult, which patches the model and the visible row in place.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.HomeAdapter;
import com.telvivo.mzgs.adapter.NewsAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.contract.HomeContract;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.News;
import com.telvivo.mzgs.ui.activity.ComicActivity;
import com.telvivo.mzgs.ui.activity.GroupActiActivity;
import com.telvivo.mzgs.ui.activity.NewsAllActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.widget.MyDividerItemDecor;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class HomeFragment extends AppFragment<HomeContract.IPresenter> implements HomeContract.IView,
                                                                                  BaseAdapter.OnItemClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private SwipyRefreshLayout mSrl;
    private RecyclerView       mRv;

    private HomeAdapter mAdapter;
    private NewsAdapter mNewsAdapter;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        // A top pull reloads the first page and a bottom pull fetches the next; neither passes
        // extra parameters.
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
                }
            }
        });

        mRv = Views.find(root, R.id.rv);
        mNewsAdapter = new NewsAdapter(getContext());
        // The news adapter is handed to the home adapter, so both lists render inside one
        // RecyclerView, and the position math below relies on one header row coming before the
        // news rows.
        mAdapter = new HomeAdapter(getContext(), mNewsAdapter);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new MyDividerItemDecor(getContext(), LinearLayoutManager.VERTICAL));

        // Both adapters report taps to this same fragment, so onItemClick must tell the targets
        // apart by view id alone.
        mNewsAdapter.clickTargets(R.id.itemView, R.id.like, R.id.share)
                    .listenClickEvent(this);

        mAdapter.clickTargets(R.id.news, R.id.group, R.id.comic)
                .listenClickEvent(this);

        mAdapter.setMustLoginView(R.id.group);
        mNewsAdapter.setMustLoginView(R.id.like);
    }

    @Override
    public void showBanner(List<Banner.Item> items) {
        mAdapter.insertHeader(items);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<News.Item> items) {
        // A first load or a refresh replaces the whole news list and re-enables the bottom pulls
        // that onEndOfPage may have turned off; a more-load only appends.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT ||
            type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mNewsAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mNewsAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // With no further pages only top pulls remain, so no TYPE_MORE request can be made until
        // the next refresh restores BOTH.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Stops the spinner whichever pull direction started it.
        mSrl.setRefreshing(false);
    }

    @Override
    public void toggleLikeResult(Bundle result) {
        // The result bundle carries the outcome, the news-adapter position and the requested
        // state; on failure nothing is changed.
        boolean isSuccess = result.getBoolean("isSuccess");
        int adapterPos = result.getInt("pos");
        boolean isLike = result.getBoolean("isLike");
        if (isSuccess) {
            News.Item model = mNewsAdapter.getItem(adapterPos);
            model.isgood = isLike ? 1 : 0;
            // The count moves by one to match the new state, e.g. a goodnum of 7 becomes 8 on like
            // and 6 on unlike.
            model.goodnum += isLike ? 1 : -1;
            // news items follow the header row, hence the offset of one
            BaseViewHolder holder = (BaseViewHolder) mRv.findViewHolderForAdapterPosition(adapterPos + 1);
            // The holder is null when the row is off screen; then only the model is updated.
            if (holder != null) {
                CheckBox cb = holder.getView(R.id.like);
                cb.setChecked(isLike);
                cb.setText("" + model.goodnum);
            }
        }
    }

    @Override
    public void shareResult(Bundle result) {
        // do nothing
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        switch (view.getId()) {
            case R.id.group:// 精彩小组活动
                Intent groupIntent = new Intent(getContext(), GroupActiActivity.class);
                groupIntent.putExtra("isReco", "0");
                startActivity(groupIntent);
                break;
            case R.id.news:
                Intent newsIntent = new Intent(getContext(), NewsAllActivity.class);
                newsIntent.putExtra("isReco", "0");
                getContext().startActivity(newsIntent);
                break;
            case R.id.itemView:// 整个news item
            case R.id.share:// 分享
            case R.id.like:// 点赞
                // Maps the tapped child view to its row in the combined list, then drops the
                // header, e.g. row 3 is news item 2.
                int childPosition = parent.getChildAdapterPosition(parent.findContainingItemView(view));
                int adapterPos = childPosition - 1;// news pos
                News.Item model = mNewsAdapter.getItem(adapterPos);
                if (view.getId() == R.id.like) {
                    // Requests the opposite of the box's current checked state.
                    toggleLike(!((CheckBox) view).isChecked(), model);
                } else if (view.getId() == R.id.share) {
                    Bundle data = new Bundle();
                    data.putString("type", "1");
                    data.putString("iId", model.id);
                    Apps.showShareMenu(this, presenter, data);
                } else {
                    // Any other tap on a news row opens its detail screen in news mode.
                    Intent intent = new Intent(getContext(), PostDetailActivity.class);
                    intent.putExtra("iId", model.id);
                    intent.putExtra("uiType", Constants.PostDetailUiType.NEWS);
                    intent.putExtra("type", "" + DetailContract.ContentType.NEWS.type());
                    intent.putExtra("likeType", "2");
                    startActivity(intent);
                }
                break;
            case R.id.comic:// 漫创接力
                Intent comicIntent = new Intent(getContext(), ComicActivity.class);
                comicIntent.putExtra("isReco", "0");
                startActivity(comicIntent);
                break;

            case R.id.imgItem:// 图片详情
                // Image taps hand the list and the tapped view to Apps.goGestureImg.
                Apps.goGestureImg(getActivity(), parent, view);
                break;
            default:
                break;
        }
    }

    /**
     * Packs the like request for the presenter; pos is a news-adapter position, the same kind that
     * toggleLikeResult reads back from its result bundle and offsets by one.
     */
    private void toggleLike(boolean isLike, News.Item item) {
        Bundle data = new Bundle();
        data.putBoolean("isLike", isLike);
        data.putInt("pos", mNewsAdapter.getPosition(item));
        data.putString("iId", item.id);
        data.putString("type", "2");
        data.putString("content", item.info);
        presenter.toggleLike(data);
    }
}
