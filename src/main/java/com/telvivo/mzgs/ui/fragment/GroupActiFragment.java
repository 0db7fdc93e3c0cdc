/*
 * Shows the user's group posts as a paged list that refreshes from the top and loads more from the
 * bottom. Every load request carries the same argument map, built once from the fragment
 * arguments. showItems replaces the list for a first load or refresh and appends for a load-more.
 * When the presenter reports the last page, pulling from the bottom is switched off. Row taps open
 * detail screens, a top menu, or a like request. Each request Bundle carries the row's adapter
 * position as "pos", and the result callbacks use that position to update the item in place.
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
import com.telvivo.mzgs.adapter.GroupActiAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.contract.GroupPostMyContract;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

/**
 * 圈动态--我的圈子
 */
public class GroupActiFragment extends AppFragment<GroupPostMyContract.IPresenter> implements GroupPostMyContract.IView, BaseAdapter.OnItemClickListener {
    private static final String TAG = GroupActiFragment.class.getSimpleName();

    private Map<String, String> mArgs;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private GroupActiAdapter mAdapter;

    public GroupActiFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and passed unchanged to every loadItems call.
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
                // The swipe direction picks the request type: top means refresh, bottom means load
                // more.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mArgs);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mArgs);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mAdapter = new GroupActiAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Registers this fragment for clicks on the listed child views of every row.
        mAdapter.clickTargets(R.id.itemView, R.id.more, R.id.comicName, R.id.like)
                .listenClickEvent(this);
    }

    @Override
    protected void startLoading() {
        // The first load uses TYPE_DEFAULT, which showItems handles like a refresh.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mArgs);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Post.Item> items) {
        // A first load or refresh replaces all rows and turns bottom pulling back on, undoing an
        // earlier onEndOfPage.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // Leaves only the top pull, so no more load-more requests are made until a refresh
        // re-enables both directions.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Stops the refresh spinner once a request has finished.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        if (view.getId() == R.id.imgItem) {
            // Image taps go to the gesture viewer without looking up the row's item.
            Apps.goGestureImg(getActivity(), parent, view);
        } else {
            // Finds the row that contains the tapped child, then maps it to an adapter position to
            // get its item.
            Post.Item item = mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
            switch (view.getId()) {
                case R.id.more://举报、复制链接
                    Bundle args = new Bundle();
                    // Requests the opposite of the current star state: true when Apps.hasStar
                    // reports the item is not starred.
                    args.putBoolean("isStar", Apps.hasStar(item.issc) ? false : true);
                    args.putString("userId", item.userid);
                    args.putString("type", "4");
                    args.putString("iId", item.id);
                    // The position goes out with the request so toggleStarResult and deleteResult
                    // can find the row again.
                    args.putInt("pos", mAdapter.getPosition(item));
                    args.putString("reportType", "1");//举报类型 1圈内容
                    args.putString("deleteType", "3");
                    args.putString("shareType", "3");
                    Apps.showTopMenu(this, presenter, args);
                    break;
                case R.id.like://点赞
                    CheckBox likeView = (CheckBox) view;
                    // Sends the negation of the checkbox's checked state as read when the click is
                    // handled.
                    toggleLike(likeView.isChecked() ? false : true, item);
                    break;
                case R.id.comicName://跳转到圈子详情
                    Intent detailIntent = new Intent(getContext(), GroupDetailActivity.class);
                    detailIntent.putExtra("iId", item.circleid);
                    startActivity(detailIntent);
                    break;
                default:
                    //跳转到帖子详情
                    Intent postIntent = new Intent(getContext(), PostDetailActivity.class);
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.GROUP);
                    // The content type is sent as a string by concatenating it with an empty
                    // string.
                    postIntent.putExtra("type", "" + DetailContract.ContentType.GROUP.type());
                    postIntent.putExtra("iId", item.id);
                    postIntent.putExtra("likeType", "1");//圈动态
                    postIntent.putExtra("Aid", item.userid);
                    startActivity(postIntent);
                    break;
            }
        }
    }

    /**
     * Packs the like request, including the row position that toggleLikeResult reads back.
     */
    private void toggleLike(boolean isLike, Post.Item item) {
        Bundle args = new Bundle();
        args.putBoolean("isLike", isLike);
        args.putInt("pos", mAdapter.getPosition(item));
        args.putString("iId", item.id);
        args.putString("type", "1");
        args.putString("Aid", item.userid);
        presenter.toggleLike(args);
    }

    @Override
    public void toggleLikeResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isLike = result.getBoolean("isLike");
        if (isSuccess) {
            Post.Item item = mAdapter.getItem(pos);
            item.isdz = (isLike ? 1 : 0);
            // goodnum is kept as text; a value that isn't an integer makes Integer.valueOf throw
            // NumberFormatException. For example, "12" becomes "13" on like and "11" on unlike.
            int likes = Integer.valueOf(item.goodnum);
            likes += (isLike ? 1 : -1);
            item.goodnum = "" + likes;
            // Updates the visible row's checkbox directly, since the item fields have already been
            // changed.
            BaseViewHolder holder = (BaseViewHolder) mRv.findViewHolderForAdapterPosition(pos);
            // the row may have scrolled out of view before the result arrived
            if (holder != null) {
                CheckBox likeView = holder.getView(R.id.like);
                likeView.setChecked(isLike);
                likeView.setText(item.goodnum);
            }
        }
    }

    @Override
    public void toggleStarResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isStar = result.getBoolean("isStar");
        if (isSuccess) {
            Post.Item item = mAdapter.getItem(pos);
            // Only the item's flag changes here; the row view is not redrawn.
            item.issc = (isStar ? 1 : 0);
            Msgs.shortToast(getContext(), isStar ? R.string.hint_star_success : R.string.hint_unStar_success);
        }
    }

    @Override
    public void deleteResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        if (isSuccess) {
            // Removes the row at the position sent with the request; a toast reports the outcome
            // whether or not it succeeded.
            mAdapter.remove(pos);
        }
        Msgs.shortToast(getContext(), isSuccess?"删除成功":"删除失败,请重试");
    }
}
