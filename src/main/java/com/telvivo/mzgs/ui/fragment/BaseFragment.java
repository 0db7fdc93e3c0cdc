package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivo.mzgs.contract.BaseContract;

/**
 * Fragment that is the view of a presenter. Subclasses build their layout in
 * {@link #onBuildView} and set it up in {@link #onInitView}. A loading view and an empty view,
 * when set, lie over the layout and are shown by {@link #showLoadingView()} and
 * {@link #showEmptyView()}. Loading starts the first time the fragment is shown to the user.
 */
public abstract class BaseFragment<P extends BaseContract.BaseIPresenter> extends Fragment
        implements BaseContract.BaseIView<P> {

    protected P presenter;

    /**
     * The layout from {@link #onBuildView}, under the loading and empty views.
     */
    private View mContent;
    private View mLoadingView;
    private View mEmptyView;
    private boolean mShown;

    @Override
    public void bindPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    /**
     * The fragment's own layout; none by default.
     */
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Called with the layout from {@link #onBuildView} once {@link #getView()} is set.
     */
    public void onInitView(View root) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mContent = onBuildView(inflater, container, savedInstanceState);
        if (mContent != null) {
            root.addView(mContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addOverlay(root, mLoadingView);
        addOverlay(root, mEmptyView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(mContent != null ? mContent : view);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstShow();
    }

    /**
     * Called once, the first time the fragment is resumed while visible to the user.
     */
    protected void onFirstShow() {
    }

    protected void startLoading() {
        if (presenter != null) {
            presenter.start();
        }
    }

    protected void stopLoading() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * Inflates the layout as the loading view, hidden until {@link #showLoadingView()}.
     */
    protected void setLoadingView(@LayoutRes int layout) {
        mLoadingView = inflateOverlay(layout);
    }

    /**
     * Inflates the layout as the empty view, hidden until {@link #showEmptyView()}.
     */
    protected void setEmptyView(@LayoutRes int layout) {
        mEmptyView = inflateOverlay(layout);
    }

    protected View getLoadingView() {
        return mLoadingView;
    }

    protected View getEmptyView() {
        return mEmptyView;
    }

    protected void showLoadingView() {
        setVisible(mEmptyView, false);
        setVisible(mLoadingView, true);
    }

    protected void showEmptyView() {
        setVisible(mLoadingView, false);
        setVisible(mEmptyView, true);
    }

    protected void hideAll() {
        setVisible(mLoadingView, false);
        setVisible(mEmptyView, false);
    }

    private void checkFirstShow() {
        if (!mShown && isResumed() && getUserVisibleHint()) {
            mShown = true;
            onFirstShow();
        }
    }

    private View inflateOverlay(@LayoutRes int layout) {
        View v = LayoutInflater.from(getContext()).inflate(layout, new FrameLayout(getContext()), false);
        v.setVisibility(View.GONE);
        return v;
    }

    /**
     * Adds the view on top of the root, taking it from the root of an earlier view if needed.
     */
    private static void addOverlay(FrameLayout root, View overlay) {
        if (overlay != null) {
            if (overlay.getParent() != null) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            root.addView(overlay);
        }
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
