/*
 * Shows a dialog pinned to the bottom of the screen with three choices: take a photo with the
 * camera, pick images from the gallery, or cancel. Picked images go back to the caller through the
 * setResult callback. Each time the dialog is built, a new temp file on external storage becomes
 * the camera target. The base fragment's TakePhoto does the capture or pick and then calls
 * takeSuccess, takeFail or takeCancel, and each of these closes the dialog. The remaining pick
 * count is limit minus Constant.limit.
 */
package com.telvivo.takephoto;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SelectImageDialogFragment extends TakePhotoFragment implements View.OnClickListener {

    private TakePhoto takePhoto;
    private File mFile;
    private Uri mImageUri;
    private int limit;
    private setResult mResult;

    /**
     * Callback and limit live only in fields, so after re-creation the no-arg constructor runs and
     * onCreate restores them.
     */
    @SuppressLint("ValidFragment")
    public SelectImageDialogFragment(setResult result, int limit){
        mResult = result;
        this.limit = limit;
    }

    /** Used when the system re-creates the dialog; the host activity is then the caller. */
    public SelectImageDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on re-creation: limit comes from saved state, and mResult is taken from the host
        // only if it implements setResult, so the host must implement it for results to arrive.
        if (savedInstanceState != null) {
            limit = savedInstanceState.getInt("limit");
            if (getActivity() instanceof setResult) mResult = (setResult) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("limit", limit);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Named by the current time in milliseconds, so each dialog gets its own capture file
        // under external storage.
        File file = new File(Environment.getExternalStorageDirectory() ,
                "/temp/"+System.currentTimeMillis()+".jpg");
        // The parent directory must exist before the camera can write the file.
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        mFile = file;
        mImageUri = Uri.fromFile(file);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉Dialog的标题
        dialog.setContentView(R.layout.dialogfragment_select_img);
        dialog.findViewById(R.id.take_photo)      .setOnClickListener(this);
        dialog.findViewById(R.id.select_photo)      .setOnClickListener(this);
        dialog.findViewById(R.id.cancle)      .setOnClickListener(this);

        // Compression is set up with a default-built CompressConfig before any capture or pick
        // starts.
        takePhoto = getTakePhoto();
        CompressConfig config = new CompressConfig.Builder().create();
        takePhoto.onEnableCompress(config,false);
        //设置宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // A factor of 1.0 spans the full display width; with gravity BOTTOM the dialog sits on the
        // screen's bottom edge.
        p.width = (int) (d.getWidth() * 1.0);
        p.gravity = Gravity.BOTTOM;
        p.windowAnimations = R.style.popwin_anim_style;
        window.setAttributes(p);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_photo) {
            // When limit equals Constant.limit there is no room left, so a toast is shown instead
            // of opening the camera, e.g. 9 and 9 give 0.
            if((limit-Constant.limit)==0){
                Toast.makeText(getActivity(),"选则图片达到上限",Toast.LENGTH_LONG).show();
            }else {
                takePhoto.onPickFromCapture(mImageUri);
            }
        } else if (id == R.id.select_photo) {
            if((limit-Constant.limit)==0){
                Toast.makeText(getActivity(),"选则图片达到上限",Toast.LENGTH_LONG).show();
                // Unlike the camera branch, the gallery branch also closes the dialog when the
                // limit is reached.
                dismiss();
            }else {
                // Asks for at most the remaining count, e.g. limit 9 and Constant.limit 3 allow 6
                // images.
                takePhoto.onPickMultiple(limit - Constant.limit);
            }
        } else if (id == R.id.cancle) {
            dismiss();
        } else if (id == R.id.save) {
        }
    }

    @Override
    public void takeCancel() {
        // Each result callback closes the dialog first, then passes the outcome on to the base
        // class.
        dismiss();
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        dismiss();
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {

        dismiss();
        ArrayList<TImage> images = result.getImages();
        // mResult must be set, either by the constructor or by onCreate from the host, or this
        // throws NullPointerException.
        mResult.setResult(images);
        super.takeSuccess(result);
    }

    /**
     * A host activity implementing this still gets results after the dialog is re-created.
     */
    public interface setResult {

        public void setResult(ArrayList<TImage> image);
    }
}
