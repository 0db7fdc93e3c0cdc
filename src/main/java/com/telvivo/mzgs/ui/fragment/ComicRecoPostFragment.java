/*
 * Shows a paged list of comic posts with pull-to-refresh, and sends taps on each row to a detail
 * screen, a like toggle or a top menu. Loads go through the presenter with request params built
 * once from the fragment arguments: the first load comes from startLoading, a top pull refreshes
 * and a bottom pull fetches the next page. The presenter answers through showItems, onEndOfPage
 * and the like, star and delete result callbacks. Each result bundle carries the adapter position,
 * so the fragment updates the matching item in place. The arguments' "type" is the channel, and it
 * feeds the detail, like and menu requests.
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
import com.telvivo.mzgs.adapter.ComicRecoPostAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicPostContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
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

public class ComicRecoPostFragment extends AppFragment<ComicPostContract.IPresenter>
        implements ComicPostContract.IView, BaseAdapter.OnItemClickListener {

    private static final String TAG = ComicRecoPostFragment.class.getSimpleName();


    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    private ComicRecoPostAdapter mAdapter;
    private Map<String, String> mParams;
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The arguments bundle is kept because click handlers read its "type". Request params are
        // built from it once and reused for every load.
        mArgs = getArguments();
        mParams = Datas.paramsOf(mArgs);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_view, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        // A TOP pull reloads from the start and a BOTTOM pull asks for the next page. Any other
        // direction loads nothing.
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH,mParams);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE,mParams);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mAdapter = new ComicRecoPostAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Registers the whole row, the comic name, the like box and the more button as click
        // targets for onItemClick, which branches on the tapped view's id.
        mAdapter.clickTargets(R.id.itemView, R.id.comicName, R.id.like,R.id.more)
                .listenClickEvent(this);
    }

    @Override
    protected void startLoading() {
        // The first load uses TYPE_DEFAULT, which showItems treats like a refresh, so it replaces
        // the list.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Post.Item> items) {
        // A first page or a refreshed page replaces the adapter contents and allows pulls in both
        // directions again, which undoes the TOP-only limit set by onEndOfPage. A next page is
        // appended to the end.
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
        // Once there are no more pages, only a top pull stays available, until the next default or
        // refresh load restores BOTH.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // After the base class clears its state, this also stops the refresh indicator, so the
        // pull does not keep spinning.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView rv, View v) {
        // An image tap opens the gesture image viewer with the list and the tapped view, and no
        // adapter item is looked up.
        if(v.getId() == R.id.imgItem){//图片点击事件查看大图
            Apps.goGestureImg(getActivity(),rv,v);
        }else{
            // The position comes from the row that contains the tapped child view, so a tap on any
            // registered view inside a row resolves to that row's item.
            Post.Item item = mAdapter.getItem(rv.getChildAdapterPosition(rv.findContainingItemView(v)));
            switch (v.getId()){
                // Row taps, and any id without its own case, open post detail in comic mode. The
                // extras carry the channel as childType and like type "3", the same type that
                // toggleLike sends.
                default:
                    Intent detailIntent = new Intent(getContext(), PostDetailActivity.class);
                    detailIntent.putExtra("uiType", Constants.PostDetailUiType.COMIC);
                    detailIntent.putExtra("type",DetailContract.ContentType.COMIC.type()+"");
                    detailIntent.putExtra("childType",mArgs.getString("type")+"");
                    detailIntent.putExtra("likeType","3");
                    detailIntent.putExtra("iId",item.id);
                    detailIntent.putExtra("Aid",item.userid);
                    startActivity(detailIntent);
                    break;
                case R.id.comicName:
                    Intent comicIntent = new Intent(getContext(), ComicDetailActivity.class);
                    comicIntent.putExtra("iId",item.circleid);
                    startActivity(comicIntent);
                    break;
                case R.id.like:
                    CheckBox like = (CheckBox) v;
                    // Asks for the opposite of the box's checked state as read here. The model and
                    // the box change only in toggleLikeResult, and only when the presenter reports
                    // success.
                    toggleLike(!like.isChecked(), item);
                    break;
                case R.id.more:
                    // A copy, so the kept arguments keep their channel "type" for later taps.
                    Bundle menuArgs = new Bundle(mArgs);
                    // The requested star state is the inverse of Apps.hasStar on the item's issc
                    // flag, and toggleStarResult reads isStar and pos from its result bundle.
                    menuArgs.putBoolean("isStar",!Apps.hasStar(item.issc));
                    menuArgs.putString("userId",item.userid);
                    // The star "type": channel "1" becomes "2", anything else "3". The report and
                    // delete types below keep the channel, as in ComicInactPostFragment.
                    menuArgs.putString("type",mArgs.getString("type").equals("1")?"2":"3");
                    menuArgs.putString("iId",item.id);
                    // The position lets the star and delete result callbacks find this item again.
                    menuArgs.putInt("pos",mAdapter.getPosition(item));
                    menuArgs.putString("reportType", mArgs.getString("type"));// 举报
                    menuArgs.putString("deleteType", mArgs.getString("type"));// 删除
                    menuArgs.putString("shareType","4");// 分享

                    Apps.showTopMenu(this, presenter, menuArgs);
                    break;

            }
        }

    }

    /**
     * Packs the like request: the wanted state, the row position so toggleLikeResult can find the
     * item, the post and author ids, like type "3", and the channel as childType.
     */
    private void toggleLike(boolean isLike, Post.Item item) {
        Bundle args = new Bundle();
        args.putBoolean("isLike", isLike);
        args.putInt("pos", mAdapter.getPosition(item));
        args.putString("iId", item.id);
        args.putString("type","3");
        args.putString("childType", mArgs.getString("type"));
        args.putString("Aid", item.userid);
        presenter.toggleLike(args);
    }

    @Override
    public void toggleLikeResult(Bundle args) {
        // Reads back the same pos and isLike that toggleLike put in. On failure nothing changes.
        boolean isSuccess = args.getBoolean("isSuccess");
        int pos = args.getInt("pos");
        boolean isLike = args.getBoolean("isLike");
        if (isSuccess) {
            Post.Item item = mAdapter.getItem(pos);
            item.isdz = isLike  ? 1 : 0;
            // goodnum is kept as a string, so it is parsed, moved by one and stored back. For
            // example, "12" becomes "13" on a like and "11" on an unlike.
            int num = Integer.valueOf(item.goodnum);
            num += (isLike ? (1) : (-1));
            item.goodnum = num + "";
            if (mRv.findViewHolderForAdapterPosition(pos) == null) return; // off screen: the row shows the model when bound again
            // A visible row is patched directly, so the new count shows without a rebind.
            CheckBox likeView = ((BaseViewHolder)mRv.findViewHolderForAdapterPosition(pos)).getView(R.id.like);
            likeView.setChecked(isLike);
            likeView.setText(item.goodnum);
        }
    }

    @Override
    public void toggleStarResult(Bundle args) {
        boolean isSuccess = args.getBoolean("isSuccess");
        int pos = args.getInt("pos");
        boolean isStar = args.getBoolean("isStar");
        if(isSuccess){
            Post.Item item = mAdapter.getItem(pos);
            // Only the model flag changes here. No view is touched, and a toast reports the new
            // state.
            item.issc = isStar ? 1:0;
            Msgs.shortToast(getContext(), isStar ? R.string.hint_star_success:R.string.hint_unStar_success);
        }
    }

    @Override
    public void deleteResult(Bundle args) {
        boolean isSuccess = args.getBoolean("isSuccess");
        int pos = args.getInt("pos");
        if(isSuccess){
            // Drops the row at the position captured when the menu was built. The toast below
            // reports the outcome either way.
            mAdapter.remove(pos);
        }
        Msgs.shortToast(getContext(), isSuccess ? "删除成功":"删除失败,请重试");
    }


}
