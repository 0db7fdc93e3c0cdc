/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps). The registry's build of that SDK draws
 * with native libraries on a device, which this JVM host lacks, so this stand-in gives the app the
 * members it calls and shows the markers given to the map as text (title and coordinates).
 */
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A fragment that shows one {@link AMap}: here a text view listing its markers. */
public class SupportMapFragment extends Fragment {
  private final AMap map = new AMap();
  private TextView text;

  public SupportMapFragment() {
  }

  public static SupportMapFragment newInstance(AMapOptions options) {
    return new SupportMapFragment();
  }

  /** The map, ready as soon as the fragment exists. */
  public AMap getMap() {
    return map;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
    text = new TextView(inflater.getContext());
    text.setPadding(pad, pad, pad, pad);
    map.setOnChange(new Runnable() {
      @Override public void run() {
        text.setText(map.describe());
      }
    });
    text.setText(map.describe());
    return text;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    map.setOnChange(null);
    text = null;
  }
}
