/*
 * Shows one vote option's image, HTML body and the raw "iId" argument as a label, and lets the
 * user vote for it or share it. The argument bundle read in onCreate is shared by everything:
 * presenter.loadDetail gets it, vote() adds "pId" to it before presenter.vote, and the share menu
 * gets a copy. showDetail stores the loaded detail, and vote() does nothing until that has
 * happened. On a successful vote the arguments are returned to the launching activity as result
 * extras, and that activity is finished.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.VoteBaseDetailContract;
import com.telvivo.mzgs.data.model.VoteItemDetail;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;

public class VoteBaseDetailFragmnet extends AppFragment<VoteBaseDetailContract.IPresenter> implements VoteBaseDetailContract.IView {

    private static final String TAG = VoteBaseDetailFragmnet.class.getSimpleName();
    private ImageView mImg;
    private TextView mLabel;
    private TextView mContent;
    private VoteItemDetail mDetail;
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        setHasOptionsMenu(true);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vote_base_detail, container, false);
    }

    @Override
    public void onInitView(View root) {
        mImg = Views.find(root, R.id.img);
        mLabel = Views.find(root, R.id.label);
        // The label shows the option id passed in, not a field of the loaded detail.
        String id = mArgs.getString("iId");
        mLabel.setText(id);
        Views.find(root, R.id.vote).setOnClickListener(this);
        mContent = Views.find(root, R.id.web);
        setMustLoginView(R.id.vote);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.vote:
                vote();
                break;
            default:
                break;
        }
    }

    private void vote() {
        // The -1 default covers a launch without "isVote". The value is whatever activity state
        // VoteDetailFragmnet passed, and Apps decides from it whether voting is open.
        int state = mArgs.getInt("isVote", -1);
        if (!Apps.canVote(state)) {
            Msgs.shortToast(getActivity(), Apps.getNoVoteStr(state));
        } else {
            // mDetail is assigned only in showDetail: before the detail has loaded there is
            // nothing to vote on yet.
            if (mDetail == null) return;
            // Once today's count reaches the limit, voting is refused: with votenum 3 and limitnum
            // 3 the toast is shown and no request is sent.
            boolean hasLimit = mDetail.votenum >= mDetail.limitnum;
            if (hasLimit) {
                Msgs.shortToast(getActivity(), "今日投票已达最大次数");
            } else {
                // The vote id comes from the presenter's copy of the detail, not from mDetail. It
                // is written into mArgs, so later requests and the result extras also carry it.
                VoteItemDetail detail = presenter.getDetail();
                mArgs.putString("pId", detail.voteid);
                presenter.vote(mArgs);
            }
        }
    }

    @Override
    protected void startLoading() {
        presenter.loadDetail(mArgs);
    }

    @Override
    public void showDetail(VoteItemDetail detail) {
        mDetail = detail;
        getActivity().setTitle(detail.title);
        Glides.loadFormUrl(detail.img, mImg);
        // Html.fromHtml turns the content markup into styled text for the TextView.
        mContent.setText(Html.fromHtml(detail.content));
    }

    @Override
    public void showVoteResult(Bundle args) {
        boolean success = args.getBoolean("isSuccess");
        if (success) {
            Msgs.shortToast(getContext(), "投票成功");
            Intent data = new Intent();
            // getArguments() returns the same Bundle object as mArgs, so the result includes the
            // launch extras such as "pos", plus the "pId" added by vote().
            data.putExtras(getArguments());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            Msgs.shortToast(getContext(), args.getString("msg"));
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
                // A copy keeps the share-only "type" key out of mArgs, which is reused for loading
                // and voting. The activity screen uses "6" here instead.
                Bundle args = new Bundle(mArgs);
                args.putString("type", "7");
                Apps.showShareMenu(this, presenter, args);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
