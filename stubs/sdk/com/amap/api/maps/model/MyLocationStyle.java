/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps). The registry's build of that SDK draws
 * with native libraries on a device, which this JVM host lacks, so this stand-in gives the app the
 * members it calls and shows the markers given to the map as text (title and coordinates).
 */
package com.amap.api.maps.model;

/** How the map shows the device's own location. */
public class MyLocationStyle {
  private long interval;
  private int myLocationType;

  /** Milliseconds between location updates. */
  public MyLocationStyle interval(long interval) {
    this.interval = interval;
    return this;
  }

  public MyLocationStyle myLocationType(int type) {
    this.myLocationType = type;
    return this;
  }
}
