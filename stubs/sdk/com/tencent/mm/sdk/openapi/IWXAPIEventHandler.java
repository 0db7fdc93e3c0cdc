/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what {@link IWXAPI#handleIntent} reads: a request from WeChat or a response to one. */
public interface IWXAPIEventHandler {

  void onReq(BaseReq req);

  void onResp(BaseResp resp);
}
