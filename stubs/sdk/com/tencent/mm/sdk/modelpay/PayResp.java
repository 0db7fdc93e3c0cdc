/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat's answer to a {@link PayReq}: errCode 0 means paid. */
public class PayResp extends BaseResp {

  @Override public int getType() {
    return ConstantsAPI.COMMAND_PAY_BY_WX;
  }
}
