/*
 * Hashes text to MD5 over its UTF-8 bytes and prints each byte as two hex digits.
 */
package com.telvivo.mzgs.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 消息摘要 */
public class MsgDigests {

  /** md5, 32位小写十六进制 */
  public static String md5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
      StringBuilder hex = new StringBuilder(digest.length * 2);
      for (byte b : digest) {
        // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" and not as a
        // sign-extended value.
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide MD5, so this is not expected to happen.
      throw new IllegalStateException(e);
    }
  }
}
