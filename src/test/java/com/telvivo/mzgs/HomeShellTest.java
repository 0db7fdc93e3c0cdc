/*
 * Drives the home screen under Robolectric against the test server set up by ServerTest, and
 * checks the shell around the pages rather than the pages' contents. Each test builds a fresh
 * MainActivity through launch. It then acts through views, menu clicks or activity callbacks, and
 * checks widget state or the Intent the activity asked to start. Tests that need a signed-in user
 * call logIn before launch, so the activity is built with that session already in place.
 */
package com.telvivo.mzgs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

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
import com.telvivo.mzgs.util.Perms;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's shell: tabs, title, search, the up icon, the drawer and back. */
public class HomeShellTest extends ServerTest {

  /**
   * setup runs the activity through create, start, resume and visible, so the action bar, the
   * options menu and the drawer exist before a test touches them.
   */
  private MainActivity launch() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void tabsMoveTitleAndSearchType() {
    MainActivity activity = launch();
    BottomNavigationView tabs = activity.findViewById(R.id.bottom_navi_view);
    ViewPager pager = activity.findViewById(R.id.vp);
    // The title is read from the action bar's custom view, so this cast holds only while
    // MainActivity puts a TextView there.
    TextView title = (TextView) activity.getSupportActionBar().getCustomView();

    // Selecting a bottom tab moves the pager with it: the comic show tab is page 2, and a search
    // started from that page carries type "1".
    tabs.setSelectedItemId(R.id.action_comic_show);
    assertEquals(2, pager.getCurrentItem());
    assertEquals("漫展", title.getText().toString());
    shadowOf(activity).clickMenuItem(R.id.action_search);
    Intent search = assertStarted(activity, SearchActivity.class);
    // The extra is looked up under this exact key. A lookup under any other spelling returns null
    // and fails the check.
    assertEquals("1", search.getStringExtra("searchtType"));

    tabs.setSelectedItemId(R.id.action_discovery);
    assertEquals(1, pager.getCurrentItem());
    assertEquals("发现", title.getText().toString());
    shadowOf(activity).clickMenuItem(R.id.action_search);
    // The discovery tab is page 1, and a search started from it carries type "0". nextStarted is
    // used here because assertStarted already checked the first search launch.
    assertEquals("0", nextStarted(activity).getStringExtra("searchtType"));
  }

  @Test
  public void permissionsGrantedKeepTheHomeScreenACancelledRequestClosesIt() {
    MainActivity activity = launch();
    // A granted phone-state result leaves the activity running. The empty arrays that follow, as
    // delivered for a cancelled request, make it finish.
    activity.onRequestPermissionsResult(Perms.PERMISSION_REQUEST, new String[] {Manifest.permission.READ_PHONE_STATE},
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertFalse(activity.isFinishing());
    activity.onRequestPermissionsResult(Perms.PERMISSION_REQUEST, new String[0], new int[0]);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void upOpensLoginWhenLoggedOut() {
    MainActivity activity = launch();
    // No logIn call is made in this test, so the up action leads to the login screen rather than
    // the drawer.
    activity.onSupportNavigateUp();
    assertStarted(activity, LoginActivity.class);
  }

  @Test
  public void drawerShowsUserOpensScreensAndClosesOnBack() {
    logIn("1");
    MainActivity activity = launch();
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    // Logged in as user 1, the same up action opens the drawer. settle runs before isDrawerOpen so
    // the drawer's pending work completes first.
    activity.onSupportNavigateUp();
    settle(activity);
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    assertEquals("喵仔小明", ((TextView) activity.findViewById(R.id.myName)).getText().toString());
    assertEquals("周末都在漫展", ((TextView) activity.findViewById(R.id.sign)).getText().toString());

    // Back while the drawer is open only closes the drawer; the activity must not finish.
    activity.onBackPressed();
    settle(activity);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    assertFalse(activity.isFinishing());

    // rows, items and rowScreens are parallel arrays matched by index: a drawer header row, a
    // navigation menu item and the screen both should start.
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
      // Index 2 is the one split pair: its header row starts MyStarActivity, while its menu item
      // starts MyCollectionActivity. Every other index expects the same screen from both.
      assertStarted(activity, i == 2 ? MyCollectionActivity.class : rowScreens[i]);
    }
  }
}
