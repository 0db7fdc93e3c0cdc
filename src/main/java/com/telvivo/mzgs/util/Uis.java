/*
 * Shows and hides the soft keyboard through InputMethodManager.
 */
package com.telvivo.mzgs.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** 界面相关: 软键盘 */
public class Uis {

  /** 弹出软键盘 */
  public static void showSoftInput(EditText editText) {
    // The field takes focus first, because the keyboard is shown for the view that has focus.
    editText.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  /** 收起软键盘 */
  public static void hideSoftInput(View view) {
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Any view in the window will do, since only its window token is used; a view that is not
    // attached has no token, and then nothing is hidden.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
