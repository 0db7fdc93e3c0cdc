package com.telvivo.mzgs.net;

import com.telvivo.mzgs.interfaze.PostIView;

/**
 * Drives a PostIView (an action): loading UI on prepare, the message on failure, cleared when the
 * request ends. Subclasses supply onEcho.
 */
public abstract class PostCallback<T> implements NetCallback<T> {

    // private: inside subclasses written in a presenter, "view" must stay the presenter's own view
    private final PostIView mPostView;

    public PostCallback(PostIView view) {
        mPostView = view;
    }

    @Override
    public void onPrepare() {
        mPostView.showPostPrepareUi();
    }

    @Override
    public void onFailure(AppExp e) {
        mPostView.showPostFailureUi(e.msg());
    }

    @Override
    public void onPeace() {
        mPostView.clearPostUi();
    }
}
