/*
 * Base for presenter-backed fragments that supplies shared loading, error and progress UI. Loading
 * starts on first show. The pre-load callbacks switch between a loading view with an animated
 * image, the error view and nothing. The post callbacks show or dismiss a child progress dialog
 * tagged "POST_LOADING". Clicks are funnelled through onClick: the error view retries, views
 * marked by setMustLoginView send a logged-out user to login, and everything else reaches the
 * subclass's onViewClick.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.interfaze.PreIView;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.dialog.PostLoadingDialog;
import com.telvivo.mzgs.util.CommonCallback;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Views;

public abstract class AppFragment<P extends BaseContract.BaseIPresenter> extends BaseFragment<P> implements PreIView,
                                                                                               PostIView,
                                                                                               CommonCallback.Post,
                                                                                               View.OnClickListener {
    private static final String TAG = AppFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadingView(R.layout.part_loading);
        setEmptyView(R.layout.part_error);
        // Routes taps on the error layout to onClick; the retry happens there only when the tapped
        // view's id is R.id.error.
        getEmptyView().setOnClickListener(this);
    }

    @Override
    protected void onFirstShow() {
        startLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopLoading is called on every stop, not only on the first.
        stopLoading();
    }


    @Override
    public void showPrePrepareUi() {
        showLoadingView();
        ImageView loadingImg = Views.find(getLoadingView(), R.id.loadingImg);
        // The gif is loaded after showLoadingView has made the loading layout visible.
        Glides.loadGifFromResource(R.drawable.loading, loadingImg);
    }

    @Override
    public void showPreSuccessUi() {

    }

    @Override
    public void showPreFailureUi(String msg) {
        showEmptyView();
    }

    @Override
    public void clearPreUi() {
        hideAll();
    }

    @Override
    public void post(Object arg) {
        // Completion callback: closes any progress dialog and stops loading.
        dismissPostLoading();
        stopLoading();
    }

    protected void showPostLoading() {
        PostLoadingDialog postLoading = (PostLoadingDialog) getChildFragmentManager()
                .findFragmentByTag("POST_LOADING");
        // Adds a dialog only when none is attached under the tag, so repeated calls keep a single
        // dialog; commitAllowingStateLoss lets this run even after state has been saved.
        if (postLoading == null || !postLoading.isAdded()) {
            PostLoadingDialog newPostLoading = new PostLoadingDialog();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(newPostLoading, "POST_LOADING")
                    .commitAllowingStateLoss();
        }

    }

    protected void dismissPostLoading() {
        DialogFragment postLoading = (DialogFragment) getChildFragmentManager()
                .findFragmentByTag("POST_LOADING");
        // Does nothing when no dialog is attached, so callers can call it unconditionally.
        if (postLoading != null && postLoading.isAdded()) {
            postLoading.dismiss();
        }
    }

    @Override
    public void showPostPrepareUi() {
        showPostLoading();
    }

    @Override
    public void showPostSuccessUi() {

    }

    @Override
    public void showPostFailureUi(String msg) {

    }

    @Override
    public void clearPostUi() {
        dismissPostLoading();
    }

    protected void onRetry() {
        startLoading();
    }

    protected void onViewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error) {
            // Shows the loading view before retrying so that the error layout is replaced at once.
            showLoadingView();
            onRetry();
        } else {
            Object mustLogin = v.getTag(R.id.login_check);
            // Blocks the click only when the user is not logged in and the tag is Boolean true;
            // untagged views and views tagged false reach onViewClick.
            if (!AppManager.hasLogin(getContext())
                && mustLogin != null
                && mustLogin instanceof Boolean
                && (Boolean) mustLogin) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                onViewClick(v);
            }
        }
    }

    /**
     * Has an effect only after the view exists, because getView() is null before that; ids not
     * found in the layout are skipped.
     */
    protected void setMustLoginView(@IdRes int... ids) {
        View root = getView();
        if (root != null) {
            for (int id : ids) {
                View v = Views.find(root, id);
                if (v != null) {
                    v.setTag(R.id.login_check, true);
                }
            }
        }
    }
}
