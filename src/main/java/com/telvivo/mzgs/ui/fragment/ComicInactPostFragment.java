/*
 * Shows a paged list of posts in a pull-to-refresh view and takes its load parameters and its
 * "type" argument from the fragment arguments. Loading follows the usual pattern: default and
 * refresh results replace the rows, more results append them, and end of pages stops bottom pulls.
 * Taps on a row send like, star-menu and share actions to the presenter, or open the post detail
 * for a result. Each action Bundle carries the row position "pos", and the result callbacks
 * (toggleLikeResult, toggleStarResult, deleteResult) read that value back to find the item and
 * update it. A detail screen that returns OK with "isReco" set makes the whole list reload.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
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
import com.telvivo.mzgs.adapter.ComicInactPostAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicPostContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

public class ComicInactPostFragment extends AppFragment<ComicPostContract.IPresenter>
        implements ComicPostContract.IView, BaseAdapter.OnItemClickListener {

    private static final String TAG = ComicInactPostFragment.class.getSimpleName();
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private ComicInactPostAdapter mAdapter;
    private Map<String, String> mParams;
    /**
     * Kept so the menu and share Bundles can start as copies of the arguments, and so several
     * extras can read its "type" value.
     */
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
                    SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mParams);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mParams);
                }
            }
        });
        mRv = Views.find(view, R.id.rv);
        mAdapter = new ComicInactPostAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mAdapter.clickTargets().listenClickEvent(this);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        // The whole row, share, like and more are all click targets, and onItemClick tells them
        // apart by view id.
        mAdapter.clickTargets(R.id.itemView,R.id.share,R.id.like,R.id.more).listenClickEvent(this);
        // The like and more targets are registered as views that need a login.
        mAdapter.setMustLoginView(R.id.like, R.id.more);
    }

    @Override protected void startLoading() {
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Post.Item> data) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // This restores BOTH because an earlier onEndOfPage may have left only TOP.
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(data);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(data);
        }
    }

    @Override public void onEndOfPage() {
        // Once only TOP is allowed, no more-request goes out until a replace resets the direction.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override public void onItemClick(RecyclerView recyclerView, View view) {
        // An imgItem tap goes to the gesture image viewer before any row item is looked up.
        if (view.getId() == R.id.imgItem) {
            Apps.goGestureImg(getActivity(), recyclerView, view);
        } else {
            Post.Item item = mAdapter.getItem(recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view)));
            switch (view.getId()) {
                case R.id.more:
                    Bundle topMenuArgs = new Bundle(mArgs);
                    // isStar is true exactly when Apps.hasStar(item.issc) returns false.
                    topMenuArgs.putBoolean("isStar", Apps.hasStar(item.issc)?false:true);
                    topMenuArgs.putString("userId", item.userid);
                    // A parent "type" of "1" becomes "2", and any other value becomes "3".
                    topMenuArgs.putString("type",mArgs.getString("type").equals("1")?"2":"3");
                    topMenuArgs.putString("iId", item.id);
                    // The row position goes into the Bundle so that toggleStarResult and
                    // deleteResult can find the same item again.
                    topMenuArgs.putInt("pos", mAdapter.getPosition(item));
                    topMenuArgs.putString("reportType",mArgs.getString("type"));
                    topMenuArgs.putString("deleteType",mArgs.getString("type"));
                    topMenuArgs.putString("shareType", "4");
                    Apps.showTopMenu(this, presenter, topMenuArgs);
                    break;
                case R.id.share:
                    Bundle args = new Bundle(mArgs);
                    // The copied arguments keep their other keys, but "type" is overwritten with
                    // "4" for sharing.
                    args.putString("type", "4");
                    args.putString("iId", item.id);
                    Apps.showShareMenu(this, presenter, args);
                    break;
                case R.id.like:
                    // The value passed is the opposite of the box's checked state as it reads
                    // inside this click handler.
                    toggleLike(((CheckBox) view).isChecked()?false:true, item);
                    break;
                default:
                    Intent it = new Intent(getContext(), PostDetailActivity.class);
                    it.putExtra("uiType", Constants.PostDetailUiType.COMIC);
                    it.putExtra("type", DetailContract.ContentType.COMIC.type()+"");
                    it.putExtra("childType",""+mArgs.getString("type"));
                    it.putExtra("likeType", "3");
                    it.putExtra("iId", item.id);
                    it.putExtra("Aid", item.userid);
                    // Request code 1 is the code that onActivityResult checks before it reloads
                    // the list.
                    startActivityForResult(it,1);
                    break;
            }

        }
    }

    /**
     * Builds the like request for one post, with its adapter position, id, author and the
     * fragment's "type" as "childType". The presenter answers through toggleLikeResult.
     */
    private void toggleLike(boolean isLike, Post.Item data) {
       Bundle args = new Bundle();
        args.putBoolean("isLike", isLike);
        args.putInt("pos",mAdapter.getPosition(data));
        args.putString("iId", data.id);
        args.putString("type", "3");
        args.putString("childType", mArgs.getString("type"));
        args.putString("Aid", data.userid);
        presenter.toggleLike(args);
    }

    @Override public void toggleLikeResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isLike = result.getBoolean("isLike");
        Logger.e(TAG,"SUCCESS="+isSuccess);
        if (isSuccess) {
            Post.Item data = mAdapter.getItem(pos);
            // The count is changed only after the server call succeeds and is kept as a decimal
            // string: liking when goodnum is "12" gives "13", and unliking gives "11".
            data.isdz = isLike ? 1 : 0;
            if (data.isdz == 1) {
                data.goodnum = String.valueOf(Integer.valueOf(data.goodnum) + 1);
            } else {
                data.goodnum = String.valueOf(Integer.valueOf(data.goodnum) - 1);
            }
            BaseViewHolder vh = (BaseViewHolder) mRv.findViewHolderForAdapterPosition(pos);
            if (vh == null) return; // off screen: the row shows the model when bound again
            // The visible CheckBox is updated in place, so only this row changes and the list is
            // not rebound.
            CheckBox like = vh.getView(R.id.like);
            like.setChecked(isLike);
            like.setText(data.goodnum);
        }
    }

    @Override public void toggleStarResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isStar = result.getBoolean("isStar");
        if (isSuccess) {
            Post.Item data = mAdapter.getItem(pos);
            // Only the model flag changes, because no view in the row is updated for a star, and
            // the next "more" tap reads issc again.
            data.issc = isStar?1:0;
            Msgs.shortToast(getContext(),isStar?R.string.hint_star_success:R.string.hint_unStar_success);
        }
    }

    @Override public void deleteResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        if (isSuccess) {
            // The row is removed only on success, but a toast appears either way.
            mAdapter.remove(pos);
        }
        Msgs.shortToast(getContext(),isSuccess?"删除成功":"删除失败,请重试");
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(TAG, "frag_onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // This reacts only to the detail screen started with request code 1 that finished with
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            boolean isReco = data.getBooleanExtra("isReco", false);
            // An "isReco" extra of true reloads the whole list with the default update type, and a
            // missing extra counts as false.
            if (isReco)
                startLoading();
        }
    }
}
