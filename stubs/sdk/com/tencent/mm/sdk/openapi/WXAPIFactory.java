/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

  private WXAPIFactory() {}

  /** This machine has no WeChat, so the handle answers: not installed, API level 0, nothing sent. */
  public static IWXAPI createWXAPI(Context context, String appId) {
    return new IWXAPI() {
      @Override public boolean registerApp(String id) {
        // Registering needs the WeChat app.
        return false;
      }

      @Override public boolean isWXAppInstalled() {
        return false;
      }

      @Override public int getWXAppSupportAPI() {
        return 0;
      }

      @Override public boolean openWXApp() {
        return false;
      }

      @Override public boolean sendReq(BaseReq req) {
        return false;
      }

      @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // No WeChat, so no intent carries anything from it.
        return false;
      }
    };
  }
}
