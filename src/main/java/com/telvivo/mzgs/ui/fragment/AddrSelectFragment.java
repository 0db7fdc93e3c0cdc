/*
 * Lists the child areas of the area code passed as "iId" and drills down one level per tap. The
 * "content" argument carries the path chosen so far, and each tap appends the item's name to it.
 * While "isPush" is false, a tap opens AddrSelectActivity for the next level with isPush set. When
 * it is true, a tap returns the joined path to PersonInfoActivity and finishes.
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
import com.telvivo.mzgs.adapter.AddrAdapter;
import com.telvivo.mzgs.contract.ChangeAdressContract;
import com.telvivo.mzgs.data.model.Addr;
import com.telvivo.mzgs.ui.activity.AddrSelectActivity;
import com.telvivo.mzgs.ui.activity.PersonInfoActivity;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;

import java.util.List;

public class AddrSelectFragment extends AppFragment<ChangeAdressContract.IPresenter> implements ChangeAdressContract.IView,
                                                                           BaseAdapter.OnItemClickListener {
    private static final String TAG = AddrSelectFragment.class.getSimpleName();

    private RecyclerView mRv;
    private AddrAdapter mAdapter;
    private Bundle mArgs;
    /**
     * True on a pushed, deeper level; a tap there ends the selection instead of opening another
     * level.
     */
    private boolean mEnd;
    private String mAddr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        mEnd = mArgs.getBoolean("isPush", false);
        mAddr = mArgs.getString("content", "");
        // Adds the separator only when a prefix exists: "A" followed by item "B" yields "A-B",
        // while an empty prefix yields just "B".
        if (!Predications.isNullOrEmpty(mAddr)) mAddr += "-";

    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_adress_select, container, false);
    }

    @Override
    public void onInitView(View root) {
        mRv = Views.find(root, R.id.rv);
        mAdapter = new AddrAdapter(getActivity());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter
                .clickTargets(R.id.itemView)
                .listenClickEvent(this);
    }

    @Override
    public void showAddrs(List<Addr> items) {
        mAdapter.invalidate(items);
    }

    @Override
    protected void startLoading() {
        // Only the area code goes to the presenter; the path and isPush flag stay local to this
        // screen.
        Bundle args = Datas.argsBundleOf("iId", getArguments().getString("iId"));
        presenter.loadAddrs(args);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Maps any tapped view inside a row back to that row's adapter position, and so to its
        // Addr.
        Addr item = mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));

        if (mEnd) {
            Intent apply = new Intent(getActivity(), PersonInfoActivity.class);
            // CLEAR_TOP brings an existing PersonInfoActivity forward and removes the selection
            // screens stacked above it; that activity receives the full path under "value".
            apply.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            apply.putExtra("value", mAddr + item.areaname);
            startActivity(apply);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), AddrSelectActivity.class);
            intent.putExtra("iId", item.areacode);
            intent.putExtra("content", mAddr + item.areaname);
            intent.putExtra("isPush", true);
            startActivity(intent);
        }
    }
}
