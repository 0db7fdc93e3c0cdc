/*
 * Reads and writes the default SharedPreferences; each get() makes a new Prefs with its own
 * pending editor, so writes chained on one instance are saved together by done(), and writes made
 * on another instance are not part of that save.
 */
package com.telvivo.mzgs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写. push* calls chain and are saved by done().
 * Keys: "UserInfo", "searchHis", "isPush", "umeng_deviceToken".
 */
public class Prefs {

  private final SharedPreferences mPrefs;
  private SharedPreferences.Editor mEditor;

  private Prefs(Context ctxt) {
    mPrefs = PreferenceManager.getDefaultSharedPreferences(ctxt.getApplicationContext());
  }

  public static Prefs get(Context ctxt) {
    return new Prefs(ctxt);
  }

  /** 读取字符串, 没有时为 "" */
  public String pullString(String key) {
    return mPrefs.getString(key, "");
  }

  public boolean pullBoolean(String key) {
    return mPrefs.getBoolean(key, false);
  }

  public Prefs pushString(String key, String value) {
    editor().putString(key, value);
    return this;
  }

  public Prefs pushBoolean(String key, boolean value) {
    editor().putBoolean(key, value);
    return this;
  }

  /** 提交写入 */
  public void done() {
    if (mEditor != null) {
      // commit writes synchronously on the calling thread; clearing mEditor lets the next push
      // start a new batch.
      mEditor.commit();
      mEditor = null;
    }
  }

  private SharedPreferences.Editor editor() {
    if (mEditor == null) {
      mEditor = mPrefs.edit();
    }
    return mEditor;
  }
}
