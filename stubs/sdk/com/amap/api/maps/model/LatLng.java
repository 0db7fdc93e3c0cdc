/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps). The registry's build of that SDK draws
 * with native libraries on a device, which this JVM host lacks, so this stand-in gives the app the
 * members it calls and shows the markers given to the map as text (title and coordinates).
 */
package com.amap.api.maps.model;

/** A point in degrees. */
public class LatLng {
  public final double latitude;
  public final double longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
