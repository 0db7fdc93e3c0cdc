/*
 * Exercises the vote pages against the test server: the vote list reached from the comic-show tab,
 * a vote's page with its options, a single option's page and the ranking. voteList, vote and
 * options are the shared path into these screens. Each waits for its RecyclerView to reach a known
 * row count before going on, reusing GroupTest's helpers for tabs, rows and counts. votesToday
 * counts the server's vote logs for one user, vote and option on today's date. Tests can thus
 * check what the server recorded, not only what the screens show.
 */
package com.telvivo.mzgs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.VoteBaseDetailActivity;
import com.telvivo.mzgs.ui.activity.VoteDetailActivity;
import com.telvivo.mzgs.ui.activity.VoteListActivity;
import com.telvivo.mzgs.ui.activity.VoteRankActivity;
import com.telvivo.mzgs.ui.fragment.ComicShowFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import backend.Store;

import static com.telvivo.mzgs.GroupTest.direction;
import static com.telvivo.mzgs.GroupTest.home;
import static com.telvivo.mzgs.GroupTest.list;
import static com.telvivo.mzgs.GroupTest.pullUp;
import static com.telvivo.mzgs.GroupTest.row;
import static com.telvivo.mzgs.GroupTest.tap;
import static com.telvivo.mzgs.GroupTest.tapDialog;
import static com.telvivo.mzgs.GroupTest.waitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Votes: the list, a vote and voting, an option's page, the ranking. */
public class VoteTest extends ServerTest {

  /** The vote list, from the comic-show tab. */
  static VoteListActivity voteList() {
    MainActivity main = home(R.id.action_comic_show);
    tap(list(main, ComicShowFragment.class), R.id.fl_vote_more);
    return open(main, VoteListActivity.class);
  }

  /** The vote at that row of the list (603 not started, 601 running, 602 ended). */
  static VoteDetailActivity vote(int row) {
    VoteListActivity votes = voteList();
    RecyclerView rv = votes.findViewById(R.id.rv);
    // Waiting for all three rows makes sure the tapped row exists.
    waitCount(rv, 3);
    row(votes, rv, row).performClick();
    return open(votes, VoteDetailActivity.class);
  }

  static RecyclerView options(VoteDetailActivity vote) {
    RecyclerView rv = vote.findViewById(R.id.rv);
    // Vote 601 has four options and the others have two. The id comes from the intent extra the
    // list set.
    waitCount(rv, vote.getIntent().getStringExtra("iId").equals("601") ? 4 : 2);
    return rv;
  }

  int votesToday(String user, String vote, String option) {
    // LocalDate.toString() gives the ISO form, for example 2025-03-07, which must match how the
    // server writes a log's date. The day follows the JVM's default time zone.
    String day = LocalDate.now().toString();
    int n = 0;
    // The server adds logs from its own thread, so the store is read under its lock.
    synchronized (server.store()) {
      for (Store.VoteLog l : server.store().voteLogs) {
        if (l.userid.equals(user) && l.voteid.equals(vote) && l.optid.equals(option) && l.date.equals(day)) n++;
      }
    }
    return n;
  }

  @Test
  public void voteListShowsStatesAndEndDatesAndOpensAVote() {
    VoteListActivity votes = voteList();
    RecyclerView rv = votes.findViewById(R.id.rv);
    waitCount(rv, 3);
    View coming = row(votes, rv, 0);
    assertEquals("新年主题海报征集", text(coming, R.id.title));
    assertEquals("投票未开始", text(coming, R.id.state));
    assertEquals("投票进行中", text(row(votes, rv, 1), R.id.state));
    View ended = row(votes, rv, 2);
    assertEquals(View.GONE, ended.findViewById(R.id.state).getVisibility());
    assertEquals(View.VISIBLE, ended.findViewById(R.id.endLabel).getVisibility());
    assertEquals(View.VISIBLE, ended.findViewById(R.id.dim).getVisibility());
    assertEquals("截止日期：2026-06-30", text(ended, R.id.date));

    row(votes, rv, 1).performClick();
    assertEquals("601", assertStarted(votes, VoteDetailActivity.class).getStringExtra("iId"));
  }

