/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, the 6.x API). No registry serves that
 * SDK, so this stand-in gives the app the members it uses. Sharing hands content to another app
 * (WeChat, QQ, Weibo), which this machine lacks: a share reports onError, never onResult.
 */
package com.umeng.socialize.bean;

/** The platforms a share can go to. */
public enum SHARE_MEDIA {
  WEIXIN,
  WEIXIN_CIRCLE,
  QQ,
  QZONE,
  SINA
}
