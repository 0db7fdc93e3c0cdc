package com.telvivo.mzgs.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner shown while an action is sent. Touches outside it do not close it.
 */
public class PostLoadingDialog extends DialogFragment {

    public PostLoadingDialog() {}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(getContext()));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
