/*
 * Stand-in for the AMap location SDK (com.amap.api.location). The registry's build of that SDK
 * needs native libraries and a device, which this JVM host lacks, so this stand-in gives the app
 * the members it calls and reports one fix read from stubs/location.properties (see
 * AMapLocationClient).
 */
package com.amap.api.location;

import android.location.Location;

/** A fix with its address; error code 0 means it is good. */
public class AMapLocation extends Location {
  private int errorCode;
  private String country;
  private String province;
  private String city;
  private String district;

  AMapLocation(String provider) {
    super(provider);
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getCountry() {
    return country;
  }

  public String getProvince() {
    return province;
  }

  public String getCity() {
    return city;
  }

  public String getDistrict() {
    return district;
  }

  void setAddress(String country, String province, String city, String district) {
    this.country = country;
    this.province = province;
    this.city = city;
    this.district = district;
  }
}
