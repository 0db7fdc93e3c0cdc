/*
 * Reads device facts through a Context: the telephony device id, the screen size in pixels, and
 * the app's own version name from the package manager.
 */
package com.telvivo.mzgs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** 基本工具类 */
public class Utils {
  public static final String TAG = Utils.class.getSimpleName();

  /** 获取设备号 */
  @SuppressLint("HardwareIds")
  public static String getDeviceId(@NonNull Context ctxt) {
    // TelephonyManager.getDeviceId needs READ_PHONE_STATE at runtime and throws SecurityException
    // without it.
    TelephonyManager tm = (TelephonyManager) ctxt.getSystemService(Context.TELEPHONY_SERVICE);
    return tm.getDeviceId();
  }

  /** 获取屏幕大小 [0 宽度，1 高度] */
  public static int[] getDisplaySize(Context ctxt) {
    // Index 0 holds the width and index 1 the height, e.g. {1080, 1920}, taken from the Resources
    // display metrics.
    int[] size = new int[2];
    DisplayMetrics dm = ctxt.getResources().getDisplayMetrics();
    size[0] = dm.widthPixels;
    size[1] = dm.heightPixels;
    return size;
  }

  /** 获取当前app 版本号名称 */
  public static String getVersionName(Context ctxt){
    // Starts as an empty string, so a failed package lookup returns "" rather than null.
    String versionName = "";
    try {
      PackageManager pm = ctxt.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(ctxt.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }
}