  @Test
  public void voteListLoadsTheNextPageUntilTheEnd() {
    synchronized (server.store()) {
      // Adds 16 votes with ids 9610 to 9625, so the list has 19 in all.
      for (int i = 0; i < 16; i++) {
        Store.Vote v = new Store.Vote();
        v.id = "96" + (10 + i);
        v.title = "投票" + i;
        v.begtime = "2025-01-" + (10 + i);
        v.enddate = "2025-02-01";
        v.isadv = 1;
        server.store().votes.add(v);
      }
    }
    VoteListActivity votes = voteList();
    RecyclerView rv = votes.findViewById(R.id.rv);
    // 18 of the 19 arrive first, and the refresh layout still allows pulling from both ends
    // because more remain.
    waitCount(rv, 18);
    assertEquals(SwipyRefreshLayoutDirection.BOTH, direction(votes));
    pullUp(votes.getWindow().getDecorView());
    waitCount(rv, 19);
    // Once the 19th arrives nothing is left to load, so only the top pull stays on.
    assertEquals(SwipyRefreshLayoutDirection.TOP, direction(votes));

    // a refresh that finds no votes any more empties the list
    synchronized (server.store()) {
      server.store().votes.clear();
    }
    FeedTest.pull(votes.findViewById(R.id.srl), SwipyRefreshLayoutDirection.TOP);
    // A top refresh replaces the list rather than adding to it, so an empty answer leaves no rows.
    waitCount(rv, 0);
    assertEquals(SwipyRefreshLayoutDirection.TOP, direction(votes));
  }

  @Test
  public void voteShowsItsDetailAndOptionsCountsAVoteAndShares() {
    // Logged in as user 1, so the vote is counted and logged for that user.
    logIn("1");
    VoteDetailActivity vote = vote(1);
    RecyclerView rv = options(vote);
    assertEquals("年度最受欢迎coser评选", vote.getTitle().toString());
    assertEquals("开始时间: 2026-12-01", text(vote.getWindow().getDecorView(), R.id.startDate));
    assertEquals("结束时间: 2099-12-31", text(vote.getWindow().getDecorView(), R.id.endDate));
    assertEquals("投票进行中", text(vote.getWindow().getDecorView(), R.id.state));
    View intro = vote.findViewById(R.id.tv_content_activtiy);
    // The introduction stays folded until its title is tapped.
    assertEquals(View.GONE, intro.getVisibility());
    vote.findViewById(R.id.tv_title_activtiy).performClick();
    assertEquals(View.VISIBLE, intro.getVisibility());
    assertEquals("为你喜欢的coser投上一票", text(vote.getWindow().getDecorView(), R.id.tv_content_activtiy));
    assertEquals("每人每天最多投3票", text(vote.getWindow().getDecorView(), R.id.tv_content_rule));
    View first = row(vote, rv, 0);
    assertEquals("611.阿雪", text(first, R.id.title));
    assertEquals("2票", text(first, R.id.count));

    // The fourth option, 614, starts at 0 votes. A successful vote shows 1 and adds one log for
    // today.
    row(vote, rv, 3).findViewById(R.id.vote).performClick();
    waitToast("投票成功");
    waitUntil(() -> text(row(vote, rv, 3), R.id.count).equals("1票"));
    assertEquals(1, votesToday("1", "601", "614"));

    // Sharing is tried through the dialog's wx button, and in the test it ends with the failure
    // toast.
    shadowOf(vote).clickMenuItem(R.id.action_share);
    tapDialog(R.id.wx);
    waitToast("分享失败");
  }

