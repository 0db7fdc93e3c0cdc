/*
 * Shares one Gson instance, which is allowed because Gson is thread-safe.
 */
package com.telvivo.mzgs.util;

import com.google.gson.Gson;

/** 共用的 Gson */
public class Gsons {

  private static final Gson GSON = new Gson();

  public static Gson get() {
    return GSON;
  }
}
