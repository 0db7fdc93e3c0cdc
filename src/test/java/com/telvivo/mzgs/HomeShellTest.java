package com.telvivo.mzgs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.solvefen.version.lib.activity.UpdateActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.MineMessageActivity;
import com.telvivo.mzgs.ui.activity.MyCollectionActivity;
import com.telvivo.mzgs.ui.activity.MyStarActivity;
import com.telvivo.mzgs.ui.activity.MyWatchesActivity;
import com.telvivo.mzgs.ui.activity.OrderMyActivity;
import com.telvivo.mzgs.ui.activity.PersonInfoActivity;
import com.telvivo.mzgs.ui.activity.SearchActivity;
import com.telvivo.mzgs.ui.activity.SettingActivity;
import com.telvivo.mzgs.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's shell: tabs, title, search, the up icon, the drawer and back. */
public class HomeShellTest extends ServerTest {

  private MainActivity launch() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  static void logIn() {
    Prefs.get(RuntimeEnvironment.getApplication())
        .pushString("UserInfo", "{\"userId\":\"1\",\"nickname\":\"漫迷小明\",\"sign\":\"爱漫展\",\"sex\":\"1\"}").done();
  }

  /** The next screen started by the activity, past the update screen that the version check may open. */
  static Intent nextStarted(Activity activity) {
    Intent next;
    do {
      next = shadowOf(activity).getNextStartedActivity();
    } while (next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName()));
    return next;
  }

  static void assertStarted(Activity activity, Class<?> screen) {
    Intent next = nextStarted(activity);
    assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
  }

  /** Lets the drawer's slide run: it moves as the window is drawn. */
  static void settle(Activity activity) {
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      activity.getWindow().getDecorView().draw(canvas);
    }
  }

  @Test
  public void tabsMoveTitleAndSearchType() {
    MainActivity activity = launch();
    BottomNavigationView tabs = activity.findViewById(R.id.bottom_navi_view);
    ViewPager pager = activity.findViewById(R.id.vp);
    TextView title = (TextView) activity.getSupportActionBar().getCustomView();

    tabs.setSelectedItemId(R.id.action_comic_show);
    assertEquals(2, pager.getCurrentItem());
    assertEquals("漫展", title.getText().toString());
    shadowOf(activity).clickMenuItem(R.id.action_search);
    Intent search = nextStarted(activity);
    assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    assertEquals("1", search.getStringExtra("searchtType"));

    tabs.setSelectedItemId(R.id.action_discovery);
    assertEquals(1, pager.getCurrentItem());
    assertEquals("发现", title.getText().toString());
    shadowOf(activity).clickMenuItem(R.id.action_search);
    assertEquals("0", nextStarted(activity).getStringExtra("searchtType"));
  }

  @Test
  public void upOpensLoginWhenLoggedOut() {
    MainActivity activity = launch();
    activity.onSupportNavigateUp();
    assertStarted(activity, LoginActivity.class);
  }

  @Test
  public void drawerShowsUserOpensScreensAndClosesOnBack() {
    logIn();
    MainActivity activity = launch();
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    activity.onSupportNavigateUp();
    settle(activity);
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    assertEquals("漫迷小明", ((TextView) activity.findViewById(R.id.myName)).getText().toString());
    assertEquals("爱漫展", ((TextView) activity.findViewById(R.id.sign)).getText().toString());

    activity.onBackPressed();
    settle(activity);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    assertFalse(activity.isFinishing());

    int[] rows = {R.id.fl_person_info, R.id.fl_mine_message, R.id.fl_mine_collect, R.id.fl_mine_watches,
        R.id.fl_mine_orders, R.id.fl_system_setting};
    int[] items = {R.id.mine_info, R.id.mine_message, R.id.mine_collection, R.id.mine_watches,
        R.id.mine_orders, R.id.mine_setting};
    Class<?>[] rowScreens = {PersonInfoActivity.class, MineMessageActivity.class, MyStarActivity.class,
        MyWatchesActivity.class, OrderMyActivity.class, SettingActivity.class};
    NavigationView menu = activity.findViewById(R.id.nav_view);
    for (int i = 0; i < rows.length; i++) {
      activity.findViewById(rows[i]).performClick();
      assertStarted(activity, rowScreens[i]);
      menu.getMenu().performIdentifierAction(items[i], 0);
      assertStarted(activity, i == 2 ? MyCollectionActivity.class : rowScreens[i]);
    }
  }
}
