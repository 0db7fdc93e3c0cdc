/*
 * Stand-in for the esafirm android-image-picker 1.x (com.esafirm.imagepicker). No registry serves
 * that library, so this stand-in gives the app the members it calls, as a small working picker
 * built on the system's own gallery (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE).
 */
package com.esafirm.imagepicker.features.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Takes one photo with the system camera: getCameraIntent asks for a capture into a new file, and
 * getImage, given the result of that same intent, hands that file back.
 */
public class DefaultCameraModule {
  private String currentImagePath;

  /** An ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT is (a uri of) a new file under the app's pictures dir. */
  public Intent getCameraIntent(Context context) {
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    if (dir == null) dir = context.getCacheDir();
    dir.mkdirs();
    String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    File file = new File(dir, "IMG_" + stamp + ".jpg");
    currentImagePath = file.getAbsolutePath();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Uri target = Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // from Android 7 a file: uri may not leave the app: the camera writes through the app's FileProvider
      target = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
    return intent;
  }

  /** Hands back the file the camera wrote, on the calling thread; empty if it wrote none. */
  public void getImage(Context context, Intent intent, OnImageReadyListener imageReadyListener) {
    List<Image> images = new ArrayList<>();
    if (currentImagePath != null) {
      File file = new File(currentImagePath);
      if (file.isFile() && file.length() > 0) {
        images.add(new Image(0, file.getName(), file.getAbsolutePath()));
      }
    }
    imageReadyListener.onImageReady(images);
  }
}
