/*
 * Shows a paged list of MyStar.Item rows in a RecyclerView and turns taps on a row into like,
 * star, delete, share or detail actions. Pull-down asks the presenter for a refresh and pull-up
 * asks for the next page, and showItems either replaces the rows or appends to them. Like, star
 * and delete requests carry the row's adapter position in a Bundle, and the result callbacks read
 * a pos value back to patch or remove a row, so a row that moves while a request is pending would
 * be changed at the wrong index. Item type codes 1 to 5 are turned into the separate like, share,
 * delete and detail type strings each action sends.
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
import com.telvivo.mzgs.adapter.MyStarAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.ComicPostContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.contract.MyStarContract;
import com.telvivo.mzgs.data.model.MyStar;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class MyStarFragment extends AppFragment<MyStarContract.IPresenter>
        implements MyStarContract.IView, BaseAdapter.OnItemClickListener{
    private static final String TAG = GroupFragmnet.class.getSimpleName();

    /**
     * Holds the rows; positions taken from it go out with requests and are used again when the
     * results come back.
     */
    private MyStarAdapter mAdapter;

    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;

    public MyStarFragment() {}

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
        // Both requests send null arguments; TOP is pull-down and replaces the rows, BOTTOM is
        // pull-up and later appends through showItems.
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if ( direction == SwipyRefreshLayoutDirection.TOP) { // 下拉
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
                } else if ( direction == SwipyRefreshLayoutDirection.BOTTOM ) { // 上拉
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mAdapter = new MyStarAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Only these ids reach onItemClick, with the tapped child view; itemView has no case of
        // its own and falls to the default branch that opens the post detail.
        mAdapter.clickTargets(R.id.itemView, R.id.like, R.id.more, R.id.comicName, R.id.share)
                .listenClickEvent(this);
    }


    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<MyStar.Item> items) {
        // A first load or a refresh replaces every row and turns pull-up back on, which
        // onEndOfPage turned off after the last page; a MORE page is appended; any other type is
        // ignored.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // Keeps pull-down refresh but stops further page requests until a refresh restores BOTH in
        // showItems.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // 点赞图片手势放大处理
        if (view.getId() == R.id.imgItem) {
            // Image taps are handled before any row lookup and return early, so no item or
            // position is resolved for them.
            Apps.goGestureImg(getActivity(), parent, view);
            return;
        }

        // Climbs from the tapped child to the item view that contains it, then asks for that row's
        // adapter position to fetch the model.
        MyStar.Item vo = mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        switch (view.getId()) {
        case R.id.like:
            // The negated checked state is sent as the requested like state; the box is set to the
            // confirmed state later in toggleLikeResult.
            boolean isLike = ((CheckBox) view).isChecked();
            toggleLike(!isLike, vo);
            break;
        case R.id.more:
            Bundle topBundle = new Bundle();
            // The state to request is the opposite of what Apps.hasStar reports for the item's
            // issc flag.
            topBundle.putBoolean("isStar", !Apps.hasStar(vo.issc));
            topBundle.putString("userId", vo.userid);
            topBundle.putString("type", vo.type+"");
            topBundle.putString("iId", vo.infoid);
            // deleteResult and toggleStarResult read a pos value from their result Bundle to find
            // the row again.
            topBundle.putInt("pos", mAdapter.getPosition(vo));
            // For types 1 and 5 getDeleteType gives "-1", while getShareType has a code for all
            // five known types.
            topBundle.putString("deleteType", getDeleteType(vo.type));
            topBundle.putString("shareType", getShareType(vo.type));
            Apps.showTopMenu2(this, presenter, topBundle);
            break;
        case R.id.share:
            Bundle shareBundle = new Bundle();
            shareBundle.putString("type", getShareType(vo.type));
            shareBundle.putString("iId", vo.infoid);
            Apps.showShareMenu(this, presenter, shareBundle);
            break;
        case R.id.comicName:
            // Opens the group the item belongs to; circleid goes under the same iId key the post
            // detail screen gets.
            Intent detailIntent = new Intent(getContext(), GroupDetailActivity.class);
            detailIntent.putExtra("iId", vo.circleid); // 圈子id
            startActivity(detailIntent);
            break;
        // 查看帖子详情
        default:
            // Each known type picks a UI layout, a content type and a like type, and the like
            // types match getLikeType; a type outside 1 to 5 matches no case, so the intent
            // carries only iId.
            int type = vo.type;
            Intent postIntent = new Intent(getContext(), PostDetailActivity.class);
            postIntent.putExtra("iId", vo.infoid);
            switch (type) {
                case 1: // 新闻
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.NEWS);
                    postIntent.putExtra("type", "" + DetailContract.ContentType.NEWS.type());
                    postIntent.putExtra("likeType", "2");
                    break;
                case 2: // 漫画
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.COMIC);
                    postIntent.putExtra("type", ""+DetailContract.ContentType.COMIC.type());
                    postIntent.putExtra("likeType", "3");
                    // Types 2 and 3 share the comic layout and content type and differ only in
                    // childType, DISCUSS here against IMG for type 3.
                    postIntent.putExtra("childType", ""+ComicPostContract.CHANNELTYPE.DISCUSS.type());
                    break;
                case 3: // 原创图片
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.COMIC);
                    postIntent.putExtra("type", ""+DetailContract.ContentType.COMIC.type());
                    postIntent.putExtra("childType", ""+ComicPostContract.CHANNELTYPE.IMG.type());
                    postIntent.putExtra("likeType", "3");
                    break;
                case 4: // 圈子
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.GROUP);
                    postIntent.putExtra("type", "" + DetailContract.ContentType.GROUP.type());
                    postIntent.putExtra("likeType", "1");
                    break;
                case 5: // 视频
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.VIDEO);
                    postIntent.putExtra("type", ""+DetailContract.ContentType.VIDEO.type());
                    postIntent.putExtra("likeType", "4");
                    break;
            }
            startActivity(postIntent);
            break;
        }
    }

    /**
     * Builds the like request from the item's type code through getLikeType and getChildType, plus
     * its adapter position for toggleLikeResult; for example a type 3 image post sends type "3"
     * and childType "2".
     */
    private void toggleLike(boolean likeState, MyStar.Item vo) {
        int type = vo.type;
        Bundle args = new Bundle();
        args.putBoolean("isLike", likeState);
        args.putInt("pos", mAdapter.getPosition(vo));
        args.putString("iId", vo.infoid);
        args.putString("type", getLikeType(type));
        args.putString("childType", getChildType(type));
        args.putString("Aid", vo.userid);
        presenter.toggleLike(args);
    }

    @Override
    public void toggleLikeResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isLike = result.getBoolean("isLike");
        Logger.e(TAG, "SUCCESS="+isSuccess);
        if (isSuccess) {
            MyStar.Item vo = mAdapter.getItem(pos);
            vo.isgood = isLike?1:0;
            // goodnum is kept as text, so it is parsed, moved by one and written back: "12"
            // becomes "13" on a like and "11" on an unlike; text that is not a whole number makes
            // Integer.valueOf throw NumberFormatException.
            int goodCount = Integer.valueOf(vo.goodnum);
            goodCount += isLike?1:-1;
            vo.goodnum = goodCount+"";
            // The model is changed first so a row bound later shows the new state; a row that is
            // on screen is then patched in place.
            BaseViewHolder holder = (BaseViewHolder) mRv.findViewHolderForAdapterPosition(pos);
            if (holder == null) return; // off screen: the row shows the model when bound again
            CheckBox cb = holder.getView(R.id.like);
            cb.setChecked(isLike);
            cb.setText(vo.goodnum);
        }
    }

    @Override
    public void toggleStarResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isStar = result.getBoolean("isStar");
        if (isSuccess) {
            MyStar.Item vo = mAdapter.getItem(pos);
            // On success the item leaves this list whatever the new star state is, and the toast
            // tells the requested state.
            vo.issc = isStar?1:0;
            // Removing by index relies on the row still sitting at the position recorded when the
            // menu was opened.
            mAdapter.remove(pos);
            Msgs.shortToast(getContext(), isStar? R.string.hint_star_success: R.string.hint_unStar_success);
        }
    }

    /**
     * Type 2 gives "1"; every other type, unknown ones included, gives "2".
     */
    private String getChildType(int type) {
        /*
        1：新闻资讯（无二级类别）；2：漫画（二级类别为漫画ID）；3：个人中心原创图片专区；4：圈子；5：视频
        */
        return type==2?"1":"2";
    }

    /**
     * Like codes per item type: 1 gives "2", 2 and 3 give "3", 4 gives "1", 5 gives "4", and
     * anything else "-1"; the detail intents in onItemClick hard-code the same values.
     */
    public String getLikeType(int type) {
        String rs = "-1";
        switch (type) {
        case 1: // 新闻
            rs = "2";
            break;
        case 2: // 漫画帖子
        case 3: // 图片帖子
            rs = "3";
            break;
        case 5: // 视频帖子
            rs = "4";
            break;
        case 4: // 圈子
            rs = "1";
            break;
        default: break;
        }
        return rs;
    }

    /**
     * Share codes per item type: 1 gives "1", 2 and 3 give "4", 4 gives "3", 5 gives "5", and
     * anything else "-1".
     */
    public String getShareType(int type) {
        String rs = "-1";
        switch (type) {
        case 1: // 新闻
            rs = "1";
            break;
        case 2: // 漫画帖子
        case 3: // 图片帖子
            rs = "4";
            break;
        case 5: // 视频帖子
            rs = "5";
            break;
        case 4: // 圈子
            rs = "3";
            break;
        }
        return rs;
    }

    /**
     * Delete codes per item type: 2 gives "1", 3 gives "2", 4 gives "3"; news (1), video (5) and
     * unknown types give "-1".
     */
    private String getDeleteType(int type) {
        String rs = "-1";
        switch (type) {
            case 2: // 漫画帖子
                rs = "1";
                break;
            case 4: // 圈子
                rs = "3";
                break;
            case 3: // 图片帖子
                rs = "2";
                break;
        }
        return rs;
    }

    @Override
    public void deleteResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        // A failed delete leaves the row in place; the toast is shown in both cases.
        if (isSuccess) {
            mAdapter.remove(pos);
        }
        Msgs.shortToast(getContext(), isSuccess?"已删除":"删除失败,请重试");
    }
}
