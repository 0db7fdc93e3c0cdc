/*
 * Exercises the home and discovery feeds, banners, the news list, likes, sharing and post menus
 * against the backend server. Where a gesture cannot be replayed, the tests reach into view
 * internals by reflection. Helpers build screens and intents, find fragments and their dialogs,
 * wait for a list to hold an exact row count and scroll rows into view. They also fire pulls and
 * keyboard changes by calling the listener objects the widgets hold. The NoCrash rule turns an
 * uncaught throw on the test thread into a failure once the test ends. Tests seed or check the
 * store under its monitor, and many log in as user 1 first.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.telvivo.mzgs.ui.activity.ComicActivity;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.ComicRecoActivity;
import com.telvivo.mzgs.ui.activity.ComicVideoActivity;
import com.telvivo.mzgs.ui.activity.GroupActiActivity;
import com.telvivo.mzgs.ui.activity.GroupActivity;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.GroupMyActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.MyStarActivity;
import com.telvivo.mzgs.ui.activity.NewsAllActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.activity.ReportActivity;
import com.telvivo.mzgs.ui.activity.SearchActivity;
import com.telvivo.mzgs.ui.activity.VoteDetailActivity;
import com.telvivo.mzgs.ui.dialog.PopMenuDialog;
import com.telvivo.mzgs.ui.dialog.ShareDialog;
import com.telvivo.mzgs.ui.fragment.ComicInactPostFragment;
import com.telvivo.mzgs.ui.fragment.ComicRecoPostFragment;
import com.telvivo.mzgs.ui.fragment.ComicVideoFragment;
import com.telvivo.mzgs.ui.fragment.DiscoveryFragment;
import com.telvivo.mzgs.ui.fragment.GroupActiFragment;
import com.telvivo.mzgs.ui.fragment.GroupDetailFragment;
import com.telvivo.mzgs.ui.fragment.HomeFragment;
import com.telvivo.mzgs.ui.fragment.MyStarFragment;
import com.telvivo.mzgs.ui.fragment.NewsAllFragment;
import com.telvivo.mzgs.ui.fragment.PostDetailFragment;
import com.telvivo.mzgs.ui.widget.SoftKeyboardStateChangeListener;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.Store;

import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTTOM;
import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTH;
import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.TOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 1-7: the home and discovery feeds, banners, the news list, like, share, post menus. */
public class FeedTest extends ServerTest {
  /** A throw in a reply handler on the main thread kills the app on a phone; here it fails the test. */
  static class NoCrash extends ExternalResource {
    /**
     * Only the first uncaught throw is kept, so the reported cause is the earliest one.
     */
    private Throwable crash;

    @Override
    protected void before() {
      // The handler is set on the thread the test runs on.
      Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = crash == null ? e : crash);
    }

