/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps). The registry's build of that SDK draws
 * with native libraries on a device, which this JVM host lacks, so this stand-in gives the app the
 * members it calls and shows the markers given to the map as text (title and coordinates).
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

  private BitmapDescriptorFactory() {
  }

  /** An icon from a drawable resource. */
  public static BitmapDescriptor fromResource(int resourceId) {
    return new BitmapDescriptor(resourceId);
  }
}
