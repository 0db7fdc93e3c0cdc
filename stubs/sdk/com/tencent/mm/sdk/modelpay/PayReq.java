/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A WeChat pay request; the fields come from the app's server. */
public class PayReq extends BaseReq {

  public String appId;
  public String partnerId;
  public String prepayId;
  public String nonceStr;
  public String timeStamp;
  public String packageValue;
  public String sign;
  public String extData;
}
