/*
 * Shows one news item and its comments in a single RecyclerView. startLoading asks the presenter
 * for the detail using the iId from the fragment arguments, showDetail passes the detail to the
 * adapter, and showItems passes each page of comments on. The options menu opens a pop-up menu
 * dialog. The swipe listener starts no load, onEndOfPage disables the swipe layout, and the
 * comment, reply, like, star, share and delete callbacks leave the view as it is.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.CommentNative2Adapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.Comment;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.data.model.Reply;
import com.telvivo.mzgs.ui.dialog.PopMenuDialog;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Views;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

public class NewsDetailFragment extends AppFragment<DetailContract.IPresenter>
        implements DetailContract.IView{
    private static final String TAG = NewsDetailFragment.class.getSimpleName();

    private CommentNative2Adapter mAdapter;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;

    private Bundle mArgs;

    public NewsDetailFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Kept so startLoading can read iId, so the arguments must hold it.
        mArgs = getArguments();
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_news_detail, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        // A swipe calls this empty listener and no load follows.
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
            }
        });
        mRv = Views.find(root, R.id.rv);
        mAdapter = new CommentNative2Adapter(getContext());
        mRv.setAdapter(mAdapter);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.more, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rs = true;
        switch (item.getItemId()) {
        case R.id.action_more:
            showPopMenuDialog();
            break;
        default:
            rs = super.onOptionsItemSelected(item);
            break;
        }
        return rs;
    }

    private void showPopMenuDialog() {
        PopMenuDialog popMenu = new PopMenuDialog();
        // Shown through the child fragment manager, so the dialog is managed by this fragment; no
        // tag is given.
        popMenu.show(getChildFragmentManager(), null);
    }

    @Override
    protected void startLoading() {
        // Requests the detail with the news content type and the item id, the same type code the
        // list screens send when they open a news detail.
        Map<String, String> args = Datas.argsStrOf("type", ""+DetailContract.ContentType.NEWS.type(),
                "iId", mArgs.getString("iId"));
        presenter.loadDetail(args);
    }

    @Override
    public void showDetail(Detail.D detail) {
        mAdapter.inseartParent(detail);
    }

    @Override
    public void showComment(Comment.Result.R comment) {

    }

    @Override
    public void showReply(Reply.Result.R reply) {

    }

    @Override
    public void replyFailed() {

    }

    @Override
    public void commentFailed() {

    }

    @Override
    public void deleteCommentResult(boolean success) {

    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Comment.CommentItem> items) {
        // The update type is ignored, so refreshes and next pages both go to inseartParents in the
        // same way.
        mAdapter.inseartParents(items);
    }

    @Override
    public void onEndOfPage() {
        // Disables the whole swipe layout, so neither pull direction works after the last page.
        mSrl.setEnabled(false);
    }


    @Override
    public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override
    public void toggleLikeResult(Bundle result) {

    }

    @Override
    public void toggleStarResult(Bundle result) {

    }

    @Override
    public void shareResult(Bundle result) {

    }

    @Override
    public void deleteResult(Bundle result) {

    }
}
