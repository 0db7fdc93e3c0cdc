/*
 * Shows one group as a header row above a paged list of its posts, loaded by the presenter with
 * mParams built from the fragment arguments. A pull at the top reloads the list and a pull at the
 * bottom loads the next page. showItems picks the header from the first item's groupInfo or from
 * the "entity" argument. Row and header clicks become presenter requests whose *Result callbacks
 * patch the model and any visible row. Post indexes sit one below RecyclerView positions because
 * of the header. Before the host activity finishes, onPreFinish returns the header's follow state
 * to the caller.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.GroupDetailAdapter;
import com.telvivo.mzgs.adapter.GroupPostAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.contract.GroupDetailContract;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.data.model.Post;
import com.telvivo.mzgs.ui.activity.BaseActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.activity.PostingActivity;
import com.telvivo.mzgs.ui.widget.ExpandableTextView;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the host as a pre-finish listener, so it can set the activity result before the
 * screen closes.
 */
public class GroupDetailFragment extends AppFragment<GroupDetailContract.IPresenter> implements GroupDetailContract.IView, BaseAdapter.OnItemClickListener, BaseActivity.OnPreFinishListener {
    private static final String TAG = GroupDetailFragment.class.getSimpleName();

    /**
     * Outer adapter that holds the group header at position 0 and wraps mPostAdapter, whose items
     * follow it.
     */
    private GroupDetailAdapter mAdapter;
    private GroupPostAdapter mPostAdapter;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    /**
     * Request parameters for every loadItems call; onCreate replaces this empty map, and showItems
     * may add "iId" later.
     */
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Raw fragment arguments, read for the fallback header entity, copied into the top menu
     * arguments and echoed back in onPreFinish.
     */
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).setFinishListener(this);
        setHasOptionsMenu(true);
        mArgs = getArguments();
        // Holds whatever Datas.argsOf derives from the arguments, so the first load already has
        // its query parameters.
        mParams = Datas.argsOf(mArgs);
        Logger.e(TAG, "params==>>>>>>" + mParams);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_group_detail, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP replaces the list with a fresh first page; BOTTOM appends the next page
                // through the same mParams.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mParams);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mParams);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mPostAdapter = new GroupPostAdapter(getContext());
        mAdapter = new GroupDetailAdapter(getContext(), mPostAdapter);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Post row clicks and the follow button on the header all go to onItemClick, which tells
        // them apart by view id.
        mPostAdapter.clickTargets(R.id.itemView,R.id.like, R.id.more, R.id.share, R.id.expand).listenClickEvent(this);
        mAdapter.clickTargets(R.id.followState).listenClickEvent(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.post, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_post:
                // With no header yet there is no group id or name to hand to the posting screen,
                // so the item is left unhandled.
                if (mAdapter.getHeaderCount()==0)return false;
                Intent postIntent = new Intent(getActivity(), PostingActivity.class);
                Group.Item entity = mAdapter.getHeader(0);
                postIntent.putExtra("iId", entity.id);
                postIntent.putExtra("type", "0");
                postIntent.putExtra("title", entity.name);
                // Request code 1 is shared with the post detail screen, and onActivityResult
                // handles both the same way.
                startActivityForResult(postIntent, 1);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Sends the follow request for the header group; it needs a header to exist, which the header
     * click guarantees.
     */
    public void toggleFollow(boolean follow) {
        Group.Item group = mAdapter.getHeader(0);
        String iId = group.id;
        presenter.toggleFollow(iId, follow);
    }

    @Override
    public void toggleFollowResult(boolean follow, boolean success) {
        if (success) {
            // Changes the header model only after the server confirms, then redraws adapter
            // position 0, where the header sits.
            Apps.updateFollowState(mAdapter.getHeader(0), follow);
            mAdapter.refreshHeader();
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child screen started with code 1 can ask for a full reload by returning "isReco"
        // as true.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    boolean success = data.getBooleanExtra("isReco", false);
                    if (success) {
                        startLoading();
                    }
                    break;
            }
        }
    }

    @Override
    protected void startLoading() {
        // The first load uses TYPE_DEFAULT, which showItems treats like a refresh and which
        // replaces the post list.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Post.Item> items) {
        Logger.e(TAG, "showItems>>" + items.size());
        int headerCount = mAdapter.getHeaderCount();
        // First page: if the first item carries groupInfo it becomes the header, and the item is
        // dropped when it is marked isHedaer. Example: [h, p1, p2] with h.groupInfo set and
        // h.isHedaer true gives a header of h.groupInfo and posts [p1, p2].
        if (headerCount==0&&items.get(0).groupInfo!=null) {
            mAdapter.insertHeader(items.get(0).groupInfo);
            if (items.get(0).isHedaer)
                items.remove(0);
        } else if (headerCount==0) {
            Group.Item group = (Group.Item) mArgs.get("entity");
            if (group != null) {
                mAdapter.insertHeader(group);
                mParams.put("iId", group.id);
            }
        }else if (headerCount>0&&items.get(0).isHedaer) {//以防万一上述两个情况未触发情况，克制化防止头部加载多次
            items.remove(0);
        }
        // A reload re-enables pulls in both directions, since onEndOfPage may have limited them to
        // TOP.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mPostAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mPostAdapter.insertAll(items);
        }
    }


    @Override
    public void onEndOfPage() {
        // No more pages: only pull-to-refresh stays available, so the bottom pull stops asking for
        // more.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Ends the spinner started by either pull direction once a load has finished.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        if (view.getId() == R.id.followState) {
            // A selected follow view means the group is already followed, so a click asks to
            // unfollow, and the reverse.
            boolean isFollow = view.isSelected()? false:true;
            toggleFollow(isFollow);
        }else {
            // Image taps open the gesture viewer and return early, before the post lookup below.
            if (view.getId() == R.id.imgItem) {
                Apps.goGestureImg(getActivity(), parent, view);
                return;
            }
            // Subtracting one skips the header, turning a RecyclerView position into a
            // mPostAdapter index; for example, adapter position 3 is post 2.
            int position = parent.getChildAdapterPosition(parent.findContainingItemView(view));
            Post.Item post = mPostAdapter.getItem(position - 1);
            switch (view.getId()) {
                case R.id.expand://展开
                    // The holder is found at the RecyclerView position itself, not the post index,
                    // because it belongs to the outer list.
                    BaseViewHolder holder = (BaseViewHolder) parent.findViewHolderForAdapterPosition(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
                    ExpandableTextView content = holder.getView(R.id.content);
                    TextView expandText = (TextView) view;
                    boolean expanded = content.isExpanded();
                    // The state is stored in post.expanded as well as the view, so a rebound row
                    // shows it the same way.
                    if(!expanded){
                        post.expanded = true;
                        expandText.setText("收起");
                    }else {
                        expandText.setText("展开");
                        post.expanded = false;
                    }
                    content.setExpanded(!expanded);
                    break;
                case R.id.more://收藏
                    // Starts from a copy of the arguments and asks for the opposite of the post's
                    // current star state; "pos" is the post index, which toggleStarResult and
                    // deleteResult read back.
                    Bundle topMenuArgs = new Bundle(mArgs);
                    topMenuArgs.putBoolean("isStar", Apps.hasStar(post.issc) ? false : true);
                    topMenuArgs.putString("userId",post.userid);
                    topMenuArgs.putString("type", "4");
                    topMenuArgs.putString("iId",post.id);
                    topMenuArgs.putInt("pos", mPostAdapter.getPosition(post));
                    topMenuArgs.putString("shareType", "3");
                    topMenuArgs.putString("deleteType", "3");
                    Apps.showTopMenu(this, presenter, topMenuArgs);
                    break;
                case R.id.share://分享
                    Bundle args = new Bundle();
                    args.putString("type", "3");
                    args.putString("iId", post.id) ;
                    Apps.showShareMenu(this,presenter,args);
                    break;
                case R.id.like:
                    // Asks for the opposite of the box's checked state at the moment of the click.
                    boolean isLike = ((CheckBox)view).isChecked()? false:true;
                    toggleLike(isLike,post);
                    break;
                default:
                    // 详情
                    Intent postIntent = new Intent(getContext(), PostDetailActivity.class);
                    postIntent.putExtra("uiType", Constants.PostDetailUiType.GROUP);
                    postIntent.putExtra("type", ""+ DetailContract.ContentType.GROUP.type());
                    postIntent.putExtra("iId", post.id);
                    postIntent.putExtra("likeType", "1");
                    postIntent.putExtra("Aid", post.userid);
                    startActivityForResult(postIntent, 1);
            }
        }
    }



    /**
     * Packs the like request; "pos" is the post index, and the presenter echoes it back to
     * toggleLikeResult.
     */
    private void toggleLike(boolean isLike, Post.Item post){
        Bundle args = new Bundle();
        args.putBoolean("isLike", isLike);
        args.putInt("pos", mPostAdapter.getPosition(post));
        args.putString("iId", post.id);
        args.putString("type", "1");
        args.putString("Aid", post.userid);
        presenter.toggleLike(args);
    }

    @Override
    public void toggleLikeResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isLike = result.getBoolean("isLike");
        if (isSuccess) {
            Post.Item post = mPostAdapter.getItem(pos);
            post.isdz = isLike ? 1 : 0;
            Integer likeNum = Integer.valueOf(post.goodnum);
            post.goodnum = "" + (isLike ? ++likeNum : --likeNum);
            BaseViewHolder holder = (BaseViewHolder) mRv.findViewHolderForAdapterPosition(pos+1);//这里之所以+1是因为头布局
            if (holder == null) return; // off screen: the row shows the model when bound again
            CheckBox likeBox = holder.getView(R.id.like);
            likeBox.setChecked(isLike);
            likeBox.setText(post.goodnum);
        }
    }

    @Override
    public void toggleStarResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        boolean isStar = result.getBoolean("isStar");
        if (isSuccess) {
            Post.Item post = mPostAdapter.getItem(pos);
            post.issc = isStar ? 1 : 0;
            Msgs.shortToast(getContext(), isStar ? R.string.hint_star_success : R.string.hint_unStar_success);
        }
    }

    @Override
    public void deleteResult(Bundle result) {
        boolean isSuccess = result.getBoolean("isSuccess");
        int pos = result.getInt("pos");
        if (isSuccess) {
            mPostAdapter.remove(pos);
        }
        Msgs.shortToast(getContext(), isSuccess?"删除成功":"删除失败,请重试");
    }

    @Override
    public boolean onPreFinish() {
        Logger.e(TAG, "onPreFinish>>>>>>>>>");
        if (mAdapter.getHeaderCount() == 0) return true;
        Group.Item header = mAdapter.getHeader(0);
        if (header != null) {
            Intent data = new Intent();
            data.putExtras(mArgs);
            data.putExtra("isFollow", Apps.isFollow(header.isgz));
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        return true;
    }
}
