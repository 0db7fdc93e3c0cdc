/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps). The registry's build of that SDK draws
 * with native libraries on a device, which this JVM host lacks, so this stand-in gives the app the
 * members it calls and shows the markers given to the map as text (title and coordinates).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/** The map a SupportMapFragment shows: its markers and its my-location settings. */
public class AMap {
  private final List<Marker> markers = new ArrayList<>();
  private final UiSettings uiSettings = new UiSettings();
  private MyLocationStyle myLocationStyle;
  private boolean myLocationEnabled;
  /** Redraws the fragment's view; null while there is no view. */
  private Runnable onChange;
  private final Runnable changed = new Runnable() {
    @Override public void run() {
      if (onChange != null) onChange.run();
    }
  };

  AMap() {
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, changed);
    markers.add(marker);
    changed.run();
    return marker;
  }

  public void setMyLocationStyle(MyLocationStyle style) {
    myLocationStyle = style;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  void setOnChange(Runnable onChange) {
    this.onChange = onChange;
  }

  /** Each marker as its coordinates, under its title while its info window is shown. */
  String describe() {
    StringBuilder text = new StringBuilder();
    for (Marker marker : markers) {
      if (text.length() > 0) text.append("\n\n");
      if (marker.isInfoWindowShown() && marker.getTitle() != null) {
        text.append(marker.getTitle()).append('\n');
      }
      LatLng position = marker.getPosition();
      if (position != null) text.append(position.latitude).append(", ").append(position.longitude);
    }
    return text.toString();
  }
}
