/*
 * Typed findViewById wrappers: the result is cast to the type the caller assigns it to, so a wrong
 * type throws ClassCastException at the call site, and an unknown id gives null.
 */
package com.telvivo.mzgs.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.IdRes;
import android.view.View;

/** view 查找等 */
public class Views {

  public static <T extends View> T find(View root, @IdRes int id) {
    return root.findViewById(id);
  }

  public static <T extends View> T find(Activity activity, @IdRes int id) {
    return activity.findViewById(id);
  }

  public static <T extends View> T find(Dialog dialog, @IdRes int id) {
    return dialog.findViewById(id);
  }

  public static boolean isVisible(View view) {
    // INVISIBLE and GONE both count as not visible, and the parents' visibility is not checked.
    return view.getVisibility() == View.VISIBLE;
  }
}
