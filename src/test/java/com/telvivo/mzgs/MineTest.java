/*
 * Tests the profile, report, watches, stars and collection screens against the server store. Most
 * steps check the Intent a click requests with assertStarted, then pass that same Intent to open
 * to build the next screen, so each screen gets the extras the click produced. Helpers find lists
 * in activities or in their pager fragments and wait for an exact row count. They scroll a
 * position into view and idle the looper until it has a view holder, then touch it. Writes such as
 * reports, likes, stars and deletes are checked by reading server.store() back under its lock.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.CommentDetailActivity;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.LikeActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.MyCollectionActivity;
import com.telvivo.mzgs.ui.activity.MyStarActivity;
import com.telvivo.mzgs.ui.activity.MyWatchesActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.activity.ProfileOthersActivity;
import com.telvivo.mzgs.ui.activity.ReportActivity;
import com.telvivo.mzgs.ui.dialog.ShareDialog;
import com.telvivo.mzgs.ui.fragment.WatchesCircleFragment;
import com.telvivo.mzgs.ui.fragment.WatchesManzhanFragment;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 6-10: others' profiles, reports, my watches, my stars and my collection. */
public class MineTest extends ServerTest {

  /** The home screen of user 1 and the screen that a drawer row starts. */
  private static Intent fromDrawer(int row, Class<?> screen) {
    // logIn runs before MainActivity is built so the drawer acts for user 1. The helper returns
    // the Intent the row requested; the screen itself is not built.
    logIn("1");
    MainActivity main = open(MainActivity.class, new Intent(App.get(), MainActivity.class));
    main.findViewById(row).performClick();
    return assertStarted(main, screen);
  }

  /** A circle post as a circle's page opens it. */
  private static PostDetailActivity post(String id, String author) {
    // The extras match a launch from a circle's page: GROUP ui type, type "2", the post id and the
    // author id. The helper waits until the adapter has at least the post's own row.
    PostDetailActivity post = open(PostDetailActivity.class, new Intent(App.get(), PostDetailActivity.class)
        .putExtra("uiType", Constants.PostDetailUiType.GROUP).putExtra("type", "2").putExtra("iId", id)
        .putExtra("likeType", "1").putExtra("Aid", author));
    waitUntil(() -> rv(post).getAdapter().getItemCount() > 0);
    return post;
  }

  private static RecyclerView rv(Activity a) {
    return a.findViewById(R.id.rv);
  }

  /**
   * Returns the list inside the first attached fragment of the given class. It fails with that
   * class's name if none is attached, for example a pager page that has not been created yet.
   */
  private static RecyclerView rv(FragmentActivity a, Class<? extends Fragment> page) {
    for (Fragment f : a.getSupportFragmentManager().getFragments()) {
      if (page.isInstance(f)) return f.getView().findViewById(R.id.rv);
    }
    throw new AssertionError(page.getSimpleName());
  }

  private static RecyclerView rows(RecyclerView rv, int count) {
    // Waits for an exact count, so it also serves after rows are removed, as in the watches and
    // stars tests.
    waitUntil(() -> rv.getAdapter().getItemCount() == count);
    return rv;
  }

