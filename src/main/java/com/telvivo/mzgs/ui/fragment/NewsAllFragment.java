/*
 * Shows a paged list of news items: startLoading fetches the first page, and pull-down refresh and
 * pull-up paging fetch the rest, each call passing the map built from the fragment arguments.
 * Tapping a row opens the news detail screen, the share button opens the share menu, and the like
 * box sends a like request with the row's adapter position, which toggleLikeResult uses to update
 * that same row. The search option is offered only when the isReco argument is "1".
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.NewsAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.contract.NewsAllContract;
import com.telvivo.mzgs.contract.SearchContract;
import com.telvivo.mzgs.data.model.News;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

public class NewsAllFragment extends AppFragment<NewsAllContract.IPresenter>
        implements NewsAllContract.IView, BaseAdapter.OnItemClickListener{
    private static final String TAG = NewsAllFragment.class.getSimpleName();

    private NewsAdapter mNewsAdapter;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    /**
     * Fragment arguments as a string map, built once in onCreate and sent with every load request.
     */
    private Map<String, String> mArgs;

    public NewsAllFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments that hold an isReco value; a missing Bundle or key throws
        // NullPointerException here. Only the value "1" shows the search menu.
        setHasOptionsMenu(getArguments().get("isReco").equals("1"));
        mArgs = Datas.argsOf(getArguments());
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
                if ( direction == SwipyRefreshLayoutDirection.TOP) { // 下拉
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mArgs);
                } else if ( direction == SwipyRefreshLayoutDirection.BOTTOM ) { // 上拉
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mArgs);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mNewsAdapter = new NewsAdapter(getContext());
        mRv.setAdapter(mNewsAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // like and share get their own branches in onItemClick; itemView falls to the default
        // branch that opens the detail.
        mNewsAdapter.clickTargets(R.id.itemView, R.id.like, R.id.share).listenClickEvent(this);
        mNewsAdapter.setMustLoginView(R.id.like);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rs = true;
        switch (item.getItemId()) {
        case R.id.action_search:
            Apps.goSearch(getActivity(), "searchtType", SearchContract.SearchType.NEWS.type()+"");
            break;
        default:rs = super.onOptionsItemSelected(item);
        }
        return rs;
    }

    @Override
    protected void startLoading() {
        // The first page uses TYPE_DEFAULT, which showItems treats like a refresh: the rows are
        // replaced and pull-up is turned back on.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mArgs);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<News.Item> items) {
        // DEFAULT and REFRESH replace the rows and allow pull-up again, MORE appends, and any
        // other type is ignored.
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
        // Pull-up stops after the last page; pull-down still works, and the next refresh restores
        // BOTH in showItems.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override
    public void toggleLikeResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isLike = result.getBoolean("isLike");
        if (isSuccess) {
            News.Item vo = mNewsAdapter.getItem(pos);
            // The model is updated before the view so a row bound later shows the confirmed like
            // state and count.
            vo.isgood = isLike?1:0;
            vo.goodnum += isLike?1:-1;
            BaseViewHolder holder = (BaseViewHolder) mRv.findViewHolderForAdapterPosition(pos);
            if (holder == null) return; // off screen: the row shows the model when bound again
            CheckBox cb = holder.getView(R.id.like);
            cb.setChecked(isLike);
            cb.setText(vo.goodnum+"");
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // 点赞图片手势放大处理
        if (view.getId() == R.id.imgItem) {
            Apps.goGestureImg(getActivity(), parent, view);
            return;
        }

        // Climbs from the tapped child to its item view, then takes that row's adapter position to
        // fetch the model.
        News.Item vo = mNewsAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        switch (view.getId()) {
        case R.id.like:
            // The negated checked state is requested; the box is set to the confirmed state in
            // toggleLikeResult.
            boolean isLike = ((CheckBox) view).isChecked();
            toggleLike(!isLike, vo);
            break;
        case R.id.share:
            Bundle dialogBundle = new Bundle();
            // Share type "1" is the news code, the same one MyStarFragment.getShareType gives for
            // type 1 items.
            dialogBundle.putString("type", "1");
            dialogBundle.putString("iId", vo.id);
            Apps.showShareMenu(this, presenter, dialogBundle);
            break;
        // 查看新闻咨询详情
        default:
            Intent postIntent = new Intent(getContext(), PostDetailActivity.class);
            postIntent.putExtra("iId", vo.id);
            postIntent.putExtra("uiType", Constants.PostDetailUiType.NEWS);
            postIntent.putExtra("type", "" + DetailContract.ContentType.NEWS.type());
            postIntent.putExtra("likeType", "2");
            getContext().startActivity(postIntent);
            break;
        }
    }

    private void toggleLike(boolean state, News.Item vo) {
        Bundle args = new Bundle();
        args.putBoolean("isLike", state);
        // The position lets toggleLikeResult find the row again, so rows must stay in place while
        // the request is pending.
        args.putInt("pos", mNewsAdapter.getPosition(vo));
        args.putString("iId", vo.id);
        args.putString("type", "2"); // 新闻资讯
        args.putString("content", vo.info);
        presenter.toggleLike(args);
    }

    @Override
    public void shareResult(Bundle result) {

    }
}
