/*
 * Stand-in for the AMap location SDK (com.amap.api.location). The registry's build of that SDK
 * needs native libraries and a device, which this JVM host lacks, so this stand-in gives the app
 * the members it calls and reports one fix read from stubs/location.properties (see
 * AMapLocationClient).
 */
package com.amap.api.location;

public interface AMapLocationListener {

  /** Called on the main thread with each fix. */
  void onLocationChanged(AMapLocation location);
}
