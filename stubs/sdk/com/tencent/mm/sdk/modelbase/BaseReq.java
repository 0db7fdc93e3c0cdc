/*
 * Stand-in for the old WeChat open SDK (package com.tencent.mm.sdk). No registry serves that SDK,
 * so this stand-in gives the app the members it calls, answering as a phone without WeChat: not
 * installed, nothing sent, nothing paid.
 */
package com.tencent.mm.sdk.modelbase;

/** A request the app hands to WeChat (or WeChat to the app). */
public abstract class BaseReq {
}
