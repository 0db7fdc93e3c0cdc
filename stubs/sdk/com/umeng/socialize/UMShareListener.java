/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, the 6.x API). No registry serves that
 * SDK, so this stand-in gives the app the members it uses. Sharing hands content to another app
 * (WeChat, QQ, Weibo), which this machine lacks: a share reports onError, never onResult.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The outcome of one share, reported on the main thread. */
public interface UMShareListener {

  void onResult(SHARE_MEDIA platform);

  void onError(SHARE_MEDIA platform, Throwable t);

  void onCancel(SHARE_MEDIA platform);
}