  /** The row at a position, scrolled to and laid out. */
  private static View row(RecyclerView rv, int pos) {
    // Scrolling first lets the position get bound. Each pass idles the main looper 50 ms until
    // RecyclerView has laid that position out.
    rv.scrollToPosition(pos);
    waitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      return rv.findViewHolderForAdapterPosition(pos) != null;
    });
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  private static Dialog tapInDialog(int id) {
    // Idling first lets the dialog opened by the previous click show before getLatestDialog reads
    // it.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(id).performClick();
    return dialog;
  }

  private static ProfileOthersActivity profile(Activity from, String userId) {
    Intent i = assertStarted(from, ProfileOthersActivity.class);
    assertEquals(userId, i.getStringExtra("userId"));
    return open(ProfileOthersActivity.class, i);
  }

  /** Sends the report form with the reason of that radio (and text) and returns what the server stored. */
  private Map<String, String> report(Intent started, int reason, String content) {
    ReportActivity report = open(ReportActivity.class, started);
    EditText text = report.findViewById(R.id.et_report);
    // The text field starts disabled, and only the R.id.six reason enables it, which the next
    // check confirms. The text is set whichever reason is chosen.
    assertFalse(text.isEnabled());
    ((RadioButton) report.findViewById(reason)).setChecked(true);
    assertEquals(reason == R.id.six, text.isEnabled());
    text.setText(content);
    shadowOf(report).clickMenuItem(R.id.action_send);
    // The screen finishes after sending, so the report is read from the store only after that. The
    // last stored report's fields are returned.
    waitUntil(report::isFinishing);
    assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    synchronized (server.store()) {
      return server.store().reports.get(server.store().reports.size() - 1).fields;
    }
  }

  // ---- job 6: another user's profile

  @Test
  public void postAuthorProfileShowsUserAndFollowOpensTheirWatches() {
    logIn("1");
    PostDetailActivity post = post("402", "2");
    // Row 0 is the post itself; tapping its avatar must open the author's profile with user id
    // "2".
    row(rv(post), 0).findViewById(R.id.avater).performClick();
    ProfileOthersActivity profile = profile(post, "2");
    View root = profile.getWindow().getDecorView();
    waitUntil(() -> "漫展达人阿雪".equals(text(root, R.id.name)));
    assertEquals("coser，喜欢拍照", text(root, R.id.sign));
    assertEquals("2003.01.08", text(root, R.id.born));
    assertEquals("23", text(root, R.id.age));
    assertEquals("摩羯座", text(root, R.id.xz));
    assertEquals("上海市徐汇区", text(root, R.id.addr));
    // The name view is selected for user 2, unlike user 1 in the placeholder test, where it is
    // not.
    assertTrue(root.findViewById(R.id.name).isSelected());
    ImageView avatar = root.findViewById(R.id.avatar);   // the server's picture, not the placeholder
    // The image is judged by the resource it was built from: anything other than avatar_default
    // means the picture loaded.
    waitUntil(() -> avatar.getDrawable() != null
        && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.avatar_default);

    // follow opens the user's watches with that user's id. Pager page 1 is the circles page, which
    // holds two rows for user 2.
    root.findViewById(R.id.follow).performClick();
    Intent watches = assertStarted(profile, MyWatchesActivity.class);
    assertEquals("2", watches.getStringExtra("userId"));
    MyWatchesActivity theirs = open(MyWatchesActivity.class, watches);
    ((ViewPager) theirs.findViewById(R.id.viewpager)).setCurrentItem(1);
    RecyclerView circles = rows(rv(theirs, WatchesCircleFragment.class), 2);
    assertEquals("同人绘画圈", text(row(circles, 0), R.id.name));
  }

  @Test
  public void commentAuthorAndLikerOpenTheirProfiles() {
    logIn("1");
    PostDetailActivity post = post("401", "1");
    RecyclerView rv = rv(post);
    waitUntil(() -> rv.getAdapter().getItemCount() > 1);
    // Row 1 is comment 902 by user 2, so its avatar opens profile "2".
    row(rv, 1).findViewById(R.id.avater).performClick();       // comment 902 by user 2
    profile(post, "2");

    // The like strip on row 0 opens the likes list; its single row is user 2.
    row(rv, 0).findViewById(R.id.likeFlow).performClick();
    LikeActivity likes = open(LikeActivity.class, assertStarted(post, LikeActivity.class));
    row(rows(rv(likes), 1), 0).performClick();
    profile(likes, "2");
  }

  @Test
  public void profileShowsPlaceholdersForEmptyFieldsAndErrorForUnknownUser() {
    logIn("1");
    synchronized (server.store()) {
      Store.User u = server.store().user("1");
      // Blanking birthday, age, constellation and province makes each of those four fields show
      // the same placeholder text.
      u.birthday = u.age = u.constellation = u.province = "";
    }
    Intent i = new Intent(App.get(), ProfileOthersActivity.class).putExtra("userId", "1");
    View root = open(ProfileOthersActivity.class, i).getWindow().getDecorView();
    waitUntil(() -> "喵仔小明".equals(text(root, R.id.name)));
    for (int id : new int[] {R.id.born, R.id.age, R.id.xz, R.id.addr}) assertEquals("未填写", text(root, id));
    assertFalse(root.findViewById(R.id.name).isSelected());

    // The same Intent with user id "9", which is not in the store, must end on the error view.
    View unknown = open(ProfileOthersActivity.class, i.putExtra("userId", "9")).getWindow().getDecorView();
    waitUntil(() -> unknown.findViewById(R.id.error).getVisibility() == View.VISIBLE);
  }

  // ---- job 7: reports

  @Test
  public void reportPostFromItsMenuStoresPostKindAndReason() {
    logIn("1");
    PostDetailActivity post = post("402", "2");
    // The menu's delete entry is hidden because post 402 belongs to user 2 while user 1 is logged
    // in.
    shadowOf(post).clickMenuItem(R.id.action_more);
    Dialog menu = tapInDialog(R.id.report);
    assertEquals(View.GONE, menu.findViewById(R.id.delete).getVisibility());
    // The stored report carries type "2" from the launch and the label and text for R.id.six. It
    // has no commentid because the post itself is reported.
    Map<String, String> stored = report(assertStarted(post, ReportActivity.class), R.id.six, "盗用他人作品");
    assertEquals("402", stored.get("infoid"));
    assertEquals("2", stored.get("type"));
    assertEquals("其他", stored.get("reason"));
    assertEquals("盗用他人作品", stored.get("content"));
    assertEquals("1", stored.get("userid"));
    assertFalse(stored.containsKey("commentid"));
  }

  @Test
  public void reportCommentFromPostAndCommentScreensStoresComment() {
    logIn("1");
    synchronized (server.store()) {
      for (int i = 0; i < 4; i++) {   // six replies: the post lists five and a "more" row
        Store.Reply r = new Store.Reply();
        r.id = server.store().newId();
        r.commentid = "902";
        r.fromUid = "2";
        r.toUid = "1";
        r.content = "回复" + i;
        // Each time string differs only in the minute i, which gives the added replies a fixed
        // order.
        r.time = "2026-12-16 20:0" + i + ":00";
        server.store().replies.add(r);
      }
    }
    PostDetailActivity post = post("401", "1");
    RecyclerView rv = rv(post);
    waitUntil(() -> rv.getAdapter().getItemCount() == 8);     // post, comment 902, six replies
    // The more control on comment row 1 reports the comment. Reason R.id.three with empty text
    // stores commentid 902 together with post 401.
    row(rv, 1).findViewById(R.id.more).performClick();
    tapInDialog(R.id.report);
    Map<String, String> stored = report(assertStarted(post, ReportActivity.class), R.id.three, "");
    assertEquals("902", stored.get("commentid"));
    assertEquals("401", stored.get("infoid"));
    assertEquals("广告营销", stored.get("reason"));

    // Row 7 is the last of the 8 rows. Its reply control opens the comment's own screen, where row
    // 0 is the comment, and reporting it there stores the same two ids.
    row(rv, 7).findViewById(R.id.reply).performClick();
    CommentDetailActivity comment = open(CommentDetailActivity.class, assertStarted(post, CommentDetailActivity.class));
    row(rv(comment), 0).findViewById(R.id.more).performClick();
    tapInDialog(R.id.report);
    stored = report(assertStarted(comment, ReportActivity.class), R.id.one, "");
    assertEquals("902", stored.get("commentid"));
    assertEquals("401", stored.get("infoid"));
    assertEquals("色情低俗", stored.get("reason"));
  }

  // ---- job 8: my watches

  @Test
  public void watchesListShowsAndCirclesAndUnfollowRemovesCircleOnReturn() {
    Intent started = fromDrawer(R.id.fl_mine_watches, MyWatchesActivity.class);
    assertEquals("1", started.getStringExtra("userId"));
    MyWatchesActivity watches = open(MyWatchesActivity.class, started);
    RecyclerView shows = rows(rv(watches, WatchesManzhanFragment.class), 1);
    // Tapping the show row opens its detail, and its view_comic button opens the interaction
    // screen, both for show "201".
    row(shows, 0).performClick();
    assertEquals("201", assertStarted(watches, ComicDetailActivity.class).getStringExtra("iId"));
    row(shows, 0).findViewById(R.id.view_comic).performClick();
    assertEquals("201", assertStarted(watches, ComicInactActivity.class).getStringExtra("iId"));

    ((ViewPager) watches.findViewById(R.id.viewpager)).setCurrentItem(1);
    RecyclerView circles = rows(rv(watches, WatchesCircleFragment.class), 2);
    String first = text(row(circles, 0), R.id.name);
    row(circles, 0).performClick();
    Intent detail = assertStarted(watches, GroupDetailActivity.class);
    // The circle's list position, 0, is sent along as pos.
    assertEquals(0, detail.getIntExtra("pos", -1));
    GroupDetailActivity page = open(GroupDetailActivity.class, detail);
    View header = row(rv(page), 0);
    // A selected followState means user 1 follows the circle. Tapping it unfollows, and the wait
    // looks the row up again on each pass.
    assertTrue(header.findViewById(R.id.followState).isSelected());
    header.findViewById(R.id.followState).performClick();
    waitUntil(() -> !row(rv(page), 0).findViewById(R.id.followState).isSelected());
    page.finish();   // what back ends in (Robolectric's back on a task root skips finish())
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    // Handing the group page's result back to the watches screen makes it update its list. One
    // circle remains, and row 0 now shows a different name.
    shadowOf(watches).receiveResult(detail, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    rows(circles, 1);
    assertFalse(first.equals(text(row(circles, 0), R.id.name)));
  }

  // ---- job 9: my stars

  @Test
  public void starsListEachKindOpensItemLikesSharesAndMenuRemovesRows() {
    Intent started = fromDrawer(R.id.fl_mine_collect, MyStarActivity.class);
    // The added star on post 404 is newer than the other stars, so it comes first in the list of
    // five.
    synchronized (server.store()) {   // my own circle post, starred
      Store.Mark m = new Store.Mark();
      m.userid = "1";
      m.kind = "post";
      m.infoid = "404";
      m.type = "4";
      m.time = "2026-12-17 09:00:00";
      server.store().stars.add(m);
    }
    MyStarActivity stars = open(MyStarActivity.class, started);
    RecyclerView rv = rows(rv(stars), 5);
    // newest first: post 404 (circle), post 411 (show), video 501, news 102, post 402 (circle)
    Object[][] opens = {{Constants.PostDetailUiType.GROUP, "2", "404"}, {Constants.PostDetailUiType.COMIC, "3", "411"},
        {Constants.PostDetailUiType.VIDEO, "4", "501"}, {Constants.PostDetailUiType.NEWS, "1", "102"}};
    // Only the first four rows are opened, one per kind. For example, row 1, show post 411, must
    // request COMIC, type "3" and id "411".
    for (int i = 0; i < opens.length; i++) {
      row(rv, i).performClick();
      Intent detail = assertStarted(stars, PostDetailActivity.class);
      assertEquals(opens[i][0], detail.getSerializableExtra("uiType"));
      assertEquals(opens[i][1], detail.getStringExtra("type"));
      assertEquals(opens[i][2], detail.getStringExtra("iId"));
      PostDetailActivity item = open(PostDetailActivity.class, detail);
      waitUntil(() -> rv(item).getAdapter().getItemCount() > 0);
    }

    CheckBox like = row(rv, 4).findViewById(R.id.like);      // 402: liked by me already
    assertTrue(like.isChecked());
    // Unchecking the box unlikes 402, and the store must no longer hold user 1's like on it.
    like.performClick();
    waitUntil(() -> !((CheckBox) row(rv, 4).findViewById(R.id.like)).isChecked());
    synchronized (server.store()) {
      assertFalse(server.store().marked(server.store().likes, "1", "post", "402"));
    }
    // Share shows a ShareDialog as a child fragment of the star screen's first fragment, found
    // here by type.
    row(rv, 1).findViewById(R.id.share).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(stars.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
        .getFragments().stream().filter(f -> f instanceof ShareDialog).findFirst().orElse(null));

    row(rv, 1).findViewById(R.id.more).performClick();         // 411: someone else's
    // For someone else's post the menu offers unstarring. The star leaves the store and the list
    // drops from 5 rows to 4.
    tapInDialog(R.id.star);
    rows(rv, 4);
    synchronized (server.store()) {
      assertFalse(server.store().marked(server.store().stars, "1", "post", "411"));
    }

    row(rv, 0).findViewById(R.id.more).performClick();         // 404: mine, delete
    // For user 1's own post 404 the menu offers delete, confirmed through an alert. The post
    // leaves the store and the list drops to 3.
    tapInDialog(R.id.delete);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    rows(rv, 3);
    assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    synchronized (server.store()) {
      assertTrue(server.store().post("404") == null);
    }
  }

  // ---- job 10: my collection

  @Test
  public void collectionOpensFromDrawerMenuWithItsRows() {
    logIn("1");
    MainActivity main = open(MainActivity.class, new Intent(App.get(), MainActivity.class));
    ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mine_collection, 0);
    MyCollectionActivity collection = open(MyCollectionActivity.class, assertStarted(main, MyCollectionActivity.class));
    assertEquals("我的收藏", collection.getTitle().toString());
    // The collection list shows 10 rows, and row 0 holds its own nested list.
    RecyclerView rv = rows(rv(collection), 10);
    assertNotNull(row(rv, 0).findViewById(R.id.rv));
  }
}
