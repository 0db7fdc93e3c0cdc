package com.telvivo.mzgs.util;

import android.app.Application;
import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The Application. Registers this device for Umeng push and keeps the device token under
 * "umeng_deviceToken", which login and register send.
 */
public class App extends Application {
  private static final String TAG = App.class.getSimpleName();

  private static App sInstance;

  public static Context get() {
    return sInstance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    sInstance = this;
    PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        Prefs.get(App.this).pushString("umeng_deviceToken", deviceToken).done();
      }

      @Override
      public void onFailure(String errCode, String errDesc) {
        Logger.e(TAG, "push register failed: " + errCode + " " + errDesc);
      }
    });
  }
}
