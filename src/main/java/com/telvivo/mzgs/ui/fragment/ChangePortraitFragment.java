/*
 * Shows the user's current avatar and changes or saves it through a picker dialog. The menu's
 * "more" item opens ImagePickerDialog with a limit of 1, and the dialog's save button is shown
 * once the dialog appears. Clicks inside the dialog come back to onClick. The camera button starts
 * a capture with request code 1, and the save button writes the avatar on screen to shared
 * pictures storage. A chosen image, either a picker result under request code 0 or a captured
 * photo, goes through handleImg. handleImg shows the image, returns its path to the host activity
 * and finishes it.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ChangePortraitContract;
import com.telvivo.mzgs.ui.dialog.ImagePickerDialog;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Images;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.DefaultCameraModule;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.github.evderel.baserecyclerview.util.Predications;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class ChangePortraitFragment extends AppFragment<ChangePortraitContract.IPresenter> implements ChangePortraitContract.IView, ImagePickerDialog.onClickListener {
    private ImageView mAvatar;
    private DefaultCameraModule mCameraModule;
    private static final String TAG = ChangePortraitFragment.class.getSimpleName();

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_portrait, container, false);
    }

    @Override
    public void onInitView(View root) {
        setHasOptionsMenu(true);
        mAvatar = Views.find(root, R.id.avatar);
        mAvatar.setDrawingCacheEnabled(true);
        // The remote avatar is loaded only for a logged-in user; otherwise the view keeps whatever
        // the layout gives it.
        if (AppManager.hasLogin(getContext())){
            String avatar = AppManager.getUserInfo(getContext()).headimg;
            Glides.loadFormUrl(avatar, mAvatar);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.portrait_more, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()){
            case R.id.more:
                ImagePickerDialog pickerDialog = new ImagePickerDialog();
                Bundle args = new Bundle();
                args.putInt("limit",1);
                pickerDialog.setArguments(args);
                pickerDialog.setClickListener(this);
                pickerDialog.show(getChildFragmentManager(), null);
                // The listener is set after show(), and its callback uses the dialog's own view
                // tree to reveal the save button.
                pickerDialog.setShowListener(new ImagePickerDialog.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Views.find(((Dialog) dialog),R.id.save).setVisibility(View.VISIBLE);
                    }
                });
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onClick(DialogInterface dialog, View v) {
        if (v.getId() == R.id.camera){
            // Kept in a field because onActivityResult needs this same module to turn the camera
            // result into an image.
            mCameraModule = new ImmediateCameraModule();
            startActivityForResult(mCameraModule.getCameraIntent(getContext()), 1);
        }else if (v.getId() == R.id.save){
            // The bitmap is taken from what the view is showing now, so it saves the loaded avatar
            // and not a file. A null result, for example when nothing has loaded yet, is reported
            // and nothing is written.
            Bitmap bitmap = Images.drawableToBitmap(mAvatar.getDrawable());
            if (bitmap == null){
                Msgs.shortToast(getContext(),"头像保存失败");
                Logger.e(TAG, "头像保存失败1");
                return;
            }
            try {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(),"Comic-Imgs");
                mediaStorageDir.mkdirs();
                // Files are named by date and time to the minute, so two saves in the same minute
                // use the same name and FileOutputStream replaces the earlier file.
                File avatar = new File(mediaStorageDir,DateFormat.format("yyyy-MM-dd HH:mm", new Date(System.currentTimeMillis())) + ".jpg");
                FileOutputStream fos = new FileOutputStream(avatar);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                Logger.e(TAG,"头像保存 SUCCESS>>>" + avatar.getAbsolutePath());
                Msgs.shortToast(getContext(), "头像保存成功:" + avatar.getAbsolutePath());
                // The media scan adds the new file to the system media index so gallery apps can
                // list it; the callback only logs the path and URI.
                MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{avatar.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("ImagePicker", "File " + path + " was scanned successfully: " + uri);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e(TAG, "头像保存失败2222" + e.getMessage());
                Msgs.shortToast(getContext(), "头像保存失败");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancelled pick or capture, is ignored. For request code 0,
        // only the first image from the picker is used.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                handleImg(ImagePicker.getImages(data).get(0).getPath());
            } else if (requestCode == 1) {
                mCameraModule.getImage(getContext(), data, new OnImageReadyListener() {
                    @Override
                    public void onImageReady(List<Image> resultImages) {
                        // An empty or null image list from the camera module leaves the screen
                        // unchanged.
                        if (!Predications.isNullOrEmpty(resultImages)) {
                            handleImg(resultImages.get(0).getPath());
                        }
                    }
                });
            }
        }
    }

    /**
     * The path is shown in the view and also returned as the "value" extra. The host activity is
     * then finished, so no further choice happens on this screen.
     */
    private void handleImg(String path){
        Logger.e(TAG,"path===>" + path);
        Glides.loadFromResource(path, mAvatar);
        Intent data = new Intent();
        data.putExtra("value",path);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
