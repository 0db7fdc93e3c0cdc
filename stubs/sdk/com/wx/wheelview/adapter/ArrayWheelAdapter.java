/*
 * Stand-in for the wheelview widget (com.wx.wheelview). No registry serves that library, so this
 * stand-in gives the app the members it calls, as a small working wheel built on the platform's
 * NumberPicker.
 */
package com.wx.wheelview.adapter;

import android.content.Context;

/** Shows each item of a wheel's data as its text. */
public class ArrayWheelAdapter<T> {

  public ArrayWheelAdapter(Context context) {
  }

  /** The text the wheel shows for one item. */
  public String getText(T item) {
    return String.valueOf(item);
  }
}
