/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A response WeChat hands back to the app. errCode is 0 (ErrCode.ERR_OK) when the request
 * succeeded; plain public fields, as in the SDK.
 */
public abstract class BaseResp {

  public int errCode;
  public String errStr;

  /** Which request this answers: one of the ConstantsAPI.COMMAND_ values. */
  public abstract int getType();

  public interface ErrCode {
    int ERR_OK = 0;
  }
}
