/*
 * Shows a discovery feed: a banner header with shortcut entries above a paged list of news items,
 * with pull-down refresh and pull-up paging through the presenter. The outer adapter wraps the
 * news adapter, so RecyclerView positions are one higher than news indexes. Taps open the group,
 * news, my-groups or post detail screens, start sharing, or request a like toggle. The like result
 * updates the stored item and, if its row is on screen, its checkbox.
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
import com.telvivo.mzgs.adapter.DiscoveryAdapter;
import com.telvivo.mzgs.adapter.NewsAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.contract.DiscoveryContract;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.News;
import com.telvivo.mzgs.data.model.Share;
import com.telvivo.mzgs.ui.activity.GroupActivity;
import com.telvivo.mzgs.ui.activity.GroupMyActivity;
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

public class DiscoveryFragment extends AppFragment<DiscoveryContract.IPresenter>
                    implements DiscoveryContract.IView, BaseAdapter.OnItemClickListener {


    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private DiscoveryAdapter mAdapter;
    private NewsAdapter mNewsAdapter;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_discovery, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Both directions load without extra parameters.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mNewsAdapter = new NewsAdapter(getContext());
        mAdapter = new DiscoveryAdapter(getContext(), mNewsAdapter);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new MyDividerItemDecor(getContext(), LinearLayoutManager.VERTICAL));
        mNewsAdapter
                .clickTargets(R.id.itemView, R.id.like, R.id.share)
                .listenClickEvent(this);
        mAdapter.clickTargets(R.id.news, R.id.group,R.id.myGroup).listenClickEvent(this);
        mAdapter.setMustLoginView(R.id.myGroup);
        mNewsAdapter.setMustLoginView(R.id.like);
    }

    @Override
    public void showBanner(List<Banner.Item> items) {
        mAdapter.insertHeader(items);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<News.Item> items) {
        // Default and refresh loads replace the list and re-enable both pull directions, undoing
        // onEndOfPage; more loads append.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mNewsAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mNewsAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // Past the last page only the pull-down refresh remains.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override
    public void toggleLikeResult(Bundle result) {
        boolean success = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean like = result.getBoolean("isLike");
        if (success) {
            News.Item item = mNewsAdapter.getItem(pos);
            // A confirmed like sets isgood to 1 and raises goodnum by one, for example from 4 to
            // 5; an unlike sets isgood to 0 and lowers goodnum by one.
            item.isgood = !like ? 0 : 1;
            item.goodnum += !like ? -1 : 1;
            // pos is a news index; adding 1 skips the header row to reach the adapter position.
            BaseViewHolder holder = (BaseViewHolder) mRv.findViewHolderForAdapterPosition(pos + 1);
            // The row may have scrolled off screen; it rebinds from the updated item
            if (holder == null) {
                return;
            }
            CheckBox likeView = holder.getView(R.id.like);
            likeView.setChecked(like);
            likeView.setText("" + item.goodnum);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        switch (view.getId()) {
            case R.id.group:
                Intent groupIntent = new Intent(getContext(),GroupActivity.class);
                startActivity(groupIntent);
                break;
            case R.id.news:
                Intent newsIntent = new Intent(getContext(),NewsAllActivity.class);
                newsIntent.putExtra("isReco","1");
                startActivity(newsIntent);
                break;
            case R.id.myGroup:
                Intent groupMyIntent = new Intent(getContext(),GroupMyActivity.class);
                startActivity(groupMyIntent);
                break;
            case R.id.itemView:
            case R.id.share:
            case R.id.like:
                News.Item item =
                mNewsAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)) - 1);
                if (view.getId() == R.id.like) {
                   // Requests the opposite of the checkbox state as read here; the count and
                   // checkbox change only when toggleLikeResult reports success.
                   toggleLike(!((CheckBox)view).isChecked(), item);
                } else if (view.getId() == R.id.share) {
                    Bundle args = new Bundle();
                    // The share request carries type "1" and the news id, handed to the share menu
                    // along with the presenter.
                    args.putString("type", "1");
                    args.putString("iId", item.id);
                    Apps.showShareMenu(this, presenter, args);
                } else{
                    Intent postIntent = new Intent(getContext(),PostDetailActivity.class);
                    postIntent.putExtra("iId", item.id);
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.NEWS);
                    postIntent.putExtra("type", "" + DetailContract.ContentType.NEWS.type());
                    postIntent.putExtra("likeType", "2");
                    startActivity(postIntent);
                }
                break;
        case R.id.imgItem:
            Apps.goGestureImg(getActivity(),parent,view);
            break;
        }
    }

    private void toggleLike(boolean like, News.Item entity) {
        Bundle args = new Bundle();
        args.putBoolean("isLike", like);
        // The news index goes with the request and comes back as pos in toggleLikeResult.
        args.putInt("pos", mNewsAdapter.getPosition(entity));
        args.putString("iId", entity.id);
        args.putString("type", "2");
        args.putString("content", entity.info);
        presenter.toggleLike(args);
    }

    @Override
    public void shareResult(Bundle result) {
        Share share = (Share) result.getSerializable("entity");
    }
}
