package com.telvivo.mzgs.util;

import android.icu.text.Transliterator;

/** 汉字转拼音 */
public class HanziToPinyin {

  private static Transliterator sTransliterator;

  /**
   * Pinyin of the text without tones, syllables separated by spaces; other characters are kept
   * (e.g. "漫展2024" gives "man zhan2024"). "#" for null or empty text.
   */
  public static synchronized String getPinyin(String text) {
    if (Preconditions.isNullOrEmpty(text)) {
      return "#";
    }
    if (sTransliterator == null) {
      sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }
    String pinyin = sTransliterator.transliterate(text).trim();
    return pinyin.isEmpty() ? "#" : pinyin;
  }
}
