/*
 * Stand-in for the Umeng push SDK (com.umeng.message). No registry serves that SDK, so this
 * stand-in gives the app the members it uses. Registering gives this device a token, made once and
 * kept in the stand-in's own SharedPreferences; no push message ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
  private static final String PREFS = "umeng_push_stand_in";
  private static final String KEY_TOKEN = "device_token";

  private final Context context;

  private PushAgent(Context context) {
    this.context = context.getApplicationContext();
  }

  /** All state is in the preferences, so each call may hand out a fresh agent. */
  public static PushAgent getInstance(Context context) {
    return new PushAgent(context);
  }

  /** The device token, or "" before the first registration. */
  public String getRegistrationId() {
    return prefs().getString(KEY_TOKEN, "");
  }

  /**
   * Registers this device for push. The first registration makes a 44-character token and keeps
   * it; later ones give back the same token. The callback gets it on the main thread.
   */
  public void register(final IUmengRegisterCallback callback) {
    String token = getRegistrationId();
    if (token.isEmpty()) {
      token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "")
          .substring(0, 44);
      prefs().edit().putString(KEY_TOKEN, token).commit();
    }
    final String deviceToken = token;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        callback.onSuccess(deviceToken);
      }
    });
  }

  private SharedPreferences prefs() {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}
