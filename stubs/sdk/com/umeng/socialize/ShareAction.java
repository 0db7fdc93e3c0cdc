/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, the 6.x API). No registry serves that
 * SDK, so this stand-in gives the app the members it uses. Sharing hands content to another app
 * (WeChat, QQ, Weibo), which this machine lacks: a share reports onError, never onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** Builds one share and sends it: new ShareAction(activity).setPlatform(..).with..().share(). */
public class ShareAction {
  private final Activity activity;
  private SHARE_MEDIA platform;
  private String title;
  private String text;
  private String targetUrl;
  private UMImage media;
  private UMShareListener callback;

  public ShareAction(Activity activity) {
    this.activity = activity;
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction withTitle(String title) {
    this.title = title;
    return this;
  }

  public ShareAction withText(String text) {
    this.text = text;
    return this;
  }

  public ShareAction withTargetUrl(String url) {
    this.targetUrl = url;
    return this;
  }

  public ShareAction withMedia(UMImage image) {
    this.media = image;
    return this;
  }

  public ShareAction setCallback(UMShareListener listener) {
    this.callback = listener;
    return this;
  }

  /**
   * Would open the platform's app with the content. That app is not installed here, so the
   * callback gets onError on the main thread.
   */
  public void share() {
    if (callback == null) return;
    final UMShareListener listener = callback;
    final SHARE_MEDIA target = platform;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        listener.onError(target, new Throwable("没有安装应用: " + target));
      }
    });
  }
}
