package com.telvivo.mzgs.util;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

/**
 * 意图 intents 相关， 数据传递
 */
public class Intents {

  /** intent 提取序列化数据， 相当于kv的方式提取 */
  public static <T extends Serializable> T getSerialData(Intent intent, String key) {
    // The cast is unchecked. A value of another type fails with ClassCastException at the caller's
    // assignment, not here.
    return (T) intent.getSerializableExtra(key);
  }

  /** 提取 bundle 中的 T */
  public static <T extends Serializable> T getSerialData(Bundle args, String key) {
    // Yields null instead of throwing when the bundle is null or empty.
    return (Preconditions.isNullOrEmpty(args)) ? null : (T) args.getSerializable(key);
  }

  /** bundle提取Serial map 对象, 参数传递 */
  public static <T extends Map<String, String>> T getSerialStrMap(Bundle args, String key) {
    // The stored map is returned as is. Its key and value types are not checked.
    return (Preconditions.isNullOrEmpty(args)) ? null : (T) args.getSerializable(key);
  }

  /** bundle提取Serial map 对象, 参数传递 */
  public static <T extends Map<Object, Object>> T getSerialObjMap(Bundle args, String key) {
    return (Preconditions.isNullOrEmpty(args)) ? null : (T) args.getSerializable(key);
  }
}
