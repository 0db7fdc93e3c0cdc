/*
 * Bottom comment menu: onCreateDialog builds an AlertDialog from pop_menu2 with this fragment as
 * its show listener, so onShow can make reply, report and delete close the menu and report the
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
 * Bottom menu of a comment: reply, report and delete.
 */
public class PopMenu2Dialog extends BaseDialog {

    public PopMenu2Dialog() {}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.pop_menu2)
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
        registerClickEvent(R.id.reply, R.id.report, R.id.delete);
        super.onShow(dialog);
    }
}
