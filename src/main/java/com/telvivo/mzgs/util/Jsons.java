/*
 * Writes a key-value pair into a JSONObject, logging a JSONException instead of throwing it.
 */
package com.telvivo.mzgs.util;

import org.json.JSONException;
import org.json.JSONObject;

/** json 相关 */
public class Jsons {
  private static final String TAG = Jsons.class.getSimpleName();

  /** json 写操作 */
  public static void put(JSONObject where, String key, Object value) {
    try {
      where.put(key, value);
    } catch (JSONException e) {
      // The caller gets no signal of the failure beyond the log line.
      Logger.e(TAG, e.getMessage());
    }
  }
}
