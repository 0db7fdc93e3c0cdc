package com.telvivo.mzgs;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in on port 80 (stubs/hosts maps the app's hosts there). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
  protected BackendServer server;

  @Before
  public void startServer() throws Exception {
    server = BackendServer.start(80);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Idles the main looper until the condition holds: replies arrive on io threads and are observed on it. */
  public static void waitUntil(Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + 10000;
    try {
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle();
        if (condition.call()) {
          return;
        }
        Thread.sleep(20);
      }
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    fail("condition not met in 10 s");
  }
}
