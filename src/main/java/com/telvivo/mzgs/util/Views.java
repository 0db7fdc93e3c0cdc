package com.telvivo.mzgs.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.IdRes;
import android.view.View;

/** view 查找等 */
public class Views {

  @SuppressWarnings("unchecked")
  public static <T extends View> T find(View root, @IdRes int id) {
    return (T) root.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T find(Activity activity, @IdRes int id) {
    return (T) activity.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T find(Dialog dialog, @IdRes int id) {
    return (T) dialog.findViewById(id);
  }

  public static boolean isVisible(View view) {
    return view.getVisibility() == View.VISIBLE;
  }
}
