/*
 * Runs the home screen's comic-show tab and the show lists it leads to against the backend server,
 * whose store the tests seed. Each test checks row counts, the screen a tap starts and the iId
 * extra it carries. Static helpers select the tab and find a fragment by class and optional "type"
 * argument. Others wait for a list to reach an exact row count, scroll a row into view, catch the
 * dialog a tap shows, and fire a pull straight into the refresh layout's listener field. Every
 * read or change of the store happens under its monitor.
 */
package com.telvivo.mzgs;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.telvivo.mzgs.adapter.AppBannerAdapter;
import com.telvivo.mzgs.adapter.ComicShowAdapter;
import com.telvivo.mzgs.adapter.VoteAdapter;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.ui.activity.ComicActivity;
import com.telvivo.mzgs.ui.activity.ComicAllActivity;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicHisActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.ComicRecoActivity;
import com.telvivo.mzgs.ui.activity.ComicVideoActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.VoteDetailActivity;
import com.telvivo.mzgs.ui.activity.VoteListActivity;
import com.telvivo.mzgs.ui.fragment.ComicAllFragment;
import com.telvivo.mzgs.ui.fragment.ComicFragment;
import com.telvivo.mzgs.ui.fragment.ComicHisFragment;
import com.telvivo.mzgs.ui.fragment.ComicShowFragment;
import com.telvivo.mzgs.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import backend.Store;

import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTH;
import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTTOM;
import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.TOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Comic shows (issue 9): the comic-show tab and the show lists it opens (jobs 1-3). The show detail,
 * interaction, recommended and video screens are in ComicPostTest.
 */
public class ComicTest extends ServerTest {

  // ---- helpers shared with ComicPostTest

