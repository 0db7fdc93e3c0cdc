package com.telvivo.mzgs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.solvefen.version.lib.activity.UpdateActivity;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Gsons;
import com.telvivo.mzgs.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in on port 80 (stubs/hosts maps the app's hosts there). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
  protected BackendServer server;

  @Before
  public void startServer() throws Exception {
    server = BackendServer.start(80);
    // the FileProvider keeps its roots, made from an earlier test's folders, in a static cache
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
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

  public static <A extends Activity> A open(Class<A> screen, Intent intent) {
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** The screen the tap started, started as the app starts it. */
  public static <A extends Activity> A open(Activity from, Class<A> screen) {
    return open(screen, assertStarted(from, screen));
  }

  public static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  public static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  public static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  public static void waitToast(String text) {
    try {
      waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    } catch (AssertionError e) {
      throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast(), e);
    }
  }

  /** Keeps the session as LoginPresenter does after a login: the user's info from the server. */
  public static void logIn(String userId) {
    UserInfo user = AppManager.get().getMzgsService().userInfo(Datas.paramsJsonOf("id", userId))
        .blockingFirst().getData();
    AppManager.mUserInfo = user;
    Prefs.get(App.get()).pushString("UserInfo", Gsons.get().toJson(user)).done();
  }

  /** The next screen started by the activity, past the update screen that the version check may open. */
  public static Intent nextStarted(Activity activity) {
    Intent next;
    do {
      next = shadowOf(activity).getNextStartedActivity();
    } while (next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName()));
    return next;
  }

  public static Intent assertStarted(Activity activity, Class<?> screen) {
    Intent next = nextStarted(activity);
    assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    return next;
  }

  /** Lets animations run (the drawer slides as the window is drawn). */
  public static void settle(Activity activity) {
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      activity.getWindow().getDecorView().draw(canvas);
    }
  }
}
