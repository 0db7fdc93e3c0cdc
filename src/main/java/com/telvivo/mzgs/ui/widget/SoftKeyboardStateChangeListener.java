package com.telvivo.mzgs.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard comes up or goes down, judged from how much of the window the
 * root view's visible frame leaves uncovered. Add it to the root's ViewTreeObserver.
 */
public class SoftKeyboardStateChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRoot;
    private final Rect mFrame = new Rect();
    private boolean mShown;
    private OnSoftKeyboardStateChangeListener mListener;

    public SoftKeyboardStateChangeListener(View root) {
        mRoot = root;
    }

    public void setListener(OnSoftKeyboardStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        mRoot.getWindowVisibleDisplayFrame(mFrame);
        int windowHeight = mRoot.getRootView().getHeight();
        // More than a quarter of the window covered is taken as the keyboard, not the system bars.
        boolean shown = windowHeight - mFrame.height() > windowHeight / 4;
        if (shown != mShown) {
            mShown = shown;
            if (mListener != null) {
                if (shown) {
                    mListener.onShow();
                } else {
                    mListener.onHide();
                }
            }
        }
    }

    public interface OnSoftKeyboardStateChangeListener {
        void onShow();

        void onHide();
    }
}
