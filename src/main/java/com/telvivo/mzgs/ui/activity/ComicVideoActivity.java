/*
 * Shows the show videos as a ComicVideoFragment driven by a ComicVideoPresenter. The two factories
 * create them, and BaseActivity puts the fragment into its container. onCreate then adds the back
 * icon and the title.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.presenter.ComicVideoPresenter;
import com.telvivo.mzgs.ui.fragment.ComicVideoFragment;

/**
 * 视讯: the paged list of show videos.
 */
public class ComicVideoActivity extends AppActivity<ComicVideoFragment, ComicVideoPresenter> {

    @NonNull
    @Override
    public ComicVideoFragment mvpView() {
        ComicVideoFragment v = new ComicVideoFragment();
        // The intent's extras are passed through as the fragment's arguments, so whatever the
        // starter put in them reaches the fragment.
        v.setArguments(getIntent().getExtras());
        return v;
    }

    @NonNull
    @Override
    public ComicVideoPresenter mvpPresenter() {
        return new ComicVideoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.comic_video);
    }
}
