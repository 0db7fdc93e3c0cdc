/*
 * Lists like entries, loaded once with parameters built from the fragment arguments. onCreate
 * turns the arguments into a map, and startLoading sends that map to the inherited presenter.
 * showItems fills the adapter and puts the item count into the activity title. Pulling is switched
 * off, and tapping a row opens that entry's user profile.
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

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.LikeAdapter;
import com.telvivo.mzgs.contract.AbsPaginationContract;
import com.telvivo.mzgs.contract.LikeContract;
import com.telvivo.mzgs.data.model.Like;
import com.telvivo.mzgs.ui.activity.ProfileOthersActivity;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.Map;

public class LikeFragment extends AppFragment<LikeContract.IPresenter> implements LikeContract.IView,
                                                                                 BaseAdapter.OnItemClickListener {
    private static final String TAG = LikeFragment.class.getSimpleName();
    private SwipyRefreshLayout mSrl;
    private RecyclerView       mRv;
    private Bundle             mArgs;
    private Map<String, String> mParams;

    private LikeAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mArgs = getArguments();
        // The map is built once here, so every load reuses the same request parameters.
        mParams = Datas.argsOf(mArgs);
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

            }
        });
        // The listener does nothing and the layout is disabled, so no gesture starts a refresh or
        // a more-load.
        mSrl.setEnabled(false);
        mRv = Views.find(root, R.id.rv);
        mAdapter = new LikeAdapter(getContext());
        mRv.setAdapter(mAdapter);

        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        mAdapter.clickTargets(R.id.itemView).listenClickEvent(this);
    }

    @Override
    protected void startLoading() {
        // Always requests the first page, using the parameters taken from the arguments.
        presenter.loadItems(AbsPaginationContract.UpdateType.TYPE_DEFAULT, mParams);
    }

    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List<Like.Item> items) {
        if (type == AbsPaginationContract.UpdateType.TYPE_DEFAULT ||
            type == AbsPaginationContract.UpdateType.TYPE_REFRESH) {
            // The title count is the size of this list, e.g. 12 items fills like_num with "12";
            // more-loads append rows without updating it.
            getActivity().setTitle(getString(R.string.like_num,"" + items.size()));
            mAdapter.invalidate(items);
        } else if (type == AbsPaginationContract.UpdateType.TYPE_MORE) {
            mAdapter.insertAll(items);
        }
    }

    @Override
    public void onEndOfPage() {
        mSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void clearPreUi() {
        super.clearPreUi();
        mSrl.setRefreshing(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // There is no header row here, so the RecyclerView position is used directly as the
        // adapter position.
        Like.Item item = mAdapter.getItem(parent.getChildAdapterPosition(parent
                .findContainingItemView(view)));
        Intent intent = new Intent(getContext(), ProfileOthersActivity.class);
        intent.putExtra("userId",item.userid);
        startActivity(intent);
    }
}
