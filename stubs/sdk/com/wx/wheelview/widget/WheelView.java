/*
 * Stand-in for the wheelview widget (com.wx.wheelview). No registry serves that library, so this
 * stand-in gives the app the members it calls, as a small working wheel built on the platform's
 * NumberPicker.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of items. The position starts at 0, the first item. When the user turns the
 * wheel, the listener gets the new position and its item; setting new data keeps the position
 * where the new list allows it (else the last item) and calls no listener.
 */
public class WheelView<T> extends NumberPicker {
  private Skin skin;
  private ArrayWheelAdapter<T> adapter;
  private List<T> data = new ArrayList<>();
  private OnWheelItemSelectedListener<T> listener;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A wheel is turned, not typed into.
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    setWrapSelectorWheel(false);
    setOnValueChangedListener(new OnValueChangeListener() {
      @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null && newVal < data.size()) listener.onItemSelected(newVal, data.get(newVal));
      }
    });
  }

  /** The look; NumberPicker's own is the Holo one. */
  public void setSkin(Skin skin) {
    this.skin = skin;
  }

  public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
    this.adapter = adapter;
    setWheelData(data);
  }

  /** The wheel keeps a copy of the list. */
  public void setWheelData(List<T> list) {
    data = new ArrayList<>(list);
    String[] texts = new String[Math.max(data.size(), 1)];
    texts[0] = "";
    for (int i = 0; i < data.size(); i++) {
      texts[i] = adapter != null ? adapter.getText(data.get(i)) : String.valueOf(data.get(i));
    }
    // The displayed values must never be shorter than the range, so they go first when the
    // range shrinks and last when it grows.
    setDisplayedValues(null);
    setMinValue(0);
    setMaxValue(texts.length - 1);
    setDisplayedValues(texts);
    setWrapSelectorWheel(false);
  }

  public int getCurrentPosition() {
    return getValue();
  }

  public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
    this.listener = listener;
  }

  public interface OnWheelItemSelectedListener<T> {
    void onItemSelected(int position, T t);
  }

  public enum Skin {
    Holo
  }
}
