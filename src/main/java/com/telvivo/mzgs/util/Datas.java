/*
 * Turns alternating key-value varargs into a Bundle, a map or a JSON string, and turns Bundles and
 * object maps back into string maps. Each varargs builder rejects an odd count and reads two items
 * per loop pass, skipping any pair whose key or value fails its check. The map builders use
 * LinkedHashMap, so entries keep argument order.
 */
package com.telvivo.mzgs.util;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据Data相关， 转换、封装
 */
public class Datas {

  /** 键值对封装为bundle, 方便传参 */
  public static Bundle argsBundleOf(String... keyValues) {
    // A null bundle makes the overload below create a new Bundle.
    return argsBundleOf(null, keyValues);
  }

  /**
   * Writes into the given bundle when one is passed, so keys already in it stay unless the same
   * key is written again.
   */
  public static Bundle argsBundleOf(Bundle bundle, String... keyValues) {
    // An odd count would leave the last key without a value, so it is rejected before anything is
    // written.
    if (keyValues.length % 2 != 0) {
      throw new IllegalStateException("must be key-value pair");
    } else {
      if (bundle == null) {
        bundle = new Bundle();
      }
      // The loop header adds one and the body adds one more, so each pass reads index i as the key
      // and i+1 as the value.
      for (int i = 0, len = keyValues.length; i < len; i++) {
        String key, value;
        key = keyValues[i++];
        value = keyValues[i];
        // A pair is skipped when Preconditions.isNullOrEmpty is true for its key or its value,
        // e.g. ("a","1","b","") yields only a=1.
        if (!Preconditions.isNullOrEmpty(key) && !Preconditions.isNullOrEmpty(value)) {
          bundle.putString(key, value);
        }
      }
      return bundle;
    }
  }

  /** 键值对转换为 map, 方便在其他地方传参 */
  public static HashMap<String, String> argsStrOf(String... keyValues) {
    if (keyValues.length % 2 != 0) {
      throw new IllegalStateException("must be key-value pair");
    } else {
      // Declared as HashMap but built as LinkedHashMap, so iteration follows argument order; a
      // repeated key keeps its first position and takes the last value.
      HashMap<String, String> argMap = new LinkedHashMap<>();
      for (int i = 0, len = keyValues.length; i < len; i++) {
        String key, value;
        key = keyValues[i++];
        value = keyValues[i];
        if (!Preconditions.isNullOrEmpty(key) && !Preconditions.isNullOrEmpty(value)) {
          argMap.put(key, value);
        }
      }
      return argMap;
    }
  }

  /** 键值对转换为 map, 方便在其他地方传参 */
  public static HashMap<Object, Object> argsObjOf(Object... keyValues) {
    if (keyValues.length % 2 != 0) {
      throw new IllegalStateException("must be key-value pair");
    } else {
      HashMap<Object, Object> argMap = new LinkedHashMap<>();
      for (int i = 0, len = keyValues.length; i < len; i++) {
        Object key, value;
        key = keyValues[i++];
        value = keyValues[i];
        // Only null is filtered here, so empty strings and other empty objects are kept, unlike
        // the String builders.
        if (key != null && value != null) {
          argMap.put(key, value);
        }
      }
      return argMap;
    }
  }

  /** 构建map.用于表单的构建， 保证key构建的顺序与实参交错传递的顺序保持一致 */
  public static Map<String, String> paramsOf(String... keyValues) {
    if (keyValues.length % 2 != 0) {
      throw new IllegalStateException("must be key-value pair");
    } else {
      Map<String, String> paramMap = new LinkedHashMap<>();
      for (int i = 0, len = keyValues.length; i < len; i++) {
        String key, value;
        key = keyValues[i++];
        value = keyValues[i];
        if (!Preconditions.isNullOrEmpty(key) && !Preconditions.isNullOrEmpty(value)) {
          paramMap.put(key, value);
        }
      }
      // Callers get a read-only view; put or remove on it throws UnsupportedOperationException.
      return Collections.unmodifiableMap(paramMap);
    }
  }

  /** 请求json 构建req json */
  public static String paramsJsonOf(String... keyValues) {
    if (keyValues.length % 2 != 0) {
      throw new IllegalStateException("must be key-value pair");
    } else {
      JSONObject params = new JSONObject();
      for (int i = 0, len = keyValues.length; i < len; i++) {
        String key, value;
        key = keyValues[i++];
        value = keyValues[i];
        // A failed put is logged by Jsons.put and that pair is left out; no input pairs at all
        // gives "{}".
        if (!Preconditions.isNullOrEmpty(key) && !Preconditions.isNullOrEmpty(value)) {
          Jsons.put(params, key, value);
        }
      }
      return params.toString();
    }
  }

  public static Map<String, String> mapfrom(Map<Object, Object> maps) {
    // A plain HashMap, so the input map's order is not kept.
    Map<String, String> result = new HashMap<>();
    for (Map.Entry<Object, Object> entry : maps.entrySet()) {
      String key, value;
      // A null key or value throws NullPointerException here, and keys with equal toString results
      // collapse into one entry.
      key = entry.getKey().toString();
      value = entry.getValue().toString();
      result.put(key, value);
    }
    return result;
  }


  /** 获取get: query 参数 */
  public static Map<String, String> paramsOf(Bundle args) {
    Map<String, String> paramMap = null;
    // A null or empty bundle returns null rather than an empty map, so callers must check for
    // null.
    if (args != null && !args.isEmpty()) {
      paramMap = new LinkedHashMap<>();
      for (String key : args.keySet()) {
        Object object = args.get(key);
        // Only String values are copied; other value types are dropped.
        if (object instanceof String) {
          paramMap.put(key, (String) object);
        }
      }
    }
    return paramMap;
  }

  /** bundle 提取成map, 其余地方传参 */
  public static Map<String, String> argsOf(Bundle args) {
    // Follows the same steps as paramsOf(Bundle): null for a null or empty bundle, and String
    // values only.
    Map<String, String> paramMap = null;
    if (args != null && !args.isEmpty()) {
      paramMap = new LinkedHashMap<>();
      for (String key : args.keySet()) {
        Object object = args.get(key);
        if (object instanceof String) {
          paramMap.put(key, (String) object);
        }
      }
    }
    return paramMap;
  }
}
