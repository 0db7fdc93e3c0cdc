package com.telvivo.mzgs.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.telvivo.mzgs.util.Views;

/**
 * Dialog whose subclass registers the views whose clicks close it and reach the click listener.
 * Subclasses make their dialog call {@link #onShow(DialogInterface)}, which tells the show
 * listener; views of the dialog can be looked up from then on.
 */
public abstract class BaseDialog extends DialogFragment implements DialogInterface.OnShowListener {

    private OnClickListener mClickListener;
    private OnShowListener mShowListener;

    private final View.OnClickListener mViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(getDialog(), v);
            }
        }
    };

    public void setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setOnShowListener(OnShowListener showListener) {
        mShowListener = showListener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mShowListener != null) {
            mShowListener.onShow(dialog);
        }
    }

    /**
     * Makes the views with these ids close the dialog and report the click. Call it once the
     * dialog is shown.
     */
    protected void registerClickEvent(@IdRes int... ids) {
        Dialog dialog = getDialog();
        for (int id : ids) {
            View v = Views.find(dialog, id);
            if (v != null) {
                v.setOnClickListener(mViewClickListener);
            }
        }
    }

    public interface OnClickListener {
        void onClick(DialogInterface dialog, View v);
    }

    public interface OnShowListener {
        void onShow(DialogInterface dialog);
    }
}
