/*
 * Stand-in for the Umeng push SDK (com.umeng.message). No registry serves that SDK, so this
 * stand-in gives the app the members it uses. Registering gives this device a token, made once and
 * kept in the stand-in's own SharedPreferences; no push message ever arrives.
 */
package com.umeng.message;

/** The outcome of {@link PushAgent#register}. */
public interface IUmengRegisterCallback {

  void onSuccess(String deviceToken);

  void onFailure(String errCode, String errDesc);
}
