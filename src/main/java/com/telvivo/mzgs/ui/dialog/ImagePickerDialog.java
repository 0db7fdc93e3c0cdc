/*
 * Shows a bottom-anchored dialog with album, camera, cancel and save buttons. The album button
 * launches a multi-select image picker preloaded with earlier selections. onCreate reads the
 * preselected images and the selection cap from the arguments. onShow wires the button listeners,
 * and every click dismisses the dialog before passing the click to the optional listener set
 * through setClickListener.
 */
package com.telvivo.mzgs.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.util.Intents;
import com.telvivo.mzgs.util.Views;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;

/**
 * @function 图片选择Dialog
 */

public class ImagePickerDialog extends DialogFragment implements DialogInterface.OnShowListener,
                                                                 View.OnClickListener {
    /**
     * Maximum number of images the picker may return; onCreate overwrites it from the "limit"
     * argument, falling back to 9 when the key is absent.
     */
    private int limit = 9;
    private ArrayList<Image> mSelectedItems;
    private OnShowListener mShowListener;
    private onClickListener mClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before creation, because args.getInt below is called without a
        // null check.
        final Bundle args = getArguments();
        mSelectedItems = Intents.getSerialData(args, "entities");
        // Keeps the picker's origin list non-null, so a missing "entities" argument starts the
        // picker with nothing preselected.
        if (mSelectedItems == null) mSelectedItems = new ArrayList<>();
        limit = args.getInt("limit", 9);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.image_picker)
                .create();
        dialog.setOnShowListener(this);
        Window w;
        if ((w = dialog.getWindow()) != null) {
            w.setGravity(Gravity.BOTTOM);
        }

        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Buttons are looked up here rather than in onCreateDialog because an AlertDialog installs
        // its setView layout only when it is first shown.
        Dialog d = getDialog();
        Views.find(d, R.id.album).setOnClickListener(this);
        Views.find(d, R.id.camera).setOnClickListener(this);
        Views.find(d, R.id.cancel).setOnClickListener(this);
        Views.find(d, R.id.save).setOnClickListener(this);

        if (mShowListener != null) mShowListener.onShow(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album:
                // The picker is started from the parent fragment with request code 0, so the
                // chosen images return to that fragment's result handling rather than to this
                // dialog.
                ImagePicker.create(getParentFragment())
                        .folderMode(true)
                        .folderTitle("文件夹")
                        .imageTitle("图片")
                        .imageDirectory("Comic")
                        .origin(mSelectedItems)
                        .multi()
                        .limit(limit)
                        .start(0);
                break;

            case R.id.camera:
                break;

            case R.id.save:
                break;

            case R.id.cancel:
                break;
        }

        // Runs after the switch for every id, including the three empty cases, so any button
        // closes the dialog before the listener hears of the click.
        dismiss();
        if (mClickListener != null) mClickListener.onClick(getDialog(), v);
    }

    public void setClickListener(onClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.mShowListener = showListener;
    }

    public interface onClickListener {
        void onClick(DialogInterface dialog, View which);
    }

    public interface OnShowListener {
        void onShow(DialogInterface dialog);
    }
}
