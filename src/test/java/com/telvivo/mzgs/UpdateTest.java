/*
 * Drives three parts of the app through Robolectric against the test server: the update check that
 * the home screen starts, the image dialog for choosing or taking photos, and the city and area
 * lists. Update tests reach the update screen through updateScreen and the download through
 * startDownload, which runs the started service by hand. Changes to the store are made under the
 * store's lock. Photo tests go through Caller, which shows the dialog on a bare activity and
 * collects what it hands back. The static Constant.limit, reset before each test, sets how many
 * images count as already chosen.
 */
package com.telvivo.mzgs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvefen.version.lib.activity.UpdateActivity;
import com.solvefen.version.lib.service.VersionService;
import com.solvefen.version.lib.version.VersonControl;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.SelectAreaActivity;
import com.telvivo.mzgs.ui.activity.SelectCityActivity;
import com.telvivo.takephoto.Constant;
import com.telvivo.takephoto.SelectImageDialogFragment;
import com.telvivo.takephoto.TImage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app update at start, the take-photo dialog, and the city and area screens. */
public class UpdateTest extends ServerTest {

  @Before
  public void noImagesChosenYet() {
    // Constant.limit is static, so a value set by one test would otherwise carry into the next.
    Constant.limit = 0;
  }

  /** The update screen that the home screen's version check opens. */
  private static UpdateActivity updateScreen() {
    // The home screen's version check starts UpdateActivity. getNextStartedActivity removes each
    // intent it returns, so other started screens are passed over and dropped while polling.
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A one-slot array lets the lambda store the intent, since a lambda can only read effectively
    // final locals.
    Intent[] update = new Intent[1];
    waitUntil(() -> {
      Intent next = shadowOf(home).getNextStartedActivity();
      if (next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName())) update[0] = next;
      return update[0] != null;
    });
    return Robolectric.buildActivity(UpdateActivity.class, update[0]).setup().get();
  }

  /** Taps "update" and runs the download service that the screen starts. */
  private static Intent startDownload(UpdateActivity update) {
    update.findViewById(R.id.btn_uvc_update).performClick();
    Intent download = shadowOf(update).getNextStartedService();
    assertEquals(VersionService.class.getName(), download.getComponent().getClassName());
    // Robolectric records a started service without running it, so the service is built here and
    // given one start command with flags 0 and start id 1.
    Robolectric.buildService(VersionService.class, download).create().startCommand(0, 1);
    return download;
  }

  private static void pressBack(Activity screen) {
    // Sends a full press, down then up, as a real key does.
    screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  // Job 7
  @Test
  public void newerVersionOpensUpdateWhichDownloadsWithProgressAndInstalls() {
    UpdateActivity update = updateScreen();
    assertEquals("发现新版本，V9.9.9来啦", text(update, R.id.tv_uvc_title));
    assertEquals("1. 修复已知问题\n2. 提升稳定性", text(update, R.id.tv_uvc_content));
    assertEquals(View.GONE, update.findViewById(R.id.tv_uvc_title_force).getVisibility());

    Intent download = startDownload(update);
    // The two extras are joined so that one assertion shows both on failure.
    assertEquals("http://admin.backend.example/download/mzgs.apk 9.9.9",
        download.getStringExtra("url") + " " + download.getStringExtra("version"));
    assertEquals(View.GONE, update.findViewById(R.id.img_uvc_close).getVisibility());
    Intent[] install = new Intent[1];
    waitUntil(() -> {
      // The install screen is not started from the update activity, so it is looked for among the
      // application's started activities.
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
      return install[0] != null;
    });
    assertEquals("升级中(100％)...", text(update, R.id.btn_uvc_update));
    assertEquals(Intent.ACTION_VIEW, install[0].getAction());
    assertEquals("application/vnd.android.package-archive", install[0].getType());
    // The install data URI carries the app's fileprovider authority.
    assertEquals("com.telvivo.mzgs.fileprovider", install[0].getData().getAuthority());
    File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
        "com.telvivo.mzgs_9.9.9.apk");
    // length() is 0 for a file that does not exist, so this also proves the apk was saved under
    // the package-and-version name.
    assertTrue(apk.length() > 0);

    pressBack(update);
    // While the download runs, back keeps the screen open and only shows a toast.
    assertFalse(update.isFinishing());
    assertEquals("升级中，请稍后...", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void failedDownloadClosesUpdateScreenWithItsToast() {
    UpdateActivity update = updateScreen();
    // With the server stopped the download cannot connect, so it fails.
    server.stop();
    startDownload(update);
    waitUntil(update::isFinishing);
    assertEquals("更新异常，请确保SD卡空间充足后重试", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void updateIsOfferedOnlyWhenNewerAndForcedOneCannotBeDismissed() throws Exception {
    // The server reads the store from its own thread, so changes are made under the store's lock.
    synchronized (server.store()) {
      server.store().version.isforceupgrade = true;
    }
    UpdateActivity forced = updateScreen();
    assertEquals(View.VISIBLE, forced.findViewById(R.id.tv_uvc_title_force).getVisibility());
    // A forced update ignores back, and its close button kills the app's process instead of
    // finishing the screen.
    pressBack(forced);
    forced.findViewById(R.id.img_uvc_close).performClick();
    assertFalse(forced.isFinishing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));

    synchronized (server.store()) {
      server.store().version.isforceupgrade = false;
    }
    UpdateActivity optional = updateScreen();
    optional.findViewById(R.id.img_uvc_close).performClick();
    assertTrue(optional.isFinishing());

    synchronized (server.store()) {
      // With 1.0 as the server's version no update is offered, so no update screen may be started.
      server.store().version.newversion = "1.0";
    }
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    // There is no callback to wait on. The check's private static OkHttpClient is read by
    // reflection, and its dispatcher is polled until no call is running or queued.
    Field client = VersonControl.class.getDeclaredField("CLIENT");
    client.setAccessible(true);
    Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
    waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    // Idling the main looper runs whatever the finished call posted before the started screens are
    // inspected.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Drains every started screen; String.valueOf keeps a null component from throwing.
    for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
      assertFalse(String.valueOf(next.getComponent()).contains(UpdateActivity.class.getName()));
    }
  }

  // Job 8
  /** A caller of the photo dialog: it shows the dialog with its limit and keeps the images it gets. */
  private static class Caller {
    /**
     * Each Caller gets its own bare FragmentActivity, so the started activities and results of one
     * caller do not mix with another's.
     */
    final FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    final List<TImage> images = new ArrayList<>();
    /**
     * The dialog is given a maximum of 9 images and hands each batch it returns to this caller's
     * list.
     */
    final SelectImageDialogFragment dialog = new SelectImageDialogFragment(images::addAll, 9);

    Caller() {
      dialog.show(screen.getSupportFragmentManager(), "photo");
      // Idling the main looper lets the show transaction run, so getDialog() and its views exist
      // before any tap.
      shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    Intent tap(int id) {
      dialog.getDialog().findViewById(id).performClick();
      // Returns null when the tap starts no activity, as when the limit is already reached.
      return shadowOf(screen).getNextStartedActivity();
    }

    void answer(Intent request, int result, Intent data) {
      shadowOf(screen).receiveResult(request, result, data);
      // The dialog removes itself after handling a result, so once it is gone the images have been
      // delivered or dropped.
      waitUntil(() -> !dialog.isAdded());
    }
  }

  private static File image(File file) throws Exception {
    file.getParentFile().mkdirs();
    // Writes a real 40 by 30 PNG with desktop ImageIO, so the dialog reads an image file that
    // exists.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    return file;
  }

  @Test
  public void photoDialogPicksImagesUpToItsLimitForItsCaller() throws Exception {
    // With 7 counted as chosen and a maximum of 9, only 2 more fit. Of the three picked files,
    // a.png and b.png are kept and c.png is dropped.
    Constant.limit = 7;
    Caller caller = new Caller();
    Intent pick = caller.tap(R.id.select_photo);
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    File dir = RuntimeEnvironment.getApplication().getCacheDir();
    ClipData picked = ClipData.newRawUri("", Uri.fromFile(image(new File(dir, "a.png"))));
    picked.addItem(new ClipData.Item(Uri.fromFile(image(new File(dir, "b.png")))));
    picked.addItem(new ClipData.Item(Uri.fromFile(image(new File(dir, "c.png")))));
    Intent data = new Intent();
    data.setClipData(picked);
    caller.answer(pick, Activity.RESULT_OK, data);
    assertEquals(2, caller.images.size());
    assertEquals(new File(dir, "b.png").getPath(), caller.images.get(1).getOriginalPath());
    // A picked image keeps its own path as its compress path.
    assertEquals(caller.images.get(1).getOriginalPath(), caller.images.get(1).getCompressPath());

    Caller cancelled = new Caller();
    cancelled.answer(cancelled.tap(R.id.select_photo), Activity.RESULT_CANCELED, null);
    assertTrue(cancelled.images.isEmpty());

    Constant.limit = 9;
    Caller full = new Caller();
    // At 9 of 9, taking a photo starts nothing, shows the limit toast and leaves the dialog open.
    // Choosing from the gallery also starts nothing, but it closes the dialog once the looper
    // runs.
    assertNull(full.tap(R.id.take_photo));
    assertEquals("选则图片达到上限", ShadowToast.getTextOfLatestToast());
    assertTrue(full.dialog.isAdded());
    assertNull(full.tap(R.id.select_photo));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertFalse(full.dialog.isAdded());
  }

  /** A screen that shows the dialog itself and takes its images, as the README's caller does. */
  public static class Host extends FragmentActivity implements SelectImageDialogFragment.setResult {
    final List<TImage> images = new ArrayList<>();

    @Override
    public void setResult(ArrayList<TImage> image) {
      images.addAll(image);
    }
  }

  @Test
  public void photoDialogComesBackWithItsScreenAndStillPicksForIt() throws Exception {
    // 8 of 9 leaves room for one image, so only a.png of the two picked reaches the host.
    Constant.limit = 8;
    ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
    new SelectImageDialogFragment(host.get(), 9).show(host.get().getSupportFragmentManager(), "photo");
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Recreation replaces the activity. host.get() now returns the new instance, and the restored
    // dialog is found again by its tag.
    host.recreate();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    SelectImageDialogFragment again = (SelectImageDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("photo");
    again.getDialog().findViewById(R.id.select_photo).performClick();
    Intent pick = shadowOf(host.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    File dir = RuntimeEnvironment.getApplication().getCacheDir();
    ClipData picked = ClipData.newRawUri("", Uri.fromFile(image(new File(dir, "a.png"))));
    picked.addItem(new ClipData.Item(Uri.fromFile(image(new File(dir, "b.png")))));
    Intent data = new Intent();
    data.setClipData(picked);
    shadowOf(host.get()).receiveResult(pick, Activity.RESULT_OK, data);
    waitUntil(() -> !again.isAdded());
    assertEquals(1, host.get().images.size());
  }

  @Test
  public void photoDialogTakesPhotoOnceStorageIsAllowed() throws Exception {
    Caller refused = new Caller();
    // Storage permission is not granted yet, so tapping take photo asks for it.
    refused.tap(R.id.take_photo);
    ShadowActivity.PermissionsRequest ask = shadowOf(refused.screen).getLastRequestedPermission();
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
    // A denied answer closes the dialog without images.
    refused.screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertFalse(refused.dialog.isAdded());
    assertTrue(refused.images.isEmpty());

    // Granting the permission on the application lets the next tap go straight to the camera
    // intent.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Caller caller = new Caller();
    Intent capture = caller.tap(R.id.take_photo);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals("com.telvivo.mzgs.fileprovider", output.getAuthority());
    // Strips the first segment of the URI path and places the rest under external storage,
    // creating the file the camera would have written. For example, /name/Pictures/p.jpg becomes
    // Pictures/p.jpg.
    File photo = image(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/[^/]+/", "")));
    // The capture result carries no data, so the image path must come from the output URI the
    // dialog chose.
    caller.answer(capture, Activity.RESULT_OK, null);
    assertEquals(1, caller.images.size());
    assertEquals(photo.getPath(), caller.images.get(0).getOriginalPath());
  }

  // Job 9
  @Test
  public void cityAndAreaScreensOpenWithTheirRows() {
    SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
    assertEquals("选择地区", city.getTitle().toString());
    LinearLayout cities = city.findViewById(R.id.ll_adress_parent);
    // Five city rows, with the divider shown on the first row and hidden on the last.
    assertEquals(5, cities.getChildCount());
    assertEquals(View.VISIBLE, cities.getChildAt(0).findViewById(R.id.divider).getVisibility());
    assertEquals(View.GONE, cities.getChildAt(4).findViewById(R.id.divider).getVisibility());
    // Tapping the third row starts the area screen, which is then built from the intent it was
    // started with.
    cities.getChildAt(2).performClick();

    SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class,
        assertStarted(city, SelectAreaActivity.class)).setup().get();
    LinearLayout areas = area.findViewById(R.id.ll_adress_parent);
    assertEquals(5, areas.getChildCount());
    assertEquals(View.GONE, areas.getChildAt(4).findViewById(R.id.divider).getVisibility());
  }
}
