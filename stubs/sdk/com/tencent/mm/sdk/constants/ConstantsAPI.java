/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

  /** The type of a pay request and of its response. */
  int COMMAND_PAY_BY_WX = 5;
}
