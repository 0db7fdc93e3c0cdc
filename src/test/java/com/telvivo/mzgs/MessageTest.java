/*
 * Tests the message screens against the server store: the unread counts on the message hub, the
 * comment and system lists, the convention messages screen and the message composer. Helpers open
 * each screen as the app would and wait until a list's adapter holds an exact number of items.
 * Rows are then read back through RecyclerView view holders. Tests change server.store() directly,
 * inside a block synchronized on the store, to add, remove or break data. They then act on the UI
 * and check both the widgets and the stored records.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.MessageCommentActivity;
import com.telvivo.mzgs.ui.activity.MessageManzhanActivity;
import com.telvivo.mzgs.ui.activity.MessageSystemActivity;
import com.telvivo.mzgs.ui.activity.MineMessageActivity;
import com.telvivo.mzgs.ui.activity.SendMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 1-5: my messages, comment and system messages, convention messages, writing a message. */
public class MessageTest extends ServerTest {

  /** Logged in as user 1, the drawer row "my messages" of the home screen. */
  private MineMessageActivity openMine() {
    // logIn must run before MainActivity is built. The drawer row's requested Intent is then
    // reused to build the real MineMessageActivity, so it gets the same extras.
    logIn("1");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.fl_mine_message).performClick();
    return Robolectric.buildActivity(MineMessageActivity.class, assertStarted(main, MineMessageActivity.class))
        .setup().get();
  }

  /** A message list as MineMessageFragment starts it (no extras), with its rows laid out. */
  private static <A extends Activity> A openList(Class<A> screen, int rows) {
    // An empty Intent matches a start with no extras. waitUntil blocks until the adapter holds
    // exactly rows items, and settle follows so the rows are laid out and have view holders.
    A list = Robolectric.buildActivity(screen, new Intent()).setup().get();
    RecyclerView rv = list.findViewById(R.id.rv);
    waitUntil(() -> rv.getAdapter().getItemCount() == rows);
    settle(list);
    return list;
  }

  private static RecyclerView rv(Activity list) {
    return list.findViewById(R.id.rv);
  }

  /** The row shown at a position once the list has laid out its changes. */
  private static View row(Activity list, int pos) {
    // Idling the main looper for 50 ms lets RecyclerView apply pending adapter changes first. The
    // result is null for a position that is not laid out.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    RecyclerView.ViewHolder holder = rv(list).findViewHolderForAdapterPosition(pos);
    return holder == null ? null : holder.itemView;
  }

  private static boolean unreadDot(Activity list, int pos) {
    View row = row(list, pos);
    // A row that cannot be found counts as having no dot, so a wait on !unreadDot also ends if the
    // row disappears.
    return row != null && row.findViewById(R.id.indicator).getVisibility() == View.VISIBLE;
  }

  /** A pull on the list, as far as the layout lets it go in that direction. */
  private static void pull(Activity list, SwipyRefreshLayoutDirection direction) {
    SwipyRefreshLayout srl = list.findViewById(R.id.srl);
    // The check rejects a pull the layout does not allow in its current state, for example a
    // BOTTOM pull while the direction is TOP only.
    assertTrue(srl.getDirection() == SwipyRefreshLayoutDirection.BOTH || srl.getDirection() == direction);
    // The listener is read from the private field mListener and called directly instead of
    // simulating the swipe. This depends on that field name inside SwipyRefreshLayout.
    ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh(direction);
  }

  /**
   * Builds a notice that is not yet stored, for the given user, with a fresh store id. content
   * embeds that id so every added notice differs, and isread 0 makes it unread.
   */
  private Store.Notice notice(String userid, int isread) {
    Store.Notice n = new Store.Notice();
    n.id = server.store().newId();
    n.userid = userid;
    n.actorid = "2";
    n.infoid = "401";
    n.title = "冬季场打算出原神角色，有一起的吗？";
    n.content = "评论" + n.id;
    n.time = "2026-12-17 10:00:00";
    n.type = 4;
    n.messagetype = 2;
    n.isread = isread;
    return n;
  }

  /**
   * A linear scan under the store lock. It returns null once the notice has been deleted, which
   * the delete checks rely on.
   */
  private Store.Notice storedNotice(String id) {
    synchronized (server.store()) {
      for (Store.Notice n : server.store().notices) if (n.id.equals(id)) return n;
    }
    return null;
  }

  @Test
  public void countsOpenEachListAndFollowReading() {
    MineMessageActivity mine = openMine();
    TextView comments = mine.findViewById(R.id.comment_count);
    TextView system = mine.findViewById(R.id.system_count);
    // The counts appear only after the server answers, so waiting on visibility avoids reading the
    // text early. User 1 starts with two unread comment notices and two unread system messages.
    waitUntil(() -> comments.getVisibility() == View.VISIBLE);
    assertEquals("2", comments.getText().toString());
    assertEquals("2", system.getText().toString());

    mine.findViewById(R.id.fl_message_system).performClick();
    Intent systemList = assertStarted(mine, MessageSystemActivity.class);
    mine.findViewById(R.id.fl_message_manzhan).performClick();
    assertStarted(mine, MessageManzhanActivity.class);
    mine.findViewById(R.id.fl_message_comment).performClick();
    Intent started = assertStarted(mine, MessageCommentActivity.class);

    MessageCommentActivity list = openList(MessageCommentActivity.class, 3);
    // Position 1 is notice 852 because the list is ordered newest first.
    row(list, 1).performClick();   // newest first: 853 (read), 852, 851
    waitUntil(() -> storedNotice("852").isread == 1);
    list.finish();
    // Delivering a cancelled result for the comment list's request makes the hub refresh its
    // counts. Reading 852 takes the comment count from 2 to 1.
    shadowOf(mine).receiveResult(started, Activity.RESULT_CANCELED, null);
    waitUntil(() -> "1".equals(comments.getText().toString()));

    synchronized (server.store()) {
      // With user 1's system messages gone, the next result for the system list leads the hub to
      // hide its zero count.
      server.store().sysMsgs.removeIf(m -> m.userid.equals("1"));   // as a clear in that list does
    }
    shadowOf(mine).receiveResult(systemList, Activity.RESULT_CANCELED, null);
    waitUntil(() -> system.getVisibility() == View.GONE);
  }

  @Test
  public void bothListsPageToTheEndAndRefresh() {
    logIn("1");
    synchronized (server.store()) {
      // Twenty of each are added to user 1's three notices and three system messages, giving 23 of
      // each. The first page shows 18 of them.
      for (int i = 0; i < 20; i++) {
        server.store().notices.add(notice("1", 0));
        Store.SysMsg m = new Store.SysMsg();
        m.id = server.store().newId();
        m.userid = "1";
        m.title = m.content = "通知" + i;
        m.time = "2026-12-17 10:00:00";
        server.store().sysMsgs.add(m);
      }
    }
    for (Class<? extends Activity> screen : Arrays.asList(MessageCommentActivity.class, MessageSystemActivity.class)) {
      Activity list = openList(screen, 18);
      SwipyRefreshLayout srl = list.findViewById(R.id.srl);
      // A full first page allows pulls both ways. Loading more brings in the remaining 5 for 23
      // rows, after which only TOP is left because nothing remains to load. A TOP refresh reloads
      // the first 18 and allows both directions again.
      assertEquals(SwipyRefreshLayoutDirection.BOTH, srl.getDirection());
      pull(list, SwipyRefreshLayoutDirection.BOTTOM);
      waitUntil(() -> rv(list).getAdapter().getItemCount() == 23);
      assertEquals(SwipyRefreshLayoutDirection.TOP, srl.getDirection());
      pull(list, SwipyRefreshLayoutDirection.TOP);
      waitUntil(() -> srl.getDirection() == SwipyRefreshLayoutDirection.BOTH);
      assertEquals(18, rv(list).getAdapter().getItemCount());
    }
  }

  @Test
  public void commentTapMarksReadDeleteRemovesAndClearEmpties() {
    logIn("1");
    MessageCommentActivity list = openList(MessageCommentActivity.class, 3);
    // Positions 0 to 2 hold 853, 852 and 851; 851 starts unread.
    assertTrue(unreadDot(list, 2));                           // 851
    row(list, 2).performClick();
    waitUntil(() -> !unreadDot(list, 2));
    assertEquals(1, storedNotice("851").isread);

    // Deleting 853 removes it both from the list and from the store, and the list drops from 3
    // rows to 2.
    row(list, 0).findViewById(R.id.delete).performClick();   // 853
    waitUntil(() -> rv(list).getAdapter().getItemCount() == 2);
    assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    assertEquals(null, storedNotice("853"));

    synchronized (server.store()) {
      // Removing 852 from the store behind the list makes the next delete of that row fail. A
      // retry toast shows and the row stays, so the count stays at 2.
      server.store().notices.removeIf(n -> n.id.equals("852"));
    }
    row(list, 0).findViewById(R.id.delete).performClick();   // 852, gone from the server
    waitUntil(() -> "删除失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(2, rv(list).getAdapter().getItemCount());

    shadowOf(list).clickMenuItem(R.id.action_clear);
    waitUntil(() -> rv(list).getAdapter().getItemCount() == 0);
    assertEquals("已清空", ShadowToast.getTextOfLatestToast());
    // Clearing removes only user 1's notices; their three system messages must remain.
    synchronized (server.store()) {
      assertTrue(server.store().notices.stream().noneMatch(n -> n.userid.equals("1")));
      assertEquals(3, server.store().sysMsgs.stream().filter(m -> m.userid.equals("1")).count());
    }
  }

  @Test
  public void systemTapMarksReadAndClearLeavesCommentMessages() {
    logIn("1");
    MessageSystemActivity list = openList(MessageSystemActivity.class, 3);
    // With only three system messages there is nothing more to load, so only a TOP refresh is
    // offered.
    assertEquals(SwipyRefreshLayoutDirection.TOP,
        ((SwipyRefreshLayout) list.findViewById(R.id.srl)).getDirection());
    View row = row(list, 0);                                  // 803, newest and unread
    assertEquals("冬季场开票提醒", ((TextView) row.findViewById(R.id.title)).getText().toString());
    assertTrue(unreadDot(list, 0));
    row.performClick();
    waitUntil(() -> !unreadDot(list, 0));
    synchronized (server.store()) {
      assertEquals(1, server.store().sysMsgs.stream().filter(m -> m.id.equals("803")).findFirst().get().isread);
    }

    shadowOf(list).clickMenuItem(R.id.action_clear);
    waitUntil(() -> rv(list).getAdapter().getItemCount() == 0);
    synchronized (server.store()) {
      assertTrue(server.store().sysMsgs.stream().noneMatch(m -> m.userid.equals("1")));
      // All three stored notices must survive a clear of the system list.
      assertEquals(3, server.store().notices.size());
    }
  }

  @Test
  public void systemListFailureShowsErrorAndRetries() {
    logIn("1");
    Store.User me;
    synchronized (server.store()) {
      // Taking the logged-in user out of the store makes the list's request fail and the error
      // view appear. The user is put back at the same index, and tapping the error view reloads
      // the three messages.
      me = server.store().users.remove(0);
    }
    MessageSystemActivity list = Robolectric.buildActivity(MessageSystemActivity.class, new Intent()).setup().get();
    waitUntil(() -> list.findViewById(R.id.error).getVisibility() == View.VISIBLE);
    synchronized (server.store()) {
      server.store().users.add(0, me);
    }
    list.findViewById(R.id.error).performClick();
    waitUntil(() -> rv(list).getAdapter().getItemCount() == 3);
  }

  @Test
  public void conventionMessagesScreenOpens() {
    MineMessageActivity mine = openMine();
    mine.findViewById(R.id.fl_message_manzhan).performClick();
    MessageManzhanActivity screen = Robolectric.buildActivity(MessageManzhanActivity.class,
        assertStarted(mine, MessageManzhanActivity.class)).setup().get();
    assertEquals("漫展消息", screen.getTitle().toString());
    // innerText covers the whole window, so the empty-state text is found wherever the layout
    // places it.
    assertTrue(shadowOf(screen.getWindow().getDecorView()).innerText().contains("暂无漫展消息"));
  }

  @Test
  public void writeMessageRefusesEmptyTextAndReturnsText() {
    SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class, new Intent()).setup().get();
    // Sending with an empty content field only shows a toast and keeps the screen open. Once text
    // is entered, send finishes with RESULT_OK and returns the text under the "content" extra.
    shadowOf(send).clickMenuItem(R.id.action_send);
    assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    assertFalse(send.isFinishing());

    ((EditText) send.findViewById(R.id.content)).setText("展会几点入场？");
    shadowOf(send).clickMenuItem(R.id.action_send);
    assertTrue(send.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
    assertEquals("展会几点入场？", shadowOf(send).getResultIntent().getStringExtra("content"));
  }
}
