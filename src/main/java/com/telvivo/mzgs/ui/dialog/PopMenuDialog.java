/*
 * Bottom post menu: onCreateDialog builds an AlertDialog from pop_menu with this fragment as its
 * show listener, so onShow can make star, share, report and delete close the menu and report the
 * click.
 */
package com.telvivo.mzgs.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.telvivo.mzgs.R;

/**
 * Bottom menu of a post: star, share, report and delete.
 */
public class PopMenuDialog extends BaseDialog {

    public PopMenuDialog() {}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.pop_menu)
                .create();
        dialog.setOnShowListener(this);
        Window w = dialog.getWindow();
        if (w != null) w.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The views exist only once the dialog is shown, so they are wired before the outside show
        // listener hears of it.
        registerClickEvent(R.id.star, R.id.share, R.id.report, R.id.delete);
        super.onShow(dialog);
    }
}
