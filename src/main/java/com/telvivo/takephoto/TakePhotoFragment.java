/*
 * Forwards activity results to one TakePhoto, created on first use, and holds at most one
 * permission-gated call between the request and its answer. Subclasses override the three take
 * callbacks. The default takeFail also shows the message as a toast.
 */
package com.telvivo.takephoto;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * A dialog fragment that takes photos or picks images through its TakePhoto: the camera and
 * picker results and the permission answers come back here, and end in takeSuccess, takeFail or
 * takeCancel, which subclasses override.
 */
public class TakePhotoFragment extends DialogFragment implements InvokeListener {

    private static final String TAG = TakePhotoFragment.class.getSimpleName();

    private TakePhoto takePhoto;

    /** The call waiting for a permission answer. */
    private InvokeParam invokeParam;

    public TakePhoto getTakePhoto() {
        // Created on first use, so onActivityResult can forward a result even when no caller has
        // asked for the TakePhoto yet.
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(this, invokeParam.getPermissions());
        // Only WAIT stores the call. On GRANTED the caller runs it at once, and on any other
        // answer nothing is kept.
        if (type == PermissionManager.TPermissionType.WAIT) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes, or answers that arrive with no stored call, are ignored.
        if (type == null || invokeParam == null) {
            return;
        }
        InvokeParam param = invokeParam;
        // Cleared before running, so one answer runs a stored call once and a later answer finds
        // none.
        invokeParam = null;
        if (type == PermissionManager.TPermissionType.GRANTED) {
            param.invoke();
        } else {
            // A refusal, or a cancelled request with no grant results, fails with an empty result
            // and the no-permission message.
            takeFail(TResult.of(new ArrayList<TImage>()), TExceptionType.TYPE_NO_PERMISSION.getStringValue());
        }
    }

    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: " + result.getImages().size() + " image(s)");
    }

    /** Tells the user why nothing was taken. */
    public void takeFail(TResult result, String msg) {
        Log.w(TAG, "takeFail: " + msg);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }
}