  /** The home screen on its comic-show tab. */
  static MainActivity comicTab() {
    // setup() takes the activity through create, start and resume, so its views and pager
    // fragments exist before the bottom item is switched.
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((BottomNavigationView) home.findViewById(R.id.bottom_navi_view)).setSelectedItemId(R.id.action_comic_show);
    // Selecting the comic-show item must move the pager to page 2; checking it here makes a wrong
    // mapping fail now rather than in a later fragment lookup.
    assertEquals(2, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
    return home;
  }

  /**
   * Returns the first fragment in the activity's manager that is an instance of type. When argType
   * is given, its arguments must also hold that "type" string; with null, any instance matches.
   * Every fragment of the type must have an arguments bundle when argType is set. No match throws
   * an AssertionError naming the class.
   */
  static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, String argType) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f) && (argType == null || argType.equals(f.getArguments().getString("type")))) {
        return type.cast(f);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
    return fragment(activity, type, null);
  }

  /** The list a fragment shows, once it holds this many rows, laid out. */
  static RecyclerView rows(FragmentActivity activity, Fragment fragment, int count) {
    // Waits for exactly count rows, not at least count, so a page that adds too many rows fails
    // here too; settle then lets the rows be laid out so row() can find their holders.
    RecyclerView rv = fragment.getView().findViewById(R.id.rv);
    waitUntil(() -> rv.getAdapter().getItemCount() == count);
    settle(activity);
    return rv;
  }

  /** A view of the row at this adapter position (the row itself for id 0), scrolled into view. */
  static View row(RecyclerView rv, int position, int id) {
    // Scrolls 100 pixels at a time toward the position, judged by the adapter position of the
    // first attached child, for at most 50 steps. For example, position 3 with child 0 at position
    // 0 scrolls down until holder 3 is bound.
    for (int i = 0; i < 50 && rv.findViewHolderForAdapterPosition(position) == null; i++) {
      rv.scrollBy(0, rv.getChildAdapterPosition(rv.getChildAt(0)) < position ? 100 : -100);
    }
    View item = rv.findViewHolderForAdapterPosition(position).itemView;
    // Resource ids are never 0, so 0 selects the row's itemView itself.
    return id == 0 ? item : item.findViewById(id);
  }

  static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  /** The dialog that the tap shows. */
  static Dialog shown(Runnable tap) {
    // The dialog from before the tap is remembered so that an older dialog still showing cannot
    // satisfy the wait; only a different dialog that is showing counts.
    Dialog before = ShadowDialog.getLatestDialog();
    tap.run();
    waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    return ShadowDialog.getLatestDialog();
  }

  static SwipyRefreshLayout srl(Fragment fragment) {
    return fragment.getView().findViewById(R.id.srl);
  }

  /** A user's pull on the list, possible only in the directions the list offers. */
  static void pull(Fragment fragment, SwipyRefreshLayoutDirection direction) {
    // The layout's direction is the set of pulls the screen currently allows, and BOTH admits
    // either one. A pull the screen has switched off therefore fails here instead of reaching the
    // listener.
    SwipyRefreshLayoutDirection offered = srl(fragment).getDirection();
    assertTrue("pull " + direction + " offered", offered == direction || offered == BOTH);
    ((SwipyRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl(fragment), "mListener")).onRefresh(direction);
  }

  /** Pages of 18: more rows from below until the end, then a refresh from the top starts over. */
  static void pagesToTheEnd(FragmentActivity activity, Fragment list, int header, int total) {
    // Trace with header 1 and total 21: the first page gives 1 + 18 rows, and a bottom pull loads
    // the last 3 for 22.
    rows(activity, list, header + 18);
    pull(list, BOTTOM);
    rows(activity, list, header + total);
    // Once every row is in, only a pull from the top may remain.
    assertEquals(TOP, srl(list).getDirection());
    pull(list, TOP);
    rows(activity, list, header + 18);
    // A reload from the top brings back page one and with it the bottom pull, since more pages
    // exist again.
    assertEquals(BOTH, srl(list).getDirection());
  }

  void addShows(int count, int isadv) {
    // Shows are added under the store's monitor, as every store access in these tests is.
    synchronized (server.store()) {
      for (int i = 0; i < count; i++) {
        Store.Show s = new Store.Show();
        s.id = server.store().newId();
        s.title = "测试展" + i;
        s.time = "2020-01-01 00:00:00";
        // The tab test adds 18 shows with isadv 1 and expects 21, three seeded plus 18. The
        // all-shows test adds them with 0 and expects 23, five seeded plus 18.
        s.isadv = isadv;
        server.store().shows.add(s);
      }
    }
  }

  // ---- job 1: the comic-show tab

  @Test
  public void comicTabShowsBannersVotesShowsAndOpensTheirScreens() {
    // Show 202, the second show row, gets empty notes; the rebinding check below expects that
    // row's tag view to be gone.
    synchronized (server.store()) {
      server.store().show("202").notes = "";
    }
    MainActivity home = comicTab();
    // 1 + 3: the header row holding banners and votes, then three shows.
    RecyclerView rv = rows(home, fragment(home, ComicShowFragment.class), 1 + 3);
    View header = row(rv, 0, 0);
    // Two banners in the header pager and one indicator child for each.
    assertEquals(2, ((AppBannerAdapter) ((ViewPager) header.findViewById(R.id.vp)).getAdapter()).getItemCount());
    assertEquals(2, ((ViewGroup) header.findViewById(R.id.indicator)).getChildCount());
    RecyclerView votes = header.findViewById(R.id.rv_vote);
    assertEquals(1, votes.getAdapter().getItemCount());

    // Parallel arrays: the header button at each index must start the screen at the same index.
    int[] buttons = {R.id.reco, R.id.video_comic, R.id.all_comic, R.id.fl_vote_more};
    Class<?>[] screens = {ComicRecoActivity.class, ComicVideoActivity.class, ComicAllActivity.class,
        VoteListActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      header.findViewById(buttons[i]).performClick();
      assertStarted(home, screens[i]);
    }
    // The single vote row opens its detail with the vote's id as iId.
    votes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.voteItem).performClick();
    assertEquals("601", assertStarted(home, VoteDetailActivity.class).getStringExtra("iId"));

    assertEquals("广州漫创嘉年华·冬季场", text(row(rv, 1, R.id.name)));
    row(rv, 1, R.id.itemView).performClick();
    assertEquals("201", assertStarted(home, ComicDetailActivity.class).getStringExtra("iId"));
    row(rv, 2, R.id.view_comic).performClick();
    assertEquals("202", assertStarted(home, ComicInactActivity.class).getStringExtra("iId"));

    // reused rows: a show without tags, then one with them; the header, with new banners and votes
    RecyclerView.ViewHolder untagged = rv.findViewHolderForAdapterPosition(2);
    // Position 2 was bound to the untagged show. Rebinding the same holder to position 1 must turn
    // the tag view back on, so a bind must set the tag's visibility both ways.
    assertEquals(View.GONE, untagged.itemView.findViewById(R.id.tag).getVisibility());
    rv.getAdapter().bindViewHolder(untagged, 1);
    assertEquals(View.VISIBLE, untagged.itemView.findViewById(R.id.tag).getVisibility());
    ComicShowAdapter show = (ComicShowAdapter) rv.getAdapter();
    Comic.VoteItem vote = ((VoteAdapter) votes.getAdapter()).getItem(0);
    // The header gets new data, one banner and a list holding the same vote twice; after
    // rebinding, the header must show 1 banner and 2 votes.
    show.invalidateBanner(Collections.singletonList(new Banner.Item()));
    show.invalidateVotes(Arrays.asList(vote, vote));
    RecyclerView.ViewHolder head = rv.findViewHolderForAdapterPosition(0);
    rv.getAdapter().bindViewHolder(head, 0);
    assertEquals(1, ((AppBannerAdapter) ((ViewPager) head.itemView.findViewById(R.id.vp)).getAdapter()).getItemCount());
    assertEquals(2, ((RecyclerView) head.itemView.findViewById(R.id.rv_vote)).getAdapter().getItemCount());
  }

  @Test
  public void comicTabPagesItsShows() {
    // 18 more shows on top of the three make 21, more than one page of 18, so a second page
    // exists.
    addShows(18, 1);
    MainActivity home = comicTab();
    pagesToTheEnd(home, fragment(home, ComicShowFragment.class), 1, 21);
  }

  // ---- job 2: the comic list and past shows

  @Test
  public void comicListFromHomeFeedAndPastShows() {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView feed = fragment(home, HomeFragment.class).getView().findViewById(R.id.rv);
    waitUntil(() -> feed.getAdapter().getItemCount() > 1);
    row(feed, 0, R.id.comic).performClick();
    ComicActivity comics = open(home, ComicActivity.class);
    // Three rows, no header: row 0 opens show 201's detail and row 1's interaction button opens
    // show 202.
    RecyclerView rv = rows(comics, fragment(comics, ComicFragment.class), 3);
    row(rv, 0, R.id.itemView).performClick();
    assertEquals("201", assertStarted(comics, ComicDetailActivity.class).getStringExtra("iId"));
    row(rv, 1, R.id.view_comic).performClick();
    assertEquals("202", assertStarted(comics, ComicInactActivity.class).getStringExtra("iId"));

    // Built straight from an intent whose isHis extra is "mc"; its list holds two past shows, and
    // row 1 opens show 205.
    ComicHisActivity past = Robolectric.buildActivity(ComicHisActivity.class,
        new Intent(home, ComicHisActivity.class).putExtra("isHis", "mc")).setup().get();
    RecyclerView his = rows(past, fragment(past, ComicHisFragment.class), 2);
    assertEquals("广州漫创嘉年华·夏季场", text(row(his, 1, R.id.name)));
    row(his, 1, R.id.itemView).performClick();
    assertEquals("205", assertStarted(past, ComicDetailActivity.class).getStringExtra("iId"));
  }

  // ---- job 3: all shows A-Z

  @Test
  public void allShowsSortedByPinyinWithLetters() {
    MainActivity home = comicTab();
    RecyclerView tab = rows(home, fragment(home, ComicShowFragment.class), 1 + 3);
    row(tab, 0, R.id.all_comic).performClick();
    ComicAllActivity all = open(home, ComicAllActivity.class);
    ComicAllFragment list = fragment(all, ComicAllFragment.class);
    // Five rows with no header: every seeded show, not just the three the tab lists.
    RecyclerView rv = rows(all, list, 5);
    // Expected order follows the pinyin of each title's first character rather than code-point
    // order.
    String[] titles = {"北京国风漫展", "广州漫创嘉年华·冬季场", "广州漫创嘉年华·夏季场", "上海同人创作祭", "深圳动漫游戏展"};
    for (int i = 0; i < titles.length; i++) {
      assertEquals(titles[i], text(row(rv, i, R.id.name)));
    }
    ViewGroup letters = list.getView().findViewById(R.id.letters);
    // One letter child for each distinct initial among the five titles: three.
    assertEquals(3, letters.getChildCount());
    assertEquals("BGS", text(letters.getChildAt(0)) + text(letters.getChildAt(1)) + text(letters.getChildAt(2)));

    // Taps go by sorted position: row 3 is show 202 and row 0 is show 204.
    row(rv, 3, R.id.itemView).performClick();
    assertEquals("202", assertStarted(all, ComicDetailActivity.class).getStringExtra("iId"));
    row(rv, 0, R.id.view_comic).performClick();
    assertEquals("204", assertStarted(all, ComicInactActivity.class).getStringExtra("iId"));
  }

  @Test
  public void allShowsPageWithTheirLetters() {
    addShows(18, 0);
    ComicAllActivity all = Robolectric.buildActivity(ComicAllActivity.class).setup().get();
    ComicAllFragment list = fragment(all, ComicAllFragment.class);
    pagesToTheEnd(all, list, 0, 23);
    ViewGroup letters = list.getView().findViewById(R.id.letters);
    String shown = "";
    for (int i = 0; i < letters.getChildCount(); i++) {
      shown += text(letters.getChildAt(i));
    }
    // The added shows' titles bring in a fourth initial, C, between B and G.
    assertEquals("BCGS", shown);
    // After the reload from the top the list holds 18 rows: the single B show at 0, then the added
    // C shows. Tapping C must bring position 1 to the top.
    letters.getChildAt(1).performClick();
    settle(all);
    RecyclerView rv = list.getView().findViewById(R.id.rv);
    assertEquals(1, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
  }
}