    @Override
    protected void after() {
      // The handler is cleared before the check, so a failing test does not leave it on the thread
      // for the next test.
      Thread.currentThread().setUncaughtExceptionHandler(null);
      if (crash != null) {
        throw new AssertionError("the app crashed", crash);
      }
    }
  }

  /**
   * JUnit runs before() ahead of each test and after() once it ends, whether it passed or not.
   */
  @Rule
  public NoCrash noCrash = new NoCrash();

  // ---- helpers, PostTest's too

  static MainActivity home() {
    // Full setup, leaving the main activity on its default home-feed tab.
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * Selecting the bottom-navigation item switches pages as a tap would; the activity is returned
   * for chaining.
   */
  static MainActivity tab(MainActivity activity, int item) {
    ((BottomNavigationView) activity.findViewById(R.id.bottom_navi_view)).setSelectedItemId(item);
    return activity;
  }

  /** An intent with string extras: key, value, ... */
  static Intent intent(Class<?> screen, String... extras) {
    // Extras come as key, value pairs, with i the key and i + 1 its value, so the count must be
    // even.
    Intent intent = new Intent(App.get(), screen);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    return intent;
  }

  /**
   * Takes the first instance of the class, ignoring arguments.
   */
  static <F> F frag(FragmentActivity activity, Class<F> type) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return type.cast(f);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  static RecyclerView list(Fragment fragment, int rows) {
    RecyclerView rv = fragment.getView().findViewById(R.id.rv);
    try {
      // Waits both for an adapter to be set and for exactly this many rows.
      waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
    } catch (AssertionError e) {
      // On timeout the failure names the count reached, or null when no adapter was ever set.
      throw new AssertionError("rows: " + (rv.getAdapter() == null ? null : rv.getAdapter().getItemCount()), e);
    }
    return rv;
  }

  /** The row at an adapter position, scrolled into view and laid out. */
  static View row(RecyclerView rv, int pos) {
    // scrollToPosition only requests a layout, so each poll advances the main looper by 20 ms
    // until the holder for pos is bound.
    rv.scrollToPosition(pos);
    waitUntil(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      return rv.findViewHolderForAdapterPosition(pos) != null;
    });
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  /**
   * Reads a declared field, private or not, of the given class. The class is passed separately
   * because getDeclaredField does not search superclasses, so an inherited field needs its
   * declaring class.
   */
  static Object field(Object owner, Class<?> type, String name) {
    try {
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  static boolean canPull(SwipyRefreshLayout srl, SwipyRefreshLayoutDirection way) {
    // A disabled layout allows no pull at all; otherwise BOTH admits either direction.
    return srl.isEnabled() && (srl.getDirection() == BOTH || srl.getDirection() == way);
  }

  /** A user's pull on a list: the layout tells its listener, as its drag does. */
  static void pull(SwipyRefreshLayout srl, SwipyRefreshLayoutDirection way) {
    assertTrue("can't pull " + way, canPull(srl, way));
    ((SwipyRefreshLayout.OnRefreshListener) field(srl, SwipyRefreshLayout.class, "mListener")).onRefresh(way);
  }

  /** The soft keyboard comes up or goes down: the screen's keyboard listener is told, as its layout check does. */
  static void keyboard(Fragment fragment, boolean up) {
    // Two reflective hops: first the fragment's mSoftStateListener object, then the listener it
    // holds. That listener is then called directly in place of a layout change.
    SoftKeyboardStateChangeListener.OnSoftKeyboardStateChangeListener listener =
        (SoftKeyboardStateChangeListener.OnSoftKeyboardStateChangeListener) field(
            field(fragment, fragment.getClass(), "mSoftStateListener"), SoftKeyboardStateChangeListener.class, "mListener");
    if (up) {
      listener.onShow();
    } else {
      listener.onHide();
    }
  }

  /**
   * Each poll scans the host's child fragments and keeps a dialog of the type only while it is
   * showing; the wait ends once one has been found.
   */
  static Dialog dialog(Fragment host, Class<? extends DialogFragment> type) {
    Dialog[] shown = new Dialog[1];
    waitUntil(() -> {
      for (Fragment f : host.getChildFragmentManager().getFragments()) {
        Dialog d = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
        shown[0] = d != null && d.isShowing() ? d : shown[0];
      }
      return shown[0] != null;
    });
    return shown[0];
  }

  static boolean gone(Dialog dialog, int id) {
    // Throws if the dialog has no view with this id.
    return dialog.findViewById(id).getVisibility() == View.GONE;
  }

  /** Confirms the latest alert ("delete?"). */
  static void confirm() {
    // Waits until the latest dialog is a showing AlertDialog, then presses its positive button.
    waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  /** Whether the server holds the user's mark (like, star) on the item. */
  boolean marked(List<Store.Mark> marks, String user, String id) {
    synchronized (server.store()) {
      // A mark matches on both user id and item id, whatever its kind, and is read under the
      // store's monitor.
      return marks.stream().anyMatch(m -> m.userid.equals(user) && m.infoid.equals(id));
    }
  }

  static Intent assertOpens(Intent started, Class<?> screen, String id) {
    // Compares the started component's class name with the screen and its iId extra with the id;
    // the intent is returned so further extras can be checked.
    assertEquals(screen.getName(), started.getComponent().getClassName());
    assertEquals(id, started.getStringExtra("iId"));
    return started;
  }

  // ---- job 1: the home feed

  @Test
  public void homeFeedShowsBannersAndRecommendedNewsAndPages() {
    logIn("1");
    MainActivity activity = home();
    HomeFragment feed = frag(activity, HomeFragment.class);
    // 1 + 18: the header row, then a first page of 18 news.
    RecyclerView rv = list(feed, 1 + 18);
    // Three banners, each with its own indicator button.
    assertEquals(3, ((RadioGroup) row(rv, 0).findViewById(R.id.indicator)).getChildCount());
    assertEquals("漫画家签售会", text(row(rv, 18), R.id.title));
    SwipyRefreshLayout srl = feed.getView().findViewById(R.id.srl);
    // One bottom pull adds the last item, 19 news in all, after which no bottom pull is offered.
    pull(srl, BOTTOM);
    list(feed, 1 + 19);
    assertFalse(canPull(srl, BOTTOM));

    // A news item added on the server must show first after a top pull.
    synchronized (server.store()) {
      Store.News fresh = new Store.News();
      fresh.id = "199";
      fresh.title = "刚发布的资讯";
      fresh.time = "2026-12-31 10:00:00";
      fresh.isadv = 1;
      server.store().news.add(fresh);
    }
    pull(srl, TOP);
    waitUntil(() -> "刚发布的资讯".equals(text(row(rv, 1), R.id.title)));
    // The top pull reloads a single page, so the count falls back to 1 + 18 and the bottom pull
    // returns.
    assertEquals(1 + 18, rv.getAdapter().getItemCount());
    assertTrue(canPull(srl, BOTTOM));

    row(rv, 0).findViewById(R.id.news).performClick();
    // The home header passes isReco "0" to each list it opens.
    assertEquals("0", assertStarted(activity, NewsAllActivity.class).getStringExtra("isReco"));
    row(rv, 0).findViewById(R.id.group).performClick();
    assertEquals("0", assertStarted(activity, GroupActiActivity.class).getStringExtra("isReco"));
    row(rv, 0).findViewById(R.id.comic).performClick();
    assertEquals("0", assertStarted(activity, ComicActivity.class).getStringExtra("isReco"));
  }

  // ---- job 2: the discovery tab

  @Test
  public void discoveryShowsBannersAndAllNewsAndItsHeaderOpensLists() {
    logIn("1");
    MainActivity activity = tab(home(), R.id.action_discovery);
    DiscoveryFragment discovery = frag(activity, DiscoveryFragment.class);
    // Discovery lists all news: 18 at first, then 24 after one bottom pull.
    RecyclerView rv = list(discovery, 1 + 18);
    assertEquals(3, ((RadioGroup) row(rv, 0).findViewById(R.id.indicator)).getChildCount());
    assertEquals("同人创作祭摊位名单", text(row(rv, 1), R.id.title));
    pull(discovery.getView().findViewById(R.id.srl), BOTTOM);
    list(discovery, 1 + 24);

    row(rv, 0).findViewById(R.id.news).performClick();
    // The discovery header opens the news list with isReco "1", the circle list, and the user's
    // own circles.
    assertEquals("1", assertStarted(activity, NewsAllActivity.class).getStringExtra("isReco"));
    row(rv, 0).findViewById(R.id.group).performClick();
    assertStarted(activity, GroupActivity.class);
    row(rv, 0).findViewById(R.id.myGroup).performClick();
    assertStarted(activity, GroupMyActivity.class);
  }

  @Test
  public void loggedOutLikeAndCircleButtonsOpenLogin() {
    // Not logged in: the circle button and the like box both start login, and the like stays
    // unchecked.
    MainActivity activity = home();
    RecyclerView rv = list(frag(activity, HomeFragment.class), 1 + 18);
    row(rv, 0).findViewById(R.id.group).performClick();
    assertStarted(activity, LoginActivity.class);
    CheckBox like = row(rv, 1).findViewById(R.id.like);
    like.performClick();
    assertStarted(activity, LoginActivity.class);
    assertFalse(like.isChecked());
  }

  // ---- job 3: banners

  /** Taps the banner at an index: a page reports the pager's current banner. */
  static Intent tapBanner(Activity activity, View header, int index) {
    ViewPager banners = header.findViewById(R.id.vp);
    // Moves to a page whose index modulo 3 equals index, one full cycle past the current group,
    // without animation. For example, at page 7 with index 2: 7 - 1 + 3 + 2 = 11, and 11 % 3 = 2.
    // Three is the banner count of both feeds here.
    banners.setCurrentItem(banners.getCurrentItem() - banners.getCurrentItem() % 3 + 3 + index, false);
    shadowOf(Looper.getMainLooper()).idle();
    // The looper is idled so the new page is laid out, then the first child is clicked; the tap is
    // read back as the next started intent.
    banners.getChildAt(0).performClick();
    return nextStarted(activity);
  }

  @Test
  public void bannersOpenTheScreenOfTheirLinkType() {
    MainActivity activity = home();
    View header = row(list(frag(activity, HomeFragment.class), 1 + 18), 0);
    // Home banners: index 0 is a news post, with its uiType, type and likeType extras; 1 a show; 2
    // a vote.
    Intent news = assertOpens(tapBanner(activity, header, 0), PostDetailActivity.class, "101");
    assertEquals(Constants.PostDetailUiType.NEWS, news.getSerializableExtra("uiType"));
    assertEquals("1", news.getStringExtra("type"));
    assertEquals("2", news.getStringExtra("likeType"));
    assertOpens(tapBanner(activity, header, 1), ComicDetailActivity.class, "201");
    assertOpens(tapBanner(activity, header, 2), VoteDetailActivity.class, "601");

    // Discovery banners link a circle and a circle post. The post's intent is then opened and must
    // show the post's content in its first row.
    header = row(list(frag(tab(activity, R.id.action_discovery), DiscoveryFragment.class), 1 + 18), 0);
    assertOpens(tapBanner(activity, header, 0), GroupDetailActivity.class, "301");
    Intent post = assertOpens(tapBanner(activity, header, 1), PostDetailActivity.class, "402");
    assertEquals(Constants.PostDetailUiType.GROUP, post.getSerializableExtra("uiType"));
    RecyclerView rv = PostTest.detail(open(PostDetailActivity.class, post), 1);
    assertEquals("新做的道具剑，泡沫板+热熔胶", text(row(rv, 0), R.id.content));
  }

  // ---- job 4: the news list

  @Test
  public void newsListFromHomeIsRecommendedAndFromDiscoveryIsAllWithSearch() {
    MainActivity activity = home();
    row(list(frag(activity, HomeFragment.class), 1 + 18), 0).findViewById(R.id.news).performClick();
    NewsAllActivity reco = open(NewsAllActivity.class, assertStarted(activity, NewsAllActivity.class));
    assertEquals("推荐资讯", reco.getTitle().toString());
    NewsAllFragment recoList = frag(reco, NewsAllFragment.class);
    // The recommended list holds 19 items: one bottom pull ends it, and it has no options menu.
    RecyclerView rv = list(recoList, 18);
    pull(recoList.getView().findViewById(R.id.srl), BOTTOM);
    list(recoList, 19);
    assertFalse(canPull(recoList.getView().findViewById(R.id.srl), BOTTOM));
    assertFalse(recoList.hasOptionsMenu());
    row(rv, 0).performClick();
    assertOpens(nextStarted(reco), PostDetailActivity.class, "102");

    row(list(frag(tab(activity, R.id.action_discovery), DiscoveryFragment.class), 1 + 18), 0)
        .findViewById(R.id.news).performClick();
    NewsAllActivity all = open(NewsAllActivity.class, assertStarted(activity, NewsAllActivity.class));
    assertEquals("全部资讯", all.getTitle().toString());
    NewsAllFragment allList = frag(all, NewsAllFragment.class);
    list(allList, 18);
    pull(allList.getView().findViewById(R.id.srl), BOTTOM);
    list(allList, 24);
    shadowOf(all).clickMenuItem(R.id.action_search);
    // The full list reaches 24 after one pull, and its search item passes searchtType "2".
    assertEquals("2", assertStarted(all, SearchActivity.class).getStringExtra("searchtType"));
  }

  @Test
  public void failedNewsLoadShowsErrorViewThatRetries() throws Exception {
    // With the server stopped, the first load fails and the error view shows.
    server.stop();
    NewsAllActivity all = open(NewsAllActivity.class, intent(NewsAllActivity.class, "isReco", "0"));
    View error = all.findViewById(R.id.error);
    waitUntil(error::isShown);
    // After a restart, tapping the error view must reload a first page of 18 and hide the view.
    server = BackendServer.start(80);
    error.performClick();
    list(frag(all, NewsAllFragment.class), 18);
    assertFalse(error.isShown());
  }

  // ---- job 5: like

  /** Likes the row's item, then unlikes it: the heart and count follow, the server counts it. */
  void likeAndUnlike(View row, String id) {
    CheckBox like = row.findViewById(R.id.like);
    int count = Integer.parseInt(like.getText().toString());
    // Each pass starts from the opposite of its goal. A like adds one to the count and an unlike
    // brings it back, while the server's like mark follows. Starting at 5: like gives 6, unlike
    // gives 5.
    for (boolean on : new boolean[] {true, false}) {
      assertEquals(!on, like.isChecked());
      like.performClick();
      waitUntil(() -> like.isChecked() == on);
      assertEquals(on ? count + 1 : count, Integer.parseInt(like.getText().toString()));
      assertEquals(on, marked(server.store().likes, "1", id));
    }
  }

  @Test
  public void likeAndUnlikeNewsCirclePostShowPostAndVideoRows() {
    logIn("1");
    MainActivity activity = home();
    RecyclerView news = list(frag(activity, HomeFragment.class), 1 + 18);
    // News row 1 is item 102, the circle feed's first post 401, show 201's first post 411, and the
    // video list's second row 502.
    likeAndUnlike(row(news, 1), "102");
    row(news, 0).findViewById(R.id.group).performClick();
    GroupActiActivity circles = open(GroupActiActivity.class, assertStarted(activity, GroupActiActivity.class));
    likeAndUnlike(row(list(frag(circles, GroupActiFragment.class), 3), 0), "401");
    ComicInactActivity show = open(ComicInactActivity.class, intent(ComicInactActivity.class, "iId", "201"));
    likeAndUnlike(row(list(frag(show, ComicInactPostFragment.class), 1), 0), "411");
    ComicVideoActivity videos = open(ComicVideoActivity.class, intent(ComicVideoActivity.class));
    likeAndUnlike(row(list(frag(videos, ComicVideoFragment.class), 3), 1), "502");
  }

  /** Likes or unlikes a row and scrolls it away before the answer comes; back, the row shows it. */
  void likeThenScrollAway(RecyclerView rv, int pos, String id) {
    CheckBox like = row(rv, pos).findViewById(R.id.like);
    boolean was = like.isChecked();
    like.performClick();
    // Scrolls to the last row, then forces a measure and layout pass so that the row at pos is
    // detached before the reply comes.
    rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
    rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    assertNull(rv.findViewHolderForAdapterPosition(pos));
    // Waits until the server's mark has flipped from its state before the tap.
    waitUntil(() -> marked(server.store().likes, "1", id) != was);
    // Scrolling to the middle first means that the trip back to pos binds the row afresh.
    row(rv, rv.getAdapter().getItemCount() / 2);
    // The rebound row must show the flipped state, so the reply must reach the list's data and not
    // only the view that sent it.
    waitUntil(() -> ((CheckBox) row(rv, pos).findViewById(R.id.like)).isChecked() != was);
  }

  @Test
  public void likeAnsweredAfterItsRowScrolledAwayStillCounts() {
    logIn("1");
    // For i from 10 to 27 this seeds 18 videos, 18 posts in circle 301 and 18 in show 201, plus 18
    // news stars for user 1. That gives each list enough rows to scroll its target away. Ids join
    // a prefix and i: i 10 gives video 510, posts 30110 and 20110, and starred news 110.
    synchronized (server.store()) {
      for (int i = 10; i < 28; i++) {
        Store.Video video = new Store.Video();
        video.id = "5" + i;
        video.time = "2026-11-01 10:00:00";
        server.store().videos.add(video);
        for (String parent : new String[] {"301", "201"}) {
          Store.Post post = new Store.Post();
          post.id = parent + i;
          post.userid = "2";
          post.time = video.time;
          post.circleid = parent.equals("301") ? parent : null;
          post.showid = parent.equals("201") ? parent : null;
          post.channel = "1";
          server.store().posts.add(post);
        }
        Store.Mark star = new Store.Mark();
        star.userid = "1";
        star.kind = "news";
        star.infoid = "1" + i;
        star.type = "1";
        star.time = video.time;
        server.store().stars.add(star);
      }
    }
    likeThenScrollAway(list(frag(open(NewsAllActivity.class, intent(NewsAllActivity.class, "isReco", "1")),
        NewsAllFragment.class), 18), 0, "102");
    likeThenScrollAway(list(frag(open(ComicVideoActivity.class, intent(ComicVideoActivity.class)),
        ComicVideoFragment.class), 18), 1, "502");
    likeThenScrollAway(list(frag(open(ComicInactActivity.class, intent(ComicInactActivity.class, "iId", "201")),
        ComicInactPostFragment.class), 18), 0, "411");
    ComicRecoActivity reco = open(ComicRecoActivity.class, intent(ComicRecoActivity.class));
    ((ViewPager) reco.findViewById(R.id.viewpager)).setCurrentItem(1);
    // Pager page 1 holds the recommended-posts list.
    likeThenScrollAway(list(frag(reco, ComicRecoPostFragment.class), 18), 0, "411");
    // 1 + 18: a header, then posts; position 2 is post 402.
    likeThenScrollAway(list(frag(open(GroupDetailActivity.class, intent(GroupDetailActivity.class, "iId", "301")),
        GroupDetailFragment.class), 1 + 18), 2, "402");
    likeThenScrollAway(list(frag(open(MyStarActivity.class, intent(MyStarActivity.class)),
        MyStarFragment.class), 18), 0, "411");
  }

  // ---- job 6: share

  @Test
  public void shareOfARowOrAPostFetchesItsTextAndShowsTheShareAnswer() {
    MainActivity activity = home();
    HomeFragment feed = frag(activity, HomeFragment.class);
    row(list(feed, 1 + 18), 1).findViewById(R.id.share).performClick();
    // The share dialog is a child fragment of the feed; each of its channel buttons must end in
    // the failure toast and close the dialog.
    Dialog share = dialog(feed, ShareDialog.class);
    share.findViewById(R.id.wx).performClick();
    waitToast("分享失败");
    assertFalse(share.isShowing());

    // Toasts are reset so the next wait cannot match the earlier toast.
    ShadowToast.reset();
    PostDetailActivity post = open(PostDetailActivity.class, PostTest.circlePost("402", "2"));
    PostTest.detail(post, 1);
    post.findViewById(R.id.share).performClick();
    dialog(frag(post, PostDetailFragment.class), ShareDialog.class).findViewById(R.id.qq).performClick();
    waitToast("分享失败");

    // no answer from the server is a failed share too
    ShadowToast.reset();
    // With the server stopped, the share text cannot be fetched, and that too must end in the
    // failure toast.
    server.stop();
    post.findViewById(R.id.share).performClick();
    dialog(frag(post, PostDetailFragment.class), ShareDialog.class).findViewById(R.id.wb).performClick();
    waitToast("分享失败");
  }

  // ---- job 7: a post's menu

  @Test
  public void postMenuStarsAndUnstarsSharesReportsAndDeletesOwnPost() {
    logIn("1");
    GroupActiActivity circles = open(GroupActiActivity.class, intent(GroupActiActivity.class, "isReco", "0"));
    GroupActiFragment feed = frag(circles, GroupActiFragment.class);
    RecyclerView rv = list(feed, 3);
    // Each pass gives the menu label and the toast it expects. Post 402 starts starred by user 1,
    // is unstarred, then starred again, and so ends starred.
    for (String[] step : new String[][] {{"取消收藏", "已取消收藏"}, {"收藏", "收藏成功"}}) {
      row(rv, 1).findViewById(R.id.more).performClick();
      Dialog menu = dialog(feed, PopMenuDialog.class);
      // Another user's post: its menu hides delete.
      assertTrue(gone(menu, R.id.delete));
      assertEquals(step[0], text(menu.getWindow().getDecorView(), R.id.star));
      menu.findViewById(R.id.star).performClick();
      waitToast(step[1]);
    }
    assertTrue(marked(server.store().stars, "1", "402"));
    row(rv, 1).findViewById(R.id.more).performClick();
    dialog(feed, PopMenuDialog.class).findViewById(R.id.report).performClick();
    // Report opens the report screen for post 402 with reportType "1".
    assertEquals("1", assertOpens(nextStarted(circles), ReportActivity.class, "402").getStringExtra("reportType"));
    row(rv, 1).findViewById(R.id.more).performClick();
    dialog(feed, PopMenuDialog.class).findViewById(R.id.share).performClick();
    dialog(feed, ShareDialog.class).findViewById(R.id.wb).performClick();
    waitToast("分享失败");

    // Row 0 is user 1's own post 401. Its menu hides report and offers delete, which asks to
    // confirm first.
    row(rv, 0).findViewById(R.id.more).performClick();
    Dialog own = dialog(feed, PopMenuDialog.class);
    assertTrue(gone(own, R.id.report));
    own.findViewById(R.id.delete).performClick();
    confirm();
    waitToast("删除成功");
    // The row goes from the list and the post from the server, so post 402 moves up to row 0.
    assertEquals(2, rv.getAdapter().getItemCount());
    assertEquals("新做的道具剑，泡沫板+热熔胶", text(row(rv, 0), R.id.content));
    synchronized (server.store()) {
      assertTrue(server.store().posts.stream().noneMatch(p -> p.id.equals("401")));
    }
  }

  @Test
  public void myStarsMenuOffersNoReportAndUnstarRemovesTheRow() {
    logIn("1");
    MyStarActivity stars = open(MyStarActivity.class, intent(MyStarActivity.class));
    MyStarFragment list = frag(stars, MyStarFragment.class);
    // Four starred items for user 1.
    RecyclerView rv = list(list, 4);
    row(rv, 0).findViewById(R.id.more).performClick();
    Dialog menu = dialog(list, PopMenuDialog.class);
    // In the star list the menu hides both report and delete, and unstarring removes the row,
    // leaving 3.
    assertTrue(gone(menu, R.id.report) && gone(menu, R.id.delete));
    menu.findViewById(R.id.star).performClick();
    waitToast("已取消收藏");
    assertEquals(3, rv.getAdapter().getItemCount());
  }
}
