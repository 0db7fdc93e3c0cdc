package com.telvivo.mzgs.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** 友盟分享 */
public class UmengSocialUtil {

  /**
   * Shares a link card (title, text, url and, when given, a picture) to one platform. The outcome
   * reaches the listener on the main thread.
   */
  public static void socialShare(Activity activity, SHARE_MEDIA platform, String title, String text,
      String url, String imgUrl, UMShareListener listener) {
    ShareAction action = new ShareAction(activity)
        .setPlatform(platform)
        .withTitle(title)
        .withText(text)
        .withTargetUrl(url)
        .setCallback(listener);
    if (!TextUtils.isEmpty(imgUrl)) {
      action.withMedia(new UMImage(activity, imgUrl));
    }
    action.share();
  }
}
