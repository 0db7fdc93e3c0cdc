package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.CommentDetailPresenter;
import com.telvivo.mzgs.ui.fragment.CommentDetailFragment;

/**
 * 评论详情: one comment and its replies. The intent carries "entity" (the comment), "iId" (its
 * id), "postId", "type", "childType" and "pos"; they become the fragment's arguments. Going back,
 * by the back key or the up arrow, first lets the fragment set the result for the post's screen.
 */
public class CommentDetailActivity extends AppActivity<CommentDetailFragment, CommentDetailPresenter> {

    @NonNull
    @Override
    public CommentDetailFragment mvpView() {
        CommentDetailFragment fragment = new CommentDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @NonNull
    @Override
    public CommentDetailPresenter mvpPresenter() {
        return new CommentDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.comment_detail);
    }

    /**
     * The up arrow also comes here (BaseActivity.onSupportNavigateUp).
     */
    @Override
    public void onBackPressed() {
        if (mvpView != null) {
            mvpView.onBack();
        }
        super.onBackPressed();
    }

    /**
     * Told that the screen is being left by going back, before it finishes.
     */
    public interface onBackListener {
        void onBack();
    }
}
