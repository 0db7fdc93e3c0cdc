package com.telvivo.mzgs.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** 权限相关 */
public class Perms {
  public static final String TAG = Perms.class.getSimpleName();

  /** 请求码 */
  public static final int PERMISSION_REQUEST = 0;

  /** 需要权限列表 */
  private static final String[] PERMISSIONS = {
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION
  };

  /** 校验所有的权限numgrantresults */
  public static boolean hasAllGranted(@NonNull int[] grantResults) {
    // An empty array returns false: Android passes empty results when a request is cancelled.
    // Verify that each required permission has been granted, otherwise return false.
    for (int result : grantResults) {
      // Stops at the first result that is not granted.
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return grantResults.length > 0;
  }

  /** 是否拥有所有权限 */
  public static boolean hasAllGranted(Context ctxt) {
    // Every entry in PERMISSIONS must be granted. One missing entry returns false.
    for (String permission : PERMISSIONS) {
      int result = ContextCompat.checkSelfPermission(ctxt, permission);
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /** 校验权限 */
  public static void checkPermissions(Activity ctxt) {
    // The whole list is requested again, not only the missing ones. The answer arrives in
    // onRequestPermissionsResult with PERMISSION_REQUEST.
    if (!hasAllGranted(ctxt)) {
      ActivityCompat.requestPermissions(ctxt, PERMISSIONS, PERMISSION_REQUEST);
    }
  }
}
