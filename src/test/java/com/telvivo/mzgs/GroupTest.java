/*
 * Drives the circle screens through Robolectric against the test server and checks both the
 * screens and the server's store. The static helpers find a fragment's list, wait for views or
 * item counts, lay out a row before reading it, fire a bottom pull-to-load, and reach views in the
 * latest dialog. Each test logs in first when the screen needs a user, then walks from the home
 * tabs to the screen it checks. Every read or change of server.store() holds the store's monitor,
 * so it never overlaps the server's own use of the store.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.telvivo.mzgs.ui.activity.GroupActiActivity;
import com.telvivo.mzgs.ui.activity.GroupActivity;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.GroupMyActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.activity.PostingActivity;
import com.telvivo.mzgs.ui.activity.ReportActivity;
import com.telvivo.mzgs.ui.activity.SearchActivity;
import com.telvivo.mzgs.ui.fragment.DiscoveryFragment;
import com.telvivo.mzgs.ui.fragment.HomeFragment;
import com.telvivo.mzgs.ui.widget.ExpandableTextView;
import com.telvivo.mzgs.util.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles: all circles, my circles, the circles' feed, a circle's page, and posting in it. */
public class GroupTest extends ServerTest {

  static MainActivity home(int tab) {
    // setup() takes the activity through create, start and resume and makes it visible, so the
    // bottom navigation exists before the tab is selected.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navi_view)).setSelectedItemId(tab);
    return main;
  }

  /** The list of the page (fragment) of that class. */
  static RecyclerView list(FragmentActivity a, Class<? extends Fragment> page) {
    // The first fragment of the given class wins, and the lookup only searches that fragment's own
    // view, so a list with the same id on another page is never returned.
    for (Fragment f : a.getSupportFragmentManager().getFragments()) {
      if (page.isInstance(f)) return f.getView().findViewById(R.id.rv);
    }
    // Failing with an AssertionError makes a missing page fail the test with its class name
    // instead of returning null.
    throw new AssertionError(page.getSimpleName() + " not shown");
  }

  /** Taps the view with that id in the list (the first one, in a header or row), once it shows. */
  static void tap(final RecyclerView rv, final int id) {
    // The list fills asynchronously, so this waits for the view to exist. findViewById returns the
    // first match in depth-first order, so a header's view is found before any row's.
    waitUntil(() -> rv.findViewById(id) != null);
    rv.findViewById(id).performClick();
  }

