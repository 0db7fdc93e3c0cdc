/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, the 6.x API). No registry serves that
 * SDK, so this stand-in gives the app the members it uses. Sharing hands content to another app
 * (WeChat, QQ, Weibo), which this machine lacks: a share reports onError, never onResult.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen Weibo opens (as the app's WBShareActivity) to hand back a share's outcome. No Weibo
 * is here to send one, so there is nothing to read: it finishes.
 */
public class WBShareCallBackActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
