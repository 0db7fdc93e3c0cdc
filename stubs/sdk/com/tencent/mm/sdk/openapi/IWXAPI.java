/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat, made by {@link WXAPIFactory#createWXAPI}. */
public interface IWXAPI {

  boolean registerApp(String appId);

  boolean isWXAppInstalled();

  /** The WeChat build's API level; 0 when WeChat is absent. */
  int getWXAppSupportAPI();

  boolean openWXApp();

  /** Hands a request to WeChat; false when it could not be handed over. */
  boolean sendReq(BaseReq req);

  /**
   * Reads what WeChat sent back in the intent that started a callback screen and hands it to the
   * handler; false when the intent holds nothing from WeChat.
   */
  boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
