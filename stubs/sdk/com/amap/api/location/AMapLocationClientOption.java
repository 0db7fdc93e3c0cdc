/*
 * Stand-in for the AMap location SDK (com.amap.api.location). The registry's build of that SDK
 * needs native libraries and a device, which this JVM host lacks, so this stand-in gives the app
 * the members it calls and reports one fix read from stubs/location.properties (see
 * AMapLocationClient).
 */
package com.amap.api.location;

/** How a client locates; the stand-in keeps the values and reports one fix whatever they are. */
public class AMapLocationClientOption {
  private static AMapLocationProtocol locationProtocol;

  private AMapLocationMode locationMode;
  private boolean gpsFirst;
  private long httpTimeOut;
  private long interval;
  private boolean needAddress;
  private boolean onceLocation;
  private boolean onceLocationLatest;
  private boolean sensorEnable;
  private boolean wifiScan;
  private boolean locationCacheEnable;

  public enum AMapLocationMode {
    Hight_Accuracy
  }

  public enum AMapLocationProtocol {
    HTTP
  }

  /** Applies to every client in the process. */
  public static void setLocationProtocol(AMapLocationProtocol protocol) {
    locationProtocol = protocol;
  }

  public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
    locationMode = mode;
    return this;
  }

  public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
    this.gpsFirst = gpsFirst;
    return this;
  }

  public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
    this.httpTimeOut = httpTimeOut;
    return this;
  }

  public AMapLocationClientOption setInterval(long interval) {
    this.interval = interval;
    return this;
  }

  public AMapLocationClientOption setNeedAddress(boolean needAddress) {
    this.needAddress = needAddress;
    return this;
  }

  public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
    this.onceLocation = onceLocation;
    return this;
  }

  public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
    this.onceLocationLatest = onceLocationLatest;
    return this;
  }

  public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
    this.sensorEnable = sensorEnable;
    return this;
  }

  public AMapLocationClientOption setWifiScan(boolean wifiScan) {
    this.wifiScan = wifiScan;
    return this;
  }

  public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
    this.locationCacheEnable = locationCacheEnable;
    return this;
  }
}
