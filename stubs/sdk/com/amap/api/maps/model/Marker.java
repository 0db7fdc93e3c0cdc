/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps). The registry's build of that SDK draws
 * with native libraries on a device, which this JVM host lacks, so this stand-in gives the app the
 * members it calls and shows the markers given to the map as text (title and coordinates).
 */
package com.amap.api.maps.model;

/** A marker on the map, made by AMap.addMarker. Its info window shows its title. */
public class Marker {
  private final MarkerOptions options;
  private final Runnable onChange;
  private boolean infoWindowShown;

  /** onChange redraws the map that holds the marker. */
  public Marker(MarkerOptions options, Runnable onChange) {
    this.options = options;
    this.onChange = onChange;
  }

  public void showInfoWindow() {
    infoWindowShown = true;
    onChange.run();
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  public LatLng getPosition() {
    return options.getPosition();
  }

  public String getTitle() {
    return options.getTitle();
  }
}
