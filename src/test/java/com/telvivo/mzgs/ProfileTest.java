/*
 * Tests the logged-in user's profile, its edit screens and the settings screens, against the
 * backend server that ServerTest starts for each test. Each test logs in as user "1", reaches a
 * screen through the home screen's drawer, and drives its views and menu items. It hands each
 * finished screen's result back to the screen that started it with the shadow's receiveResult.
 * Then it polls with waitUntil until the server store's user record and the shown text agree. The
 * field request links edit to back, so each back must follow the edit that opened its screen.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.telvivo.mzgs.adapter.AddrAdapter;
import com.telvivo.mzgs.ui.activity.AboutActivity;
import com.telvivo.mzgs.ui.activity.AddrSelectActivity;
import com.telvivo.mzgs.ui.activity.ChangeAdressActivity;
import com.telvivo.mzgs.ui.activity.ChangeBirthdayActivity;
import com.telvivo.mzgs.ui.activity.ChangeNameActivity;
import com.telvivo.mzgs.ui.activity.ChangePortraitActivity;
import com.telvivo.mzgs.ui.activity.ChangeSexActivity;
import com.telvivo.mzgs.ui.activity.ChangeSignActivity;
import com.telvivo.mzgs.ui.activity.FeedBackActivity;
import com.telvivo.mzgs.ui.activity.HelpActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.PersonInfoActivity;
import com.telvivo.mzgs.ui.activity.SettingActivity;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Prefs;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;

import backend.Store;

import static com.telvivo.mzgs.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own profile and its edits, from the home screen's drawer; settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends ServerTest {

  /**
   * The home screen built by the latest fromDrawerIntent call; each drawer opening replaces it
   * with a fresh one.
   */
  private MainActivity home;

  /**
   * Takes the store's monitor, as feedbackAndMessageSent also does, because server threads change
   * the store while the test reads it.
   */
  private Store.User me() {
    synchronized (server.store()) {
      return server.store().user("1");
    }
  }

  /** Opens a drawer row of the home screen and starts the screen it opens. */
  private <T extends Activity> T fromDrawer(int row, Class<T> screen) {
    // The screen is built from the intent the drawer tap produced, so any extras the home screen
    // put on it reach the new activity.
    return Robolectric.buildActivity(screen, fromDrawerIntent(row, screen)).setup().get();
  }

  /**
   * Builds a new home screen on every call, so a screen opened twice in one test shows fresh state
   * from the server and session. assertStarted skips any update screen the version check opened.
   */
  private Intent fromDrawerIntent(int row, Class<?> screen) {
    home = Robolectric.buildActivity(MainActivity.class).setup().get();
    home.findViewById(row).performClick();
    return assertStarted(home, screen);
  }

  private PersonInfoActivity openProfile() {
    PersonInfoActivity info = fromDrawer(R.id.fl_person_info, PersonInfoActivity.class);
    // The profile fills its rows when the server's reply arrives on the main looper; a non-empty
    // name is taken as the sign that the reply has been shown.
    waitUntil(() -> !text(info, R.id.name).isEmpty());
    return info;
  }

  /** The colour at the middle of what the image view shows, or 0 while it shows nothing. */
  static int shownColor(ImageView view) {
    Drawable d = view.getDrawable();
    // A drawable with no intrinsic size cannot be drawn into a bitmap of its own size, so it
    // counts as showing nothing.
    if (d == null || d.getIntrinsicWidth() <= 0) return 0;
    Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    d.setBounds(0, 0, b.getWidth(), b.getHeight());
    d.draw(new Canvas(b));
    // The drawable is drawn at its intrinsic size and the centre pixel is read; for an 8 by 8
    // image that is pixel (4, 4).
    return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
  }

  /** The same colour, give or take what a JPEG encoding changes. */
  static boolean near(int a, int b) {
    // Alpha is ignored and the three channel differences are summed. For example, rgb(200, 30, 30)
    // against rgb(196, 33, 31) gives 4 + 3 + 1 = 8, which is under 12, so the two count as near.
    return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
        + Math.abs(Color.blue(a) - Color.blue(b)) < 12;
  }

  static int colorAt(String url) throws Exception {
    try (InputStream in = new URL(url).openStream()) {
      // Only the top-left pixel is read, which stands for the whole image when the image is of one
      // colour, as those written by image are.
      return BitmapFactory.decodeStream(in).getPixel(0, 0);
    }
  }

  /** Writes a small image of one colour where the uri points, as a gallery or camera app would. */
  static Uri image(Uri uri, int color) throws Exception {
    // PNG at quality 100 is lossless, so the file holds the exact colour; near only has to absorb
    // whatever encoding the app applies after this.
    Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    try (OutputStream out = App.get().getContentResolver().openOutputStream(uri)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return uri;
  }

  @Test
  public void profileShowsOwnInfo() throws Exception {
    logIn("1");
    PersonInfoActivity info = openProfile();
    assertEquals("喵仔小明", text(info, R.id.name));
    assertEquals("男", text(info, R.id.sex));
    assertEquals("周末都在漫展", text(info, R.id.sign));
    assertEquals("2000.05.20", text(info, R.id.born));
    assertEquals("26", text(info, R.id.age));
    assertEquals("金牛座", text(info, R.id.xz));
    assertEquals("广州市天河区", text(info, R.id.location));
    // The served avatar is fetched and decoded here, and the shown avatar must match it exactly,
    // pixel for pixel at the centre.
    int served = colorAt(me().headimg);
    ImageView avatar = info.findViewById(R.id.avatar);
    waitUntil(() -> shownColor(avatar) == served);
  }

  /** Opens the avatar screen from the profile and taps a row of its picker dialog. */
  private ChangePortraitActivity pickerRow(PersonInfoActivity info, int row) throws Exception {
    info.findViewById(R.id.change_portrait).performClick();
    // The avatar screen is built from the intent the profile sent, as the system would build it.
    ChangePortraitActivity portrait = Robolectric.buildActivity(ChangePortraitActivity.class,
        assertStarted(info, ChangePortraitActivity.class)).setup().get();
    ImageView shown = portrait.findViewById(R.id.avatar);
    int current = colorAt(me().headimg);
    // near rather than equality, since this screen may show a copy of the avatar that was encoded
    // again.
    waitUntil(() -> near(shownColor(shown), current));
    // The picker dialog opens from the menu's more item and appears asynchronously, so the test
    // waits until it is showing before tapping a row.
    shadowOf(portrait).clickMenuItem(R.id.more);
    waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(row).performClick();
    return portrait;
  }

  /** Hands the avatar screen's result back to the profile and waits for the upload. */
  private void returnAvatar(PersonInfoActivity info, ChangePortraitActivity portrait, int color) throws Exception {
    // The avatar screen must already have finished with its result for the profile to receive it.
    assertTrue(portrait.isFinishing());
    // The old url is kept so that the wait below detects the upload by a change of url rather than
    // by a fixed delay.
    String before = me().headimg;
    // The request intent given here is a new intent naming ChangePortraitActivity, not the intent
    // the profile recorded; only the result code and the data are replayed.
    shadowOf(info).receiveResult(new Intent(info, ChangePortraitActivity.class), Activity.RESULT_OK,
        shadowOf(portrait).getResultIntent());
    waitUntil(() -> !me().headimg.equals(before));
    // The server's stored copy is compared only as near, because encoding may shift its colour a
    // little.
    assertTrue(near(color, colorAt(me().headimg)));
    ImageView avatar = info.findViewById(R.id.avatar);
    waitUntil(() -> shownColor(avatar) == color);
    // The session's cached user info must carry the new url too, not only the server's record.
    assertEquals(me().headimg, AppManager.getUserInfo(info).headimg);
  }

  @Test
  public void avatarFromAlbumAndCameraAndSaved() throws Exception {
    logIn("1");
    PersonInfoActivity info = openProfile();
    ChangePortraitActivity portrait = pickerRow(info, R.id.album);
    Intent pick = shadowOf(portrait).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    int red = Color.rgb(200, 30, 30);
    // The album result carries the uri of a PNG in the cache folder, written just before, as a
    // gallery app would return it.
    shadowOf(portrait).receiveResult(pick, Activity.RESULT_OK,
        new Intent().setData(image(Uri.fromFile(new File(App.get().getCacheDir(), "album.png")), red)));
    returnAvatar(info, portrait, red);

    portrait = pickerRow(info, R.id.camera);
    Intent shot = shadowOf(portrait).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
    int blue = Color.rgb(30, 30, 200);
    // For the camera, the test writes the image to the EXTRA_OUTPUT uri the screen supplied and
    // returns null data, so the screen must read the photo from its own uri.
    image(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), blue);
    shadowOf(portrait).receiveResult(shot, Activity.RESULT_OK, null);
    returnAvatar(info, portrait, blue);

    portrait = pickerRow(info, R.id.save);
    String toast = ShadowToast.getTextOfLatestToast();
    // The toast text after the prefix is taken as the file path of the saved avatar. That file
    // must hold the last uploaded colour, blue.
    assertTrue(toast, toast.startsWith("头像保存成功:"));
    assertTrue(near(blue, BitmapFactory.decodeFile(toast.substring("头像保存成功:".length())).getPixel(0, 0)));
  }

  /** Taps a profile row and starts the screen it opens for a result. */
  private <T extends Activity> T edit(PersonInfoActivity info, int row, Class<T> screen) {
    info.findViewById(row).performClick();
    // The launch intent is kept in request so that back can replay the result against it.
    request = assertStarted(info, screen);
    return Robolectric.buildActivity(screen, request).setup().get();
  }

  private Intent request;

  /** Hands the finished screen's result back to the profile, as the system does. */
  private void back(PersonInfoActivity info, Activity screen) {
    // Requires the edit screen to have finished itself, for example after its OK item; a refused
    // input leaves it open, and this assertion then fails.
    assertTrue(screen.isFinishing());
    shadowOf(info).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
  }

  @Test
  public void nameSexAndSignReachServerAndStay() {
    logIn("1");
    PersonInfoActivity info = openProfile();
    ChangeNameActivity name = edit(info, R.id.change_name, ChangeNameActivity.class);
    assertEquals("喵仔小明", text(name, R.id.name));
    type(name, R.id.name, "小明同学");
    shadowOf(name).clickMenuItem(R.id.action_ok);
    back(info, name);
    // Each edit is awaited on the server before the next edit screen opens, so that one update
    // does not race another.
    waitUntil(() -> "小明同学".equals(me().nickname));

    // The woman row sets sex to "2" on the server, while the profile shows the label for it.
    ChangeSexActivity sex = edit(info, R.id.change_sex, ChangeSexActivity.class);
    sex.findViewById(R.id.fl_woman).performClick();
    shadowOf(sex).clickMenuItem(R.id.action_ok);
    back(info, sex);
    waitUntil(() -> "2".equals(me().sex));

    ChangeSignActivity sign = edit(info, R.id.change_sign, ChangeSignActivity.class);
    assertEquals("周末都在漫展", text(sign, R.id.sign));
    type(sign, R.id.sign, "只逛漫展");
    shadowOf(sign).clickMenuItem(R.id.action_ok);
    back(info, sign);
    waitUntil(() -> "只逛漫展".equals(me().sign));
    // Only the last edit is awaited on screen; once it shows, the earlier rows are expected to
    // have been updated already.
    waitUntil(() -> "只逛漫展".equals(text(info, R.id.sign)));
    assertEquals("小明同学", text(info, R.id.name));
    assertEquals("女", text(info, R.id.sex));
    assertEquals("小明同学", AppManager.getUserInfo(info).nickname);

    // A profile opened anew through a fresh home screen proves that the values were kept, not
    // merely shown by the old screen.
    PersonInfoActivity again = openProfile();
    assertEquals("小明同学", text(again, R.id.name));
    assertEquals("女", text(again, R.id.sex));
    assertEquals("只逛漫展", text(again, R.id.sign));
  }

  @Test
  public void emptyNameOrSignRefused() {
    logIn("1");
    PersonInfoActivity info = openProfile();
    for (Class<? extends Activity> screen : Arrays.asList(ChangeNameActivity.class, ChangeSignActivity.class)) {
      Activity a = edit(info, screen == ChangeNameActivity.class ? R.id.change_name : R.id.change_sign, screen);
      type(a, screen == ChangeNameActivity.class ? R.id.name : R.id.sign, "");
      shadowOf(a).clickMenuItem(R.id.action_ok);
      // A refused empty value must give the toast and leave the screen open, so the profile never
      // receives a result.
      assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
      assertFalse(a.isFinishing());
    }
  }

  /** Taps the lower part of a wheel, as a finger does to turn it on by one item. */
  private static void turn(WheelView<?> wheel) {
    // A down and an up at the same point, 10 ms apart, make a tap and not a fling. The point lies
    // two pixels above the wheel's bottom edge.
    long t = SystemClock.uptimeMillis();
    float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 2;
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    // 20 steps of 20 ms advance the main looper by 400 ms. Drawing the parent after each step lets
    // a scroll that advances as the view is drawn play out to its end.
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      ((View) wheel.getParent()).draw(canvas);
    }
  }

  @Test
  public void birthdayWheelsGiveAgeAndSign() {
    logIn("1");
    PersonInfoActivity info = openProfile();
    ChangeBirthdayActivity birthday = edit(info, R.id.change_birthday, ChangeBirthdayActivity.class);
    // Settling first lays out and draws the wheels, so that they have a size before turn reads
    // their width and height.
    settle(birthday);
    int lastYear = LocalDate.now().getYear() - 1;
    turn(birthday.findViewById(R.id.suber));
    // The expected age follows from the picked date as Period.between counts whole years. For
    // example, born on December 31 of last year gives 0 years on every day before this year's
    // December 31.
    String age = Period.between(LocalDate.of(lastYear, 12, 31), LocalDate.now()).getYears() + "";
    assertEquals(age + "岁", text(birthday, R.id.tv_age));
    assertEquals("摩羯座", text(birthday, R.id.tv_star));
    // Per the expected values, eleven turns of the month wheel move the date from December 31 to
    // January 31 of the same year, changing the sign label.
    for (int i = 0; i < 11; i++) {
      turn(birthday.findViewById(R.id.sub));
    }
    age = Period.between(LocalDate.of(lastYear, 1, 31), LocalDate.now()).getYears() + "";
    assertEquals(age + "岁", text(birthday, R.id.tv_age));
    assertEquals("水瓶座", text(birthday, R.id.tv_star));
    shadowOf(birthday).clickMenuItem(R.id.action_ok);
    back(info, birthday);
    // The server stores the birthday with month and day not zero-padded, unlike the profile's
    // initial display.
    String born = lastYear + ".1.31";
    waitUntil(() -> born.equals(me().birthday));
    assertEquals(age, me().age);
    assertEquals("水瓶座", me().constellation);
    waitUntil(() -> born.equals(text(info, R.id.born)));
    assertEquals(age, text(info, R.id.age));
    assertEquals("水瓶座", text(info, R.id.xz));
    assertEquals(born, text(openProfile(), R.id.born));
  }

  /** The address row of a region list, once the list has come. */
  private static View region(Activity a, String name) {
    RecyclerView rv = a.findViewById(R.id.rv);
    // The region list arrives from the server, so the test waits for items, then settles so the
    // rows are laid out as children.
    waitUntil(() -> rv.getAdapter().getItemCount() > 0);
    settle(a);
    // Only the attached children, the rows on screen, are searched; a region scrolled out of view
    // is reported as missing.
    for (int i = 0; i < rv.getChildCount(); i++) {
      if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.addr)).getText().toString())) {
        // The inner itemView of the row is returned, the view that this test clicks to choose the
        // region.
        return rv.getChildAt(i).findViewById(R.id.itemView);
      }
    }
    throw new AssertionError("no region " + name);
  }

  @Test
  public void addressThroughThreeLevels() throws Exception {
    logIn("1");
    ActivityController<PersonInfoActivity> profile = Robolectric.buildActivity(PersonInfoActivity.class,
        fromDrawerIntent(R.id.fl_person_info, PersonInfoActivity.class)).setup();
    PersonInfoActivity info = profile.get();
    // The last address level starts the profile again. With singleTop, that start reaches this
    // instance through a new intent instead of a second profile screen, which is what newIntent
    // below replays.
    assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
        info.getPackageManager().getActivityInfo(info.getComponentName(), 0).launchMode);
    ChangeAdressActivity province = edit(info, R.id.change_adress, ChangeAdressActivity.class);
    // The address header shows the user's current address before any region is picked.
    waitUntil(() -> "中国 上海市 上海市".equals(text(province, R.id.addr)));
    region(province, "上海市").performClick();
    // a row that showed a chosen region, reused for another one, shows it plainly
    RecyclerView regions = province.findViewById(R.id.rv);
    AddrAdapter addrs = (AddrAdapter) regions.getAdapter();
    // The first row's holder is bound again, first as chosen and then to another row that is not
    // chosen, to check that the chosen label does not remain.
    RecyclerView.ViewHolder reused = regions.findViewHolderForAdapterPosition(0);
    addrs.getItem(0).selected = true;
    regions.getAdapter().bindViewHolder(reused, 0);
    assertEquals("已选地区", text(reused.itemView, R.id.change));
    addrs.getItem(0).selected = false;
    regions.getAdapter().bindViewHolder(reused, 1);
    assertEquals("", text(reused.itemView, R.id.change));
    // Index 2 of getCompoundDrawables is the right-hand drawable, which an unchosen row must still
    // show.
    assertNotNull(((TextView) reused.itemView.findViewById(R.id.addr)).getCompoundDrawables()[2]);
    AddrSelectActivity city = Robolectric.buildActivity(AddrSelectActivity.class,
        assertStarted(province, AddrSelectActivity.class)).setup().get();
    region(city, "上海市").performClick();
    AddrSelectActivity area = Robolectric.buildActivity(AddrSelectActivity.class,
        assertStarted(city, AddrSelectActivity.class)).setup().get();
    region(area, "浦东新区").performClick();
    assertTrue(area.isFinishing());
    // The intent the area screen started is delivered to the kept profile controller, as singleTop
    // delivery would do.
    profile.newIntent(assertStarted(area, PersonInfoActivity.class));
    waitUntil(() -> "浦东新区".equals(me().area));
    assertEquals("上海市", me().province);
    assertEquals("上海市", me().city);
    waitUntil(() -> "上海市浦东新区".equals(text(info, R.id.location)));
    assertEquals("上海市浦东新区", text(openProfile(), R.id.location));
  }

  @Test
  public void settingsPhonePushAndCache() {
    logIn("1");
    // The test sets the server's record before the settings screen opens, so the switch must start
    // off.
    me().push = "0";
    SettingActivity setting = fromDrawer(R.id.fl_system_setting, SettingActivity.class);
    assertEquals("13800000001", text(setting, R.id.account));
    Switch push = setting.findViewById(R.id.pushToggle);
    assertFalse(push.isChecked());
    push.performClick();
    waitUntil(() -> "1".equals(me().push));
    // The switch must update both the server and the local isPush flag.
    waitUntil(() -> Prefs.get(App.get()).pullBoolean("isPush"));
    // A second settings screen shows the kept state, then switching it off again must reach the
    // server.
    Switch kept = fromDrawer(R.id.fl_system_setting, SettingActivity.class).findViewById(R.id.pushToggle);
    assertTrue(kept.isChecked());
    kept.performClick();
    waitUntil(() -> "0".equals(me().push));

    setting.findViewById(R.id.clear).performClick();
    assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
    // After clearing, the cache size label reads zero megabytes.
    assertEquals("0M", text(setting, R.id.tv_catch));
  }

  /** Opens a settings row for a result, refuses empty text, then sends the text and waits for the toast. */
  private void sendText(SettingActivity setting, int row, Class<? extends Activity> screen, String text, String done) {
    setting.findViewById(row).performClick();
    Intent i = assertStarted(setting, screen);
    Activity a = Robolectric.buildActivity(screen, i).setup().get();
    // Sending before typing anything must be refused with a toast, leaving the screen open.
    shadowOf(a).clickMenuItem(R.id.action_send);
    assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());
    type(a, R.id.content, text);
    shadowOf(a).clickMenuItem(R.id.action_send);
    assertTrue(a.isFinishing());
    // The sending screen's result is replayed to settings, and settings shows the success toast
    // once the server replies.
    shadowOf(setting).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void feedbackAndMessageSent() {
    logIn("1");
    SettingActivity setting = fromDrawer(R.id.fl_system_setting, SettingActivity.class);
    sendText(setting, R.id.fl_feed_back, FeedBackActivity.class, "希望多些漫展", "建议发送成功");
    sendText(setting, R.id.fl_help, HelpActivity.class, "怎么买票?", "留言发送成功");
    synchronized (server.store()) {
      // Each send must be the last entry of its list; the store's lock is held because server
      // threads append to these lists.
      assertEquals("希望多些漫展", server.store().feedback.get(server.store().feedback.size() - 1).content);
      assertEquals("怎么买票?", server.store().leavings.get(server.store().leavings.size() - 1).content);
      assertEquals("1", server.store().leavings.get(server.store().leavings.size() - 1).userid);
    }
  }

  @Test
  public void aboutShowsContactsAndVersion() throws Exception {
    logIn("1");
    SettingActivity setting = fromDrawer(R.id.fl_system_setting, SettingActivity.class);
    setting.findViewById(R.id.fl_about).performClick();
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
        assertStarted(setting, AboutActivity.class)).setup().get();
    // The contacts come from the server, so the first one is awaited and the others are then
    // checked at once.
    waitUntil(() -> text(about, R.id.phone).contains("400-000-0000"));
    assertTrue(text(about, R.id.phone2).contains("020-0000-0000"));
    assertTrue(text(about, R.id.qq).contains("800012345"));
    String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
    // The version row must end with the versionName of the installed package.
    assertTrue(text(about, R.id.version).endsWith(version));
  }

  @Test
  public void signOutLeavesHomeLoggedOut() {
    logIn("1");
    SettingActivity setting = fromDrawer(R.id.fl_system_setting, SettingActivity.class);
    setting.findViewById(R.id.signout).performClick();
    // Signing out starts the login screen and finishes settings.
    assertStarted(setting, LoginActivity.class);
    assertTrue(setting.isFinishing());
    assertFalse(AppManager.hasLogin(setting));
    // A fresh home screen, now without a session, must send its up navigation to the login screen.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.onSupportNavigateUp();
    assertStarted(main, LoginActivity.class);
  }
}
