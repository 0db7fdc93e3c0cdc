/*
 * Stand-in for the AMap location SDK (com.amap.api.location). The registry's build of that SDK
 * needs native libraries and a device, which this JVM host lacks, so this stand-in gives the app
 * the members it calls and reports one fix read from stubs/location.properties (see
 * AMapLocationClient).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Locates the device. startLocation() reports one fix on the main thread, read from the UTF-8 file
 * stubs/location.properties under the working directory (keys country, province, city, district,
 * lat, lon); a key that is missing there, or the whole file, falls back to the defaults below.
 */
public class AMapLocationClient {
  private static final String SETTINGS = "stubs/location.properties";
  private static final String DEFAULT_COUNTRY = "中国";
  private static final String DEFAULT_PROVINCE = "上海市";
  private static final String DEFAULT_CITY = "上海市";
  private static final String DEFAULT_DISTRICT = "黄浦区";
  private static final String DEFAULT_LAT = "31.2304";
  private static final String DEFAULT_LON = "121.4737";

  private final Handler handler = new Handler(Looper.getMainLooper());
  private AMapLocationClientOption option;
  private AMapLocationListener listener;

  public AMapLocationClient(Context context) {
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  public void startLocation() {
    final AMapLocation fix = readFix();
    handler.post(new Runnable() {
      @Override public void run() {
        if (listener != null) listener.onLocationChanged(fix);
      }
    });
  }

  /** Stops locating: a fix not yet delivered is dropped. */
  public void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    listener = null;
  }

  private static AMapLocation readFix() {
    Properties settings = new Properties();
    File file = new File(SETTINGS);
    if (file.isFile()) {
      try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
        settings.load(in);
      } catch (IOException e) {
        settings.clear();
      }
    }
    AMapLocation fix = new AMapLocation("lbs");
    fix.setAddress(settings.getProperty("country", DEFAULT_COUNTRY),
        settings.getProperty("province", DEFAULT_PROVINCE),
        settings.getProperty("city", DEFAULT_CITY),
        settings.getProperty("district", DEFAULT_DISTRICT));
    fix.setLatitude(Double.parseDouble(settings.getProperty("lat", DEFAULT_LAT)));
    fix.setLongitude(Double.parseDouble(settings.getProperty("lon", DEFAULT_LON)));
    fix.setTime(System.currentTimeMillis());
    return fix;
  }
}
