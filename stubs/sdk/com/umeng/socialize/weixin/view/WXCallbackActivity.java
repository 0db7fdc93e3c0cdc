/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, the 6.x API). No registry serves that
 * SDK, so this stand-in gives the app the members it uses. Sharing hands content to another app
 * (WeChat, QQ, Weibo), which this machine lacks: a share reports onError, never onResult.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens (as the app's wxapi.WXEntryActivity) to hand back a share's outcome.
 * No WeChat is here to send one, so there is nothing to read: it finishes.
 */
public class WXCallbackActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
