/*
 * Groups small callback interfaces; Post hands one untyped argument to its receiver.
 */
package com.telvivo.mzgs.util;

/** 通用回调 */
public interface CommonCallback {

  interface Post {
    void post(Object arg);
  }
}
