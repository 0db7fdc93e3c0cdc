/*
 * Shows one vote activity: header image, start and end times, a state overlay, collapsible intro
 * and rule sections, and a two-column grid of options. startLoading hands the arguments to
 * presenter.loadDetail, and showDetail fills the views and stores the detail, which the rank
 * button and the grid clicks read afterwards. A vote can be made directly from an option's vote
 * button through presenter.vote. It can also be made on the option's own screen, opened with
 * request code 8. Either way, success is mirrored locally: that row's votnum goes up by one, its
 * state is set to 0, and only that row is redrawn.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.VoteDetailAdapter;
import com.telvivo.mzgs.contract.VoteDetailContract;
import com.telvivo.mzgs.data.model.VoteDetail;
import com.telvivo.mzgs.ui.activity.VoteBaseDetailActivity;
import com.telvivo.mzgs.ui.activity.VoteRankActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class VoteDetailFragmnet extends AppFragment<VoteDetailContract.IPresenter> implements VoteDetailContract.IView,
        BaseAdapter.OnItemClickListener {
    private static final String TAG = VoteDetailFragmnet.class.getSimpleName();
    private ImageView mImg;
    private RecyclerView mRv;
    private Bundle mArgs;
    private VoteDetailAdapter mAdapter;
    /**
     * Null until showDetail runs; the rank button checks for that before using it.
     */
    private VoteDetail detail;
    private TextView mStartDate;
    private TextView mEndDate;
    private View mDimView;
    private TextView mState;
    private TextView mEndLabel;
    private TextView tv_title_activtiy;
    private TextView tv_content_activtiy;
    private TextView tv_title_rule;
    private TextView tv_content_rule;
    private SwipyRefreshLayout mSrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mArgs = getArguments();
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vote_detail_show, container, false);
    }

    @Override
    public void onInitView(View root) {
        mSrl = Views.find(root, R.id.srl);
        // The listener is empty and the layout is disabled, so swipe gestures never trigger a
        // reload on this screen.
        mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
            }
        });
        mSrl.setEnabled(false);

        mRv = Views.find(root, R.id.rv);
        // Options are laid out in two vertical staggered columns, so items of different heights
        // pack without gaps.
        mRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new VoteDetailAdapter(getContext());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new ItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin_8dp)));

        tv_title_activtiy = Views.find(root, R.id.tv_title_activtiy);
        tv_content_activtiy = Views.find(root, R.id.tv_content_activtiy);
        // Both text sections start collapsed. Tapping a title flips its section's visibility and
        // sets the title's selected flag to match, so the pair stays in step.
        tv_content_activtiy.setVisibility(View.GONE);
        tv_title_activtiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_content_activtiy.getVisibility() == View.VISIBLE) {
                    tv_content_activtiy.setVisibility(View.GONE);
                    tv_title_activtiy.setSelected(false);
                } else {
                    tv_content_activtiy.setVisibility(View.VISIBLE);
                    tv_title_activtiy.setSelected(true);
                }
            }
        });
        tv_title_rule = Views.find(root, R.id.tv_title_rule);
        tv_content_rule = Views.find(root, R.id.tv_content_rule);
        tv_content_rule.setVisibility(View.GONE);
        tv_title_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_content_rule.getVisibility() == View.VISIBLE) {
                    tv_content_rule.setVisibility(View.GONE);
                    tv_title_rule.setSelected(false);
                } else {
                    tv_content_rule.setVisibility(View.VISIBLE);
                    tv_title_rule.setSelected(true);
                }
            }
        });

        Views.find(root, R.id.tv_look_over_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail != null) {
                    Intent rankIntent = new Intent(getContext(), VoteRankActivity.class);
                    rankIntent.putExtra("iId", detail.id);
                    startActivity(rankIntent);
                }
            }
        });
        mImg = Views.find(root, R.id.img);
        mStartDate = Views.find(root, R.id.startDate);
        mEndDate = Views.find(root, R.id.endDate);
        mState = Views.find(root, R.id.state);
        mEndLabel = Views.find(root, R.id.endLabel);
        mDimView = Views.find(root, R.id.dim);
        // Taps on an item and on its vote button both reach onItemClick, which tells them apart by
        // view id.
        mAdapter.clickTargets(R.id.itemView, R.id.vote).listenClickEvent(this);
        mAdapter.setMustLoginView(R.id.vote);
    }

    @Override
    protected void startLoading() {
        presenter.loadDetail(mArgs);
    }

    @Override
    public void showDetail(VoteDetail detail) {
        this.detail = detail;
        getActivity().setTitle(detail.title);
        Apps.initVote(mDimView, mState, mEndLabel, detail.state);
        Glides.loadFormUrl(detail.img, mImg);
        mStartDate.setText("开始时间: " + detail.begtime);
        mEndDate.setText("结束时间: " + detail.enddate);

        String actis = detail.content;
        // A null or empty intro or rule is replaced by placeholder text, so the section never
        // opens blank.
        tv_content_activtiy.setText(Predications.isNullOrEmpty(actis)?"暂无活动介绍":actis);
        String rule = detail.voterule;
        tv_content_rule.setText(Predications.isNullOrEmpty(rule)?"暂无投票规则":rule);
        mAdapter.invalidate(detail.items);
    }

    @Override
    public void showVoteResult(Bundle args) {
        boolean success = args.getBoolean("isSuccess");
        if (success) {
            // Reads "pos", the key under which onItemClick put the adapter position of the row
            // that was voted for.
            int pos = args.getInt("pos");
            VoteDetail.Item item = mAdapter.getItem(pos);
            // The row is updated in place instead of reloading the activity, with the same two
            // changes onActivityResult makes.
            item.votnum++;
            item.state = 0;
            mAdapter.notifyItemChanged(pos);
            Msgs.shortToast(getContext(), "投票成功");
        } else {
            Msgs.shortToast(getContext(), args.getString("msg"));
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // findContainingItemView climbs from the tapped child, such as the vote button, to the
        // item's root view, so one position lookup works for both click targets.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        VoteDetail.Item item = mAdapter.getItem(pos);

        if (view.getId() == R.id.vote) {
            // Both voting checks use the activity-wide state and counters from the loaded detail,
            // not anything stored on the option itself.
            if (!Apps.canVote(detail.state)) {
                Msgs.shortToast(getActivity(), Apps.getNoVoteStr(detail.state));
            } else {
                // With votenum 5 and limitnum 5 the limit is reached, so a toast is shown and no
                // request is made.
                boolean hasLimit = detail.votenum >= detail.limitnum;
                if (hasLimit) {
                    Msgs.shortToast(getActivity(), "今日投票已达最大次数");
                } else {
                    Bundle args = new Bundle();
                    // "pId" carries the activity id and "iId" the option id, the same key
                    // VoteBaseDetailFragmnet shows as its label.
                    args.putString("pId", detail.id);
                    args.putString("iId", item.optid);
                    args.putInt("pos", pos);
                    presenter.vote(args);
                }
            }
        } else {
            Intent optionIntent = new Intent(getContext(), VoteBaseDetailActivity.class);
            optionIntent.putExtra("iId", item.optid);
            optionIntent.putExtra("pos", pos);
            // The activity state is passed as "isVote", which the option screen checks with
            // Apps.canVote before allowing its own vote.
            optionIntent.putExtra("isVote", detail.state);
            // Request code 8 is matched in onActivityResult to apply the vote that screen made.
            startActivityForResult(optionIntent, 8);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8) {
                // "pos" comes back through the option screen's result extras. If it is missing,
                // the -1 default leaves every row unchanged.
                int pos = data.getIntExtra("pos", -1);
                if (pos != -1) {
                    VoteDetail.Item item = mAdapter.getItem(pos);
                    item.votnum++;
                    item.state = 0;
                    mAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_share:
                Bundle args = new Bundle(mArgs);
                args.putString("type", "6");
                Apps.showShareMenu(this, presenter, args);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Spaces grid items by a fixed pixel amount on the left, right and bottom. Only adapter
     * position 0 also gets top space, so position 1, beside it in the first row, starts without
     * it.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }
}
