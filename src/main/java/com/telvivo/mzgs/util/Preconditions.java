/*
 * Null-or-empty checks for text, collections, maps and Bundles; the overload is chosen by static
 * type, so a bare null argument needs a cast to pick one.
 */
package com.telvivo.mzgs.util;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

/** 判空 */
public class Preconditions {

  public static boolean isNullOrEmpty(CharSequence str) {
    // A string of spaces counts as not empty, since only the length is checked.
    return str == null || str.length() == 0;
  }

  public static boolean isNullOrEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isNullOrEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  public static boolean isNullOrEmpty(Bundle bundle) {
    return bundle == null || bundle.isEmpty();
  }
}