  /** The laid-out row at that adapter position. */
  static View row(Activity a, RecyclerView rv, int pos) {
    // findViewHolderForAdapterPosition only finds rows that are laid out, so the list scrolls and
    // settles first; without that, a far row gives null and the call below fails.
    rv.scrollToPosition(pos);
    settle(a);
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  static void waitCount(final RecyclerView rv, final int n) {
    // The count is the adapter's, so header rows and tiles count too, not only data rows.
    waitUntil(() -> rv.getAdapter().getItemCount() == n);
  }

  /** A pull at the list's bottom edge (load the next page). */
  static void pullUp(View screen) {
    // The library's private listener field is read by reflection, and onRefresh is called with
    // BOTTOM directly, which loads the next page without simulating a drag gesture.
    SwipyRefreshLayout srl = screen.findViewById(R.id.srl);
    ((SwipyRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener"))
        .onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
  }

  static SwipyRefreshLayoutDirection direction(Activity a) {
    // The tests read BOTH while more pages may follow and TOP once the last page has come, so the
    // bottom pull is switched off.
    return ((SwipyRefreshLayout) a.findViewById(R.id.srl)).getDirection();
  }

  /** The view with that id in the dialog shown last. */
  static View inDialog(int id) {
    // Idling the main looper runs any pending dialog show, so the latest dialog is the one just
    // opened.
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog().findViewById(id);
  }

  static void tapDialog(int id) {
    inDialog(id).performClick();
  }

  boolean follows(String user, String group) {
    // The store is shared with the server, so this check holds its monitor like every other store
    // access here.
    synchronized (server.store()) {
      return server.store().marked(server.store().follows, user, "group", group);
    }
  }

  /** A circle's page as all circles opens it (with its entity), at that row. */
  GroupDetailActivity circlePage(int row) {
    // The circle list has to show its four rows before a row can be tapped, which is why this
    // waits for the count first.
    MainActivity main = home(R.id.action_discovery);
    tap(list(main, DiscoveryFragment.class), R.id.group);
    GroupActivity groups = open(main, GroupActivity.class);
    RecyclerView rv = groups.findViewById(R.id.rv);
    waitCount(rv, 4);
    row(groups, rv, row).performClick();
    return open(groups, GroupDetailActivity.class);
  }

  @Test
  public void allCirclesShowCountsSearchAndOpenACircle() {
    logIn("1");
    MainActivity main = home(R.id.action_discovery);
    tap(list(main, DiscoveryFragment.class), R.id.group);
    GroupActivity groups = open(main, GroupActivity.class);
    RecyclerView rv = groups.findViewById(R.id.rv);
    waitCount(rv, 4);
    View first = row(groups, rv, 0);
    assertEquals("Cosplay圈", text(first, R.id.name));
    assertEquals("分享cos正片、妆面和道具制作", text(first, R.id.summary));
    // The follow and post counts come from the store's seeded data for the first circle.
    assertEquals("关注 2", text(first, R.id.follow));
    assertEquals("帖子 3", text(first, R.id.post));

    shadowOf(groups).clickMenuItem(R.id.action_search);
    // The search menu passes its search type as a string extra.
    assertEquals("3", assertStarted(groups, SearchActivity.class).getStringExtra("searchtType"));

    row(groups, rv, 1).performClick();
    // The second row opens the circle whose id is 302.
    assertEquals("302", assertStarted(groups, GroupDetailActivity.class).getStringExtra("iId"));
  }

  @Test
  public void allCirclesLoadTheNextPageUntilTheEnd() {
    synchronized (server.store()) {
      // Seventeen added circles plus the four seeded make 21. The first load shows 18, the bottom
      // pull brings the last 3, and the direction turns to TOP because no page follows.
      for (int i = 0; i < 17; i++) {
        Store.Group g = new Store.Group();
        g.id = "90" + (10 + i);
        g.name = "圈" + i;
        server.store().groups.add(g);
      }
    }
    MainActivity main = home(R.id.action_discovery);
    tap(list(main, DiscoveryFragment.class), R.id.group);
    GroupActivity groups = open(main, GroupActivity.class);
    RecyclerView rv = groups.findViewById(R.id.rv);
    waitCount(rv, 18);
    assertEquals(SwipyRefreshLayoutDirection.BOTH, direction(groups));
    pullUp(groups.getWindow().getDecorView());
    waitCount(rv, 21);
    assertEquals(SwipyRefreshLayoutDirection.TOP, direction(groups));
  }

  @Test
  public void loggedOutCircleTapsOpenLogin() {
    // No one is logged in here, so both entries that need a user open the login screen instead.
    MainActivity main = home(R.id.action_discovery);
    RecyclerView discovery = list(main, DiscoveryFragment.class);
    tap(discovery, R.id.myGroup);
    assertStarted(main, LoginActivity.class);
    tap(list(main, HomeFragment.class), R.id.group);
    assertStarted(main, LoginActivity.class);

    // The all-circles entry is open to everyone, and only tapping a circle's row asks for login.
    discovery.findViewById(R.id.group).performClick();
    GroupActivity groups = open(main, GroupActivity.class);
    RecyclerView rv = groups.findViewById(R.id.rv);
    waitCount(rv, 4);
    row(groups, rv, 0).performClick();
    assertStarted(groups, LoginActivity.class);
  }

  @Test
  public void myCirclesOpenTheirFeedAndDropACircleUnfollowedOnItsPage() {
    logIn("1");
    MainActivity main = home(R.id.action_discovery);
    tap(list(main, DiscoveryFragment.class), R.id.myGroup);
    GroupMyActivity mine = open(main, GroupMyActivity.class);
    RecyclerView rv = mine.findViewById(R.id.rv);
    // Three items are the header and two followed circles, so the circles start at row 1.
    waitCount(rv, 3);
    assertEquals("手办模型圈", text(row(mine, rv, 1), R.id.name));
    assertEquals("Cosplay圈", text(row(mine, rv, 2), R.id.name));

    tap(rv, R.id.header);
    // Opened from my circles, the feed gets isReco "1"; opened from the home tab, it gets "0".
    Intent feed = assertStarted(mine, GroupActiActivity.class);
    assertEquals("1", feed.getStringExtra("isReco"));
    // The started intent is used to build the feed so that it loads with the same extras it was
    // given.
    RecyclerView minePosts = Robolectric.buildActivity(GroupActiActivity.class, feed).setup().get().findViewById(R.id.rv);
    waitCount(minePosts, 4);

    // Cosplay圈, second row: its page, a post's menu opened there, then unfollow and back
    row(mine, rv, 2).performClick();
    GroupDetailActivity page = open(mine, GroupDetailActivity.class);
    RecyclerView posts = page.findViewById(R.id.rv);
    waitCount(posts, 4);
    // A post's menu is opened and the page settles before the header is used, so unfollowing still
    // works after another row's menu has been shown.
    row(page, posts, 1).findViewById(R.id.more).performClick();
    settle(page);
    row(page, posts, 0).findViewById(R.id.followState).performClick();
    // The unfollow goes to the server, so the test waits for the store to drop the mark before
    // leaving the page.
    waitUntil(() -> !follows("1", "301"));
    // back as BaseActivity's finish() takes it (Robolectric's back on a task root skips finish())
    page.finish();
    // The page reports RESULT_OK, and that result is what makes my circles reload.
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    // The result goes back through the same intent that started the page, so my circles matches it
    // to its own request.
    shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent,
        Activity.RESULT_OK, shadowOf(page).getResultIntent());
    // Two items remain: the header and one circle.
    waitCount(rv, 2);
    assertEquals("手办模型圈", text(row(mine, rv, 1), R.id.name));
  }

  @Test
  public void feedShowsPostsAndOpensPostAndCircle() {
    logIn("1");
    MainActivity main = home(R.id.action_home);
    tap(list(main, HomeFragment.class), R.id.group);
    Intent started = assertStarted(main, GroupActiActivity.class);
    // The home tab's entry opens the feed with isReco "0".
    assertEquals("0", started.getStringExtra("isReco"));
    GroupActiActivity feed = Robolectric.buildActivity(GroupActiActivity.class, started).setup().get();
    RecyclerView rv = feed.findViewById(R.id.rv);
    waitCount(rv, 3);
    View first = row(feed, rv, 0);
    assertEquals("喵仔小明", text(first, R.id.name));
    assertEquals("冬季场打算出原神角色，有一起的吗？", text(first, R.id.content));
    assertEquals("Cosplay圈", text(first, R.id.comicName));
    assertEquals("1", text(first, R.id.like));
    // The second post shows its images in a nested list, which holds two items.
    assertEquals(2, ((RecyclerView) row(feed, rv, 1).findViewById(R.id.rv)).getAdapter().getItemCount());

    first.performClick();
    Intent post = assertStarted(feed, PostDetailActivity.class);
    assertEquals("401", post.getStringExtra("iId"));
    // A post opened from the feed is started with type "2" as well as its id.
    assertEquals("2", post.getStringExtra("type"));

    // Tapping the circle name on a post opens that circle's page, separately from tapping the row
    // itself.
    first.findViewById(R.id.comicName).performClick();
    Intent circle = assertStarted(feed, GroupDetailActivity.class);
    assertEquals("301", circle.getStringExtra("iId"));
    // opened by id alone, the page takes its header from the server
    GroupDetailActivity page = Robolectric.buildActivity(GroupDetailActivity.class, circle).setup().get();
    RecyclerView posts = page.findViewById(R.id.rv);
    waitCount(posts, 4);
    // Row 0 is the header, and its name came from the server because the intent carried only the
    // id.
    assertEquals("Cosplay圈", text(row(page, posts, 0), R.id.name));
  }

  @Test
  public void feedLikesUnstarsReportsAndDeletesOwnPost() {
    logIn("1");
    MainActivity main = home(R.id.action_home);
    tap(list(main, HomeFragment.class), R.id.group);
    GroupActiActivity feed = open(main, GroupActiActivity.class);
    final RecyclerView rv = feed.findViewById(R.id.rv);
    waitCount(rv, 3);
    CheckBox like = row(feed, rv, 0).findViewById(R.id.like);
    // The like goes to the server, so the test waits until the box is checked and the count has
    // gone from 1 to 2.
    like.performClick();
    waitUntil(() -> like.isChecked() && like.getText().toString().equals("2"));
    synchronized (server.store()) {
      assertTrue(server.store().marked(server.store().likes, "1", "post", "401"));
    }
    // another's post, starred already: no delete; unstar, report
    row(feed, rv, 1).findViewById(R.id.more).performClick();
    // Post 402 belongs to another user, so its menu hides delete and offers to unstar it.
    assertEquals(View.GONE, inDialog(R.id.delete).getVisibility());
    assertEquals("取消收藏", ((TextView) inDialog(R.id.star)).getText().toString());
    tapDialog(R.id.star);
    waitToast("已取消收藏");
    synchronized (server.store()) {
      assertFalse(server.store().marked(server.store().stars, "1", "post", "402"));
    }
    row(feed, rv, 1).findViewById(R.id.more).performClick();
    tapDialog(R.id.report);
    // Reporting a post starts the report screen with the post id and report type "1".
    Intent report = assertStarted(feed, ReportActivity.class);
    assertEquals("402", report.getStringExtra("iId"));
    assertEquals("1", report.getStringExtra("reportType"));

    // my own post: no report; delete after the question
    row(feed, rv, 0).findViewById(R.id.more).performClick();
    // The user's own post 401 hides report, and deleting it first shows a confirmation dialog.
    assertEquals(View.GONE, inDialog(R.id.report).getVisibility());
    tapDialog(R.id.delete);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitToast("删除成功");
    // Three rows drop to two, and the store no longer has post 401.
    waitCount(rv, 2);
    synchronized (server.store()) {
      assertNull(server.store().post("401"));
    }
  }

  @Test
  public void circlePageShowsHeaderAndPostsFollowsExpandsAndShares() {
    logIn("1");
    GroupDetailActivity page = circlePage(0);
    RecyclerView rv = page.findViewById(R.id.rv);
    waitCount(rv, 4);
    // Row 0 is the circle's header, row 1 the pinned post, and later rows the ordinary posts.
    View header = row(page, rv, 0);
    assertEquals("Cosplay圈", text(header, R.id.name));
    assertEquals("关注 2", text(header, R.id.follow));
    assertEquals("帖子 3", text(header, R.id.post));
    TextView followState = header.findViewById(R.id.followState);
    assertEquals("已关注", followState.getText().toString());
    View pinned = row(page, rv, 1);
    assertEquals("圈子公告：发帖请带上话题", text(pinned, R.id.content));
    // Only the pinned post shows the top mark.
    assertEquals(View.VISIBLE, pinned.findViewById(R.id.topMark).getVisibility());
    assertEquals(View.GONE, row(page, rv, 2).findViewById(R.id.topMark).getVisibility());

    // Each tap toggles the follow state on the server. The follow count goes from 2 to 1 and back
    // to 2, and the header row is looked up again each time because it may be rebound.
    followState.performClick();
    waitUntil(() -> !follows("1", "301") && text(row(page, rv, 0), R.id.followState).equals("+ 关注"));
    assertEquals("关注 1", text(row(page, rv, 0), R.id.follow));
    row(page, rv, 0).findViewById(R.id.followState).performClick();
    waitUntil(() -> follows("1", "301") && text(row(page, rv, 0), R.id.followState).equals("已关注"));
    assertEquals("关注 2", text(row(page, rv, 0), R.id.follow));

    TextView expand = row(page, rv, 1).findViewById(R.id.expand);
    // Expanding switches the toggle's text and the view's state together.
    expand.performClick();
    assertEquals("收起", expand.getText().toString());
    ExpandableTextView content = row(page, rv, 1).findViewById(R.id.content);
    assertTrue(content.isExpanded());
    // new long text in the opened view: five lines shown until it is opened again
    content.setText("1\n2\n3\n4\n5\n6\n7");
    settle(page);
    assertTrue(content.isExpandable());
    assertEquals(5, content.getMaxLines());
    content.setExpanded(true);
    assertEquals(Integer.MAX_VALUE, content.getMaxLines());

    // the same list in a new list view: its header is filled too
    RecyclerView again = new RecyclerView(page);
    again.setLayoutManager(new LinearLayoutManager(page));
    again.setAdapter(rv.getAdapter());
    again.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    again.layout(0, 0, 480, 800);
    assertEquals("Cosplay圈", text(again.findViewHolderForAdapterPosition(0).itemView, R.id.name));

    row(page, rv, 1).findViewById(R.id.share).performClick();
    // In the test environment, sharing to the chosen target ends with the failure toast.
    tapDialog(R.id.wx);
    waitToast("分享失败");
  }

  @Test
  public void circlePageLoadsTheNextPageOfPosts() {
    synchronized (server.store()) {
      // Eighteen posts are added to circle 304, the fourth row. The first load shows header plus
      // 18 posts (19), the pull adds one more (20), and then the last page has come.
      for (int i = 0; i < 18; i++) {
        Store.Post p = new Store.Post();
        p.id = "95" + (10 + i);
        p.circleid = "304";
        p.userid = "2";
        p.title = "帖" + i;
        p.time = "2026-11-01 10:" + (10 + i) + ":00";
        server.store().posts.add(p);
      }
    }
    logIn("2");
    GroupDetailActivity page = circlePage(3);
    RecyclerView rv = page.findViewById(R.id.rv);
    waitCount(rv, 19);
    pullUp(page.getWindow().getDecorView());
    waitCount(rv, 20);
    assertEquals(SwipyRefreshLayoutDirection.TOP, direction(page));
  }

  @Test
  public void postingRefusesNothingThenUploadsTextAndImagesToTheCircle() throws Exception {
    logIn("1");
    GroupDetailActivity page = circlePage(0);
    RecyclerView posts = page.findViewById(R.id.rv);
    waitCount(posts, 4);
    shadowOf(page).clickMenuItem(R.id.action_post);
    Intent started = assertStarted(page, PostingActivity.class);
    assertEquals("301", started.getStringExtra("iId"));
    PostingActivity posting = Robolectric.buildActivity(PostingActivity.class, started).setup().get();
    // Sending with no content is refused with the posting hint, and nothing is uploaded.
    shadowOf(posting).clickMenuItem(R.id.action_send);
    assertEquals(App.get().getString(R.string.hint_posting), ShadowToast.getTextOfLatestToast());

    RecyclerView imgs = posting.findViewById(R.id.rv);
    pick(posting, imgs, 2);
    // Two picked images plus the add tile make 3 items.
    waitCount(imgs, 3);
    tap(imgs, R.id.add);
    tapDialog(R.id.camera);
    Intent camera = shadowOf(posting).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // The camera intent names its output Uri, and the test writes a PNG there as a camera would
    // before returning RESULT_OK.
    try (OutputStream photo = posting.getContentResolver().openOutputStream(
        camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
      write(photo);
    }
    shadowOf(posting).receiveResult(camera, Activity.RESULT_OK, new Intent());
    waitCount(imgs, 4);
    // the album again: the three kept, seven more chosen, nine taken
    pick(posting, imgs, 7);
    // The three images already there are kept and seven are added, so nine images plus the add
    // tile make 10. Deleting row 0 leaves 9 items and 8 images, which is the count uploaded.
    waitCount(imgs, 10);
    row(posting, imgs, 0).findViewById(R.id.delete).performClick();
    waitCount(imgs, 9);

    ((EditText) posting.findViewById(R.id.content)).setText("新人报到");
    shadowOf(posting).clickMenuItem(R.id.action_send);
    // The screen finishes only after the upload succeeds, so waiting for isFinishing waits for the
    // server.
    waitUntil(posting::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(posting).getResultCode());
    synchronized (server.store()) {
      Store.Post p = server.store().posts.get(server.store().posts.size() - 1);
      assertEquals("新人报到", p.title);
      assertEquals("301", p.circleid);
      assertEquals(8, p.imgs.size());
    }
    // Passing the posting result back makes the circle page reload. The new post lands at row 2,
    // after the header and the pinned post.
    shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(posting).getResultIntent());
    waitCount(posts, 5);
    assertEquals("新人报到", text(row(page, posts, 2), R.id.content));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // images are decoded for real, so a missing one is not read
  public void postingAnImageThatCannotBeReadSaysSo() throws Exception {
    logIn("1");
    PostingActivity posting = Robolectric.buildActivity(PostingActivity.class, new Intent(App.get(), PostingActivity.class)
        .putExtra("iId", "301").putExtra("type", "0").putExtra("title", "Cosplay圈")).setup().get();
    RecyclerView imgs = posting.findViewById(R.id.rv);
    pick(posting, imgs, 1);
    waitCount(imgs, 2);
    // pick wrote 0.png into the cache directory. Deleting it before sending leaves a picked image
    // that cannot be read, so the screen shows the toast and stays open.
    assertTrue(new File(App.get().getCacheDir(), "0.png").delete());
    ((EditText) posting.findViewById(R.id.content)).setText("新人报到");
    shadowOf(posting).clickMenuItem(R.id.action_send);
    waitToast("图片读取失败");
    assertFalse(posting.isFinishing());
  }

  /** Adds images from the album: the picker asks the system, which answers with n image files. */
  static void pick(Activity posting, RecyclerView imgs, int n) throws Exception {
    // Opening the album goes through the add tile and the picker dialog, and the dialog starts a
    // GET_CONTENT request for a result.
    tap(imgs, R.id.add);
    tapDialog(R.id.album);
    Intent album = shadowOf(posting).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
    // The first Uri creates the ClipData, and the remaining n - 1 are added to it. The files are
    // named 0.png to (n-1).png, so each call writes over the files of any earlier call.
    ClipData clip = ClipData.newRawUri("", Uri.fromFile(png("0.png")));
    for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(Uri.fromFile(png(i + ".png"))));
    Intent picked = new Intent();
    picked.setClipData(clip);
    shadowOf(posting).receiveResult(album, Activity.RESULT_OK, picked);
  }

  static File png(String name) throws Exception {
    // The file goes in the app's cache directory and is overwritten if it already exists.
    File f = new File(App.get().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(f)) {
      write(out);
    }
    return f;
  }

  static void write(OutputStream out) {
    // Writes an 8 by 8 ARGB bitmap as PNG, which is lossless, so the quality of 100 does not
    // change the result. The stream is left open for the caller's try-with-resources to close.
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
  }
}