  @Test
  public void votesLoggedOutOverTheDayLimitOrOutsideTheVotingTimeAreRefused() {
    VoteDetailActivity running = vote(1);
    RecyclerView rv = options(running);
    // A vote while logged out opens the login screen instead.
    row(running, rv, 0).findViewById(R.id.vote).performClick();
    assertStarted(running, LoginActivity.class);

    logIn("1");
    // User 1 casts the three votes the day allows on option 611, whose count goes 2, 3, 4, 5.
    for (int i = 0; i < 3; i++) {
      row(running, rv, 0).findViewById(R.id.vote).performClick();
      final int n = i + 1;
      // the page counts the vote once its answer is in, and only then knows the day's votes
      waitUntil(() -> votesToday("1", "601", "611") == n && text(row(running, rv, 0), R.id.count).equals((2 + n) + "票"));
    }
    // The fourth vote of the day is refused with a toast, and neither the logs nor the shown count
    // change.
    row(running, rv, 0).findViewById(R.id.vote).performClick();
    waitToast("今日投票已达最大次数");
    assertEquals(3, votesToday("1", "601", "611"));
    assertEquals("5票", text(row(running, rv, 0), R.id.count));

    // Row 2 has ended and row 0 has not started; both refuse the vote before anything is logged.
    VoteDetailActivity ended = vote(2);
    row(ended, options(ended), 0).findViewById(R.id.vote).performClick();
    waitToast("投票已结束");
    VoteDetailActivity coming = vote(0);
    row(coming, options(coming), 0).findViewById(R.id.vote).performClick();
    waitToast("投票未开始");
    assertEquals(0, votesToday("1", "603", "631"));
  }

  @Test
  public void optionPageVotesAndTheVotePageCountsItOnReturn() {
    logIn("1");
    VoteDetailActivity vote = vote(1);
    RecyclerView rv = options(vote);
    // Tapping a row, not its vote button, opens the page of option 612.
    row(vote, rv, 1).performClick();
    Intent started = assertStarted(vote, VoteBaseDetailActivity.class);
    assertEquals("612", started.getStringExtra("iId"));
    VoteBaseDetailActivity option = Robolectric.buildActivity(VoteBaseDetailActivity.class, started).setup().get();
    // The title is set only once the option has loaded from the server.
    waitUntil(() -> "小明".equals(option.getTitle().toString()));
    assertEquals("612", text(option.getWindow().getDecorView(), R.id.label));
    assertEquals("擅长游戏角色", text(option.getWindow().getDecorView(), R.id.web).trim());

    // Voting there finishes the page with a result.
    option.findViewById(R.id.vote).performClick();
    waitToast("投票成功");
    assertTrue(option.isFinishing());
    assertEquals(1, votesToday("1", "601", "612"));
    // Robolectric does not pass a finished activity's result back to another activity built on its
    // own, so the result is delivered by hand. The vote page then updates the option's count.
    shadowOf(vote).receiveResult(started, shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());
    assertEquals("2票", text(row(vote, rv, 1), R.id.count));

    // a tap on vote before the option has loaded does nothing
    server.stop();
    // With the server stopped, the new page never loads its option.
    VoteBaseDetailActivity unloaded = Robolectric.buildActivity(VoteBaseDetailActivity.class, started).setup().get();
    unloaded.findViewById(R.id.vote).performClick();
    assertFalse(unloaded.isFinishing());
  }

  @Test
  public void rankingShowsOptionsByVotesWithBadgesAndRates() {
    VoteDetailActivity vote = vote(1);
    options(vote);
    vote.findViewById(R.id.tv_look_over_rank).performClick();
    VoteRankActivity rank = open(vote, VoteRankActivity.class);
    RecyclerView rv = rank.findViewById(R.id.rv);
    waitCount(rv, 4);
    View first = row(rank, rv, 0);
    assertEquals("611 阿雪", text(first, R.id.title));
    assertEquals("2", text(first, R.id.num));
    // The top option shows half-full progress and the first-place badge. The last shows its rank
    // number, the plain badge and empty progress.
    assertEquals(50, ((ProgressBar) first.findViewById(R.id.progress)).getProgress());
    assertEquals(R.drawable.no_one, shadowOf(first.findViewById(R.id.tv_number).getBackground()).getCreatedFromResId());
    View last = row(rank, rv, 3);
    assertEquals("614 北辰", text(last, R.id.title));
    assertEquals("4", text(last, R.id.tv_number));
    assertEquals(R.drawable.no_after, shadowOf(last.findViewById(R.id.tv_number).getBackground()).getCreatedFromResId());
    assertEquals(0, ((ProgressBar) last.findViewById(R.id.progress)).getProgress());
    // the row that showed rank 4, reused for rank 1, shows the badge alone
    RecyclerView.ViewHolder reused = rv.findViewHolderForAdapterPosition(3);
    rv.getAdapter().bindViewHolder(reused, 0);
    assertEquals("", text(reused.itemView, R.id.tv_number));
  }
}
