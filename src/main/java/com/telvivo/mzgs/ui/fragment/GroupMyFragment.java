/*
 * Shows groups loaded for the current user's id, under a header row that opens GroupActiActivity.
 * Pulls at the top refresh and pulls at the bottom page, both with the same userId map. A tapped
 * group opens GroupDetailActivity with its list index and request code 10. When that screen
 * returns an OK result with "isFollow" false, the group is removed from the list. Group indexes
 * sit one below RecyclerView positions because of the header.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.GroupAdapter;
import com.telvivo.mzgs.adapter.GroupMyHeaderAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.GroupContract;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.ui.activity.GroupActiActivity;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMyFragment extends AppFragment<GroupContract.IPresenter> implements GroupContract.IView, BaseAdapter.OnItemClickListener {
    private static final String TAG = GroupMyFragment.class.getSimpleName();
    /**
     * Holds the group rows; mAdapter wraps it and puts its own header in front.
     */
    private GroupAdapter mGroupAdapter;
    private GroupMyHeaderAdapter mAdapter;
    private SwipyRefreshLayout mSrl;
    private RecyclerView mRv;
    /**
     * Query parameters for each load; only "userId" is set, read once in onCreate.
     */
    private Map<String,String> mArgs = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mArgs.put("userId",Apps.getUserId());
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
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_REFRESH, mArgs);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_MORE, mArgs);
                }
            }
        });
        mRv = Views.find(root, R.id.rv);
        mGroupAdapter = new GroupAdapter(getContext());
        // The header adapter wraps the group adapter, so RecyclerView position 0 is the header and
        // position n is group n-1.
        mAdapter = new GroupMyHeaderAdapter(getContext(),mGroupAdapter);
        mRv.setAdapter(mAdapter);
        mGroupAdapter.clickTargets(R.id.itemView).listenClickEvent(this);
        // Group rows and the header both report to onItemClick, which tells them apart by view id.
        mAdapter.clickTargets(R.id.header).listenClickEvent(this);
        mGroupAdapter.setMustLoginView(R.id.itemView);
    }


    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Group.Item> items) {
        // A refresh or first load replaces the groups and re-enables both pulls; TYPE_MORE appends
        // a page.
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT || type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            mSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mGroupAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mGroupAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        // At the last page only the top pull stays active.
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        // Ends the spinner after a load completes.
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        switch (view.getId()){
            case R.id.header:
                Intent groupIntent = new Intent(getContext(),GroupActiActivity.class);
                // "isReco" is passed as the string "1", not a boolean.
                groupIntent.putExtra("isReco","1");
                startActivity(groupIntent);
                break;
                default:
                    // Subtracting one skips the header; for example, RecyclerView position 1 is
                    // group 0.
                    int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view))-1;//预留出头布局的位置-如果有header要除掉
                    Group.Item item  = mGroupAdapter.getItem(pos);
                    Intent detailIntent = new Intent(getContext(),GroupDetailActivity.class);
                    detailIntent.putExtra("entity",item);
                    detailIntent.putExtra("iId",item.id);
                    // The group index is sent along so the returned result can identify which row
                    // to remove.
                    detailIntent.putExtra("pos",pos);
                    startActivityForResult(detailIntent,10);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case 10:
                    // A missing "isFollow" counts as still followed and a missing "pos" as -1, so
                    // neither case removes a row.
                    boolean resultFollow = data.getBooleanExtra("isFollow",true);
                    int pos = data.getIntExtra("pos",-1);
                    if (!resultFollow&&pos!=-1)
                        mGroupAdapter.remove(pos);
                    Logger.e(TAG,"onActivityResult>>>>>>>>>"+resultFollow);
                    break;
            }
        }

    }
}
