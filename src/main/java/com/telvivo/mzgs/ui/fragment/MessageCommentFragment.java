/*
 * The presenter drives the paged list through the SwipyRefreshLayout. A pull down asks for
 * TYPE_REFRESH and a pull up asks for TYPE_MORE, and the answers come back through showItems,
 * onEndOfPage and clearPreUi. Row taps, delete taps and the clear item send the presenter a
 * Bundle. The presenter replies through updateResult, deleteResult or clearResult with "isSuccess"
 * and, for single rows, the same "pos", which is used to patch the adapter in place. The allowed
 * swipe direction holds the paging state: BOTH while more pages may follow, TOP once the end is
 * reached.
 */
package com.telvivo.mzgs.ui.fragment;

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

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.MessageCommentAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.MessageCommentContract;
import com.telvivo.mzgs.data.model.MsgComment;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论消息: the paged list of comments, replies and likes addressed to the user. A tap marks a
 * message read, its delete button deletes it, and the menu clears them all.
 */
public class MessageCommentFragment extends AppFragment<MessageCommentContract.IPresenter>
        implements MessageCommentContract.IView, BaseAdapter.OnItemClickListener {

    /**
     * The kind of message that clearMsg deletes: "1" system messages, "2" comment messages.
     */
    private static final String CLEAR_TYPE = "2";

    private SwipyRefreshLayout mSrl;
    private MessageCommentAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the clear item is added to the menu before the view is built.
        setHasOptionsMenu(true);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) { // 下拉
                    // A pull down reloads from the first page, and its result arrives in showItems
                    // as TYPE_REFRESH.
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, null);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) { // 上拉
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, null);
                }
            }
        });
        RecyclerView rv = Views.find(root, R.id.rv);
        mAdapter = new MessageCommentAdapter(getContext());
        rv.setAdapter(mAdapter);
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Both the row and its delete button report to onItemClick, which tells them apart by view
        // id.
        mAdapter.clickTargets(R.id.itemView, R.id.delete).listenClickEvent(this);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<MsgComment.Item> items) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT
                || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // A new first page turns pulling up back on, because an earlier onEndOfPage may have
            // left only TOP.
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            // invalidate replaces the whole list, while the TYPE_MORE branch appends the page
            // after the existing rows.
            mAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // With only pull down left, no more TYPE_MORE requests can start until a refresh or
        // default load sets BOTH again.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Stops the spinner after every load, whether it succeeded or failed.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // findContainingItemView climbs from a tapped child, such as the delete button, up to its
        // row, so both targets resolve to the same item.
        MsgComment.Item item = mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        Bundle args = new Bundle();
        args.putString("iId", item.id);
        // The presenter sends "pos" back in its result, so the row can be patched without
        // searching for it.
        args.putInt("pos", mAdapter.getPosition(item));
        // Delete is checked first, so read rows can also be deleted. A row tap on an item whose
        // isread is already 1 sends nothing.
        if (view.getId() == R.id.delete) {
            presenter.deleteMsg(args);
        } else if (item.isread != 1) {
            presenter.updateMsg(args);
        }
    }

    @Override
    public void updateResult(Bundle data) {
        if (data.getBoolean("isSuccess")) {
            int pos = data.getInt("pos");
            // The row is only marked read in memory and redrawn. The list is not fetched again.
            mAdapter.getItem(pos).isread = 1;
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void deleteResult(Bundle data) {
        boolean isSuccess = data.getBoolean("isSuccess");
        if (isSuccess) {
            // On failure the row stays, and the toast below reports the outcome either way.
            mAdapter.remove(data.getInt("pos"));
        }
        Msgs.shortToast(getContext(), isSuccess ? "已删除" : "删除失败,请重试");
    }

    @Override
    public void clearResult(Bundle data) {
        boolean isSuccess = data.getBoolean("isSuccess");
        if (isSuccess) {
            // After a successful clear the list is empty, and onEndOfPage turns off pulling up
            // because there is nothing left to page.
            mAdapter.invalidate(new ArrayList<MsgComment.Item>());
            onEndOfPage();
        }
        Msgs.shortToast(getContext(), isSuccess ? "已清空" : "清空失败,请重试");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.message_clear, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            Bundle args = new Bundle();
            args.putString("type", CLEAR_TYPE);
            presenter.clearMsg(args);
            // Returning true marks the clear item as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
