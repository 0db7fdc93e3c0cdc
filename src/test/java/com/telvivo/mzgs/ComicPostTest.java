/*
 * Checks the comic show screens against the test server. A show's detail covers follow, advice,
 * map and ticket buying. Its interaction page covers posts with like, share, star, delete and
 * paging. The recommended lists and the video list are checked as well. Tests reach a screen from
 * the home comic tab or directly through start with an iId extra, and wait for lists to fill using
 * helpers shared with ComicTest. They tap rows and menus, then check the started Intents and,
 * under the store's lock, what the server saved.
 */
package com.telvivo.mzgs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.data.model.OrderMenu;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.ComicRecoActivity;
import com.telvivo.mzgs.ui.activity.ComicVideoActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.MapLocationActivity;
import com.telvivo.mzgs.ui.activity.OrderSubmitActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.dialog.ShareDialog;
import com.telvivo.mzgs.ui.fragment.ComicBarrageFragment;
import com.telvivo.mzgs.ui.fragment.ComicDetailFragment;
import com.telvivo.mzgs.ui.fragment.ComicFragment;
import com.telvivo.mzgs.ui.fragment.ComicInactPostFragment;
import com.telvivo.mzgs.ui.fragment.ComicRecoPostFragment;
import com.telvivo.mzgs.ui.fragment.ComicShowFragment;
import com.telvivo.mzgs.ui.fragment.ComicVideoFragment;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Constants;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.Store;

import static com.telvivo.mzgs.ComicTest.comicTab;
import static com.telvivo.mzgs.ComicTest.fragment;
import static com.telvivo.mzgs.ComicTest.pagesToTheEnd;
import static com.telvivo.mzgs.ComicTest.row;
import static com.telvivo.mzgs.ComicTest.rows;
import static com.telvivo.mzgs.ComicTest.shown;
import static com.telvivo.mzgs.ComicTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Comic shows (issue 9): a show's detail, its interaction page, recommended and videos (jobs 4-7). */
public class ComicPostTest extends ServerTest {

  /**
   * Starts the screen as if launched from elsewhere. A non-null iId goes in as the show id extra;
   * null leaves the extra out.
   */
  static <A extends FragmentActivity> A start(Class<A> screen, String iId) {
    Intent intent = new Intent(App.get(), screen);
    if (iId != null) {
      intent.putExtra("iId", iId);
    }
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** The detail screen of a show, once its detail has come. */
  static View detail(ComicDetailActivity screen) {
    // A non-empty title is the sign that the detail request has come back and filled the view.
    View root = fragment(screen, ComicDetailFragment.class).getView();
    waitUntil(() -> text(root.findViewById(R.id.title)).length() > 0);
    return root;
  }

  /** Selects a tab of a tabbed screen, as a user taps it; a tab loads when first shown. */
  static void tab(FragmentActivity screen, int index) {
    ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(index).select();
    // The condition is already true; the call is there for its pass through waitUntil, not for a
    // wait.
    waitUntil(() -> true);
  }

  /**
   * True when the given marks list holds a mark by that user on that kind and id; checked by the
   * store under its lock.
   */
  boolean marked(List<Store.Mark> marks, String userId, String kind, String id) {
    synchronized (server.store()) {
      return server.store().marked(marks, userId, kind, id);
    }
  }

  /**
   * The type of the first mark matching user, kind and id, or null when none matches.
   */
  String markType(List<Store.Mark> marks, String userId, String kind, String id) {
    synchronized (server.store()) {
      for (Store.Mark m : marks) {
        if (m.userid.equals(userId) && m.kind.equals(kind) && m.infoid.equals(id)) {
          return m.type;
        }
      }
      return null;
    }
  }

  /** The share menu that a tap on a row's share opens, once shown. */
  static ShareDialog shareMenu(Fragment list) {
    // A one-element array lets the lambda keep what it finds. The last ShareDialog child that has
    // a dialog wins, and the wait ends only once that dialog is showing.
    ShareDialog[] share = new ShareDialog[1];
    waitUntil(() -> {
      for (Fragment f : list.getChildFragmentManager().getFragments()) {
        share[0] = f instanceof ShareDialog && ((ShareDialog) f).getDialog() != null ? (ShareDialog) f : share[0];
      }
      return share[0] != null && share[0].getDialog().isShowing();
    });
    return share[0];
  }

  // ---- job 4: a show's detail

  @Test
  public void detailShowsTheShowAndFollowIsCountedByTheServer() {
    logIn("1");
    MainActivity home = comicTab();
    // Row 2 of the show tab opens show 202, the show that the follow marks below name.
    RecyclerView tab = rows(home, fragment(home, ComicShowFragment.class), 1 + 3);
    row(tab, 2, R.id.itemView).performClick();
    ComicDetailActivity screen = open(home, ComicDetailActivity.class);
    View detail = detail(screen);
    assertEquals("上海同人创作祭", text(detail.findViewById(R.id.title)));
    assertEquals("2027-02-06 至 2027-02-07", text(detail.findViewById(R.id.date)));
    assertEquals("上海市浦东新区展览路88号", text(detail.findViewById(R.id.addr)));
    assertEquals("¥45", text(detail.findViewById(R.id.price)));
    assertTrue(text(detail.findViewById(R.id.content)).length() > 0);
    RecyclerView news = detail.findViewById(R.id.rv_news);
    assertEquals(1, news.getAdapter().getItemCount());
    row(news, 0, R.id.itemView).performClick();
    assertEquals("102", assertStarted(screen, PostDetailActivity.class).getStringExtra("iId"));
    detail.findViewById(R.id.view_comic).performClick();
    assertEquals("202", assertStarted(screen, ComicInactActivity.class).getStringExtra("iId"));
    // The show starts with one follower. Each follow tap goes to the server, and the count and
    // label change only when it answers.
    assertEquals("1人关注", text(detail.findViewById(R.id.followCount)));

    detail.findViewById(R.id.follow).performClick();
    // The wait is on the label, and the store mark is checked only after it changes.
    waitUntil(() -> text(detail.findViewById(R.id.followCount)).equals("2人关注"));
    assertEquals("已关注", text(detail.findViewById(R.id.follow)));
    assertTrue(marked(server.store().follows, "1", "show", "202"));

    // A second tap unfollows, bringing the count back to one and removing the mark.
    detail.findViewById(R.id.follow).performClick();
    waitUntil(() -> text(detail.findViewById(R.id.followCount)).equals("1人关注"));
    assertFalse(marked(server.store().follows, "1", "show", "202"));
  }

  @Test
  public void followNeedsLoginAndReportsFailure() {
    // Without a login, follow starts the login screen instead of sending.
    ComicDetailActivity screen = start(ComicDetailActivity.class, "202");
    View detail = detail(screen);
    detail.findViewById(R.id.follow).performClick();
    assertStarted(screen, LoginActivity.class);

    logIn("1");
    // With the show removed from the store the next follow fails on the server, and the count must
    // stay as it was.
    synchronized (server.store()) {
      server.store().shows.remove(server.store().show("202"));
    }
    detail.findViewById(R.id.follow).performClick();
    waitUntil(() -> "操作失败，请重试".equals(toast()));
    assertEquals("1人关注", text(detail.findViewById(R.id.followCount)));
  }

  @Test
  public void adviceIsSentUnlessEmpty() {
    logIn("1");
    View detail = detail(start(ComicDetailActivity.class, "201"));
    EditText advice = detail.findViewById(R.id.advice);
    // Advice that is only spaces counts as empty and is refused at once, with no request.
    advice.setText("  ");
    detail.findViewById(R.id.send).performClick();
    assertEquals("请输入建议内容", toast());

    advice.setText("希望多些签售");
    detail.findViewById(R.id.send).performClick();
    waitUntil(() -> "提交成功，谢谢您的建议".equals(toast()));
    // On success the field is cleared and the store holds one feedback entry with the text and the
    // user's id.
    assertEquals("", advice.getText().toString());
    synchronized (server.store()) {
      assertEquals(1, server.store().feedback.size());
      assertEquals("希望多些签售", server.store().feedback.get(0).content);
      assertEquals("1", server.store().feedback.get(0).userid);
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void addressOpensTheMapAndBuyingOpensTheOrder() {
    logIn("1");
    ComicDetailActivity screen = start(ComicDetailActivity.class, "201");
    View detail = detail(screen);
    // Tapping the address opens the map with the whole show detail as a Serializable extra.
    detail.findViewById(R.id.addr).performClick();
    Intent map = assertStarted(screen, MapLocationActivity.class);
    assertEquals("201", ((ComicDetail.Detail) map.getSerializableExtra("entity")).id);

    assertEquals("售票中", text(detail.findViewById(R.id.buy)));
    detail.findViewById(R.id.buy).performClick();
    // Buying passes the show id, title, notice and the three ticket options to the order screen,
    // which lists all three.
    Intent order = assertStarted(screen, OrderSubmitActivity.class);
    assertEquals("201", order.getStringExtra("iId"));
    assertEquals("广州漫创嘉年华·冬季场", order.getStringExtra("title"));
    assertEquals("凭订单二维码入场，每码限一人", order.getStringExtra("content"));
    List<OrderMenu> menus = (List<OrderMenu>) order.getSerializableExtra("entities");
    assertEquals(3, menus.size());
    assertEquals("双日通票", menus.get(1).name);
    assertEquals("98", menus.get(1).price);
    OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, order).setup().get();
    assertEquals(3, ((RecyclerView) submit.findViewById(R.id.rv)).getAdapter().getItemCount());

    // Show 203 is sold out, so its buy button is disabled with the sold-out label; show 204 hides
    // the button entirely.
    View soldOut = detail(start(ComicDetailActivity.class, "203"));
    assertEquals("已售罄", text(soldOut.findViewById(R.id.buy)));
    assertFalse(soldOut.findViewById(R.id.buy).isEnabled());
    assertEquals(View.GONE, detail(start(ComicDetailActivity.class, "204")).findViewById(R.id.buy).getVisibility());
  }

  // ---- job 5: a show's interaction page

  @Test
  public void interactionListsTheShowsPostsAndOpensThem() {
    MainActivity home = comicTab();
    RecyclerView tab = rows(home, fragment(home, ComicShowFragment.class), 1 + 3);
    // Row 1's interaction button opens the interaction page, with its discussion, picture and
    // bullet-comment tabs.
    row(tab, 1, R.id.view_comic).performClick();
    ComicInactActivity inact = open(home, ComicInactActivity.class);
    TabLayout tabs = inact.findViewById(R.id.tab);
    assertEquals("讨论", tabs.getTabAt(0).getText().toString());
    assertEquals("图片", tabs.getTabAt(1).getText().toString());
    assertEquals("弹幕", tabs.getTabAt(2).getText().toString());

    // The third argument picks a tab's fragment: "1" for discussion and "2" for pictures, matching
    // the channel posts carry in the store.
    RecyclerView discuss = rows(inact, fragment(inact, ComicInactPostFragment.class, "1"), 1);
    assertEquals("冬季场有哪些摊位值得逛？", text(row(discuss, 0, R.id.content)));
    // Without a login, liking starts the login screen.
    row(discuss, 0, R.id.like).performClick();
    assertStarted(inact, LoginActivity.class);
    row(discuss, 0, R.id.itemView).performClick();
    Intent post = assertStarted(inact, PostDetailActivity.class);
    // The post opens in the comic UI type with type, childType, likeType, iId and Aid extras.
    assertEquals(Constants.PostDetailUiType.COMIC, post.getSerializableExtra("uiType"));
    assertEquals("3", post.getStringExtra("type"));
    assertEquals("1", post.getStringExtra("childType"));
    assertEquals("3", post.getStringExtra("likeType"));
    assertEquals("411", post.getStringExtra("iId"));
    assertEquals("2", post.getStringExtra("Aid"));

    tab(inact, 1);
    RecyclerView pics = rows(inact, fragment(inact, ComicInactPostFragment.class, "2"), 1);
    assertEquals("去年夏季场的返图", text(row(pics, 0, R.id.content)));
    // The third tab is a different fragment and is only checked for being on screen after
    // settling.
    tab(inact, 2);
    settle(inact);
    assertTrue(fragment(inact, ComicBarrageFragment.class).getView().isShown());
  }

  @Test
  public void interactionPostsLikeShareStarAndDeleteOwn() {
    logIn("1");
    ComicInactActivity inact = start(ComicInactActivity.class, "201");
    Fragment discussTab = fragment(inact, ComicInactPostFragment.class, "1");
    RecyclerView discuss = rows(inact, discussTab, 1);
    CheckBox like = (CheckBox) row(discuss, 0, R.id.like);
    like.performClick();
    // The store mark is checked first; the box and count change only after the reply comes back.
    waitUntil(() -> marked(server.store().likes, "1", "post", "411"));
    waitUntil(() -> like.isChecked() && text(like).equals("1"));
    // the author's message names the post by its own title, as the like sends none
    synchronized (server.store()) {
      assertTrue(server.store().notices.stream().anyMatch(n -> n.content.equals("赞了你") && n.infoid.equals("411")
          && n.title.equals("冬季场有哪些摊位值得逛？")));
    }

    // Sharing a post opens a ShareDialog as a child of the tab fragment, with share type 4 and the
    // post id.
    row(discuss, 0, R.id.share).performClick();
    ShareDialog share = shareMenu(discussTab);
    assertEquals("4", share.getArguments().getString("type"));
    assertEquals("411", share.getArguments().getString("iId"));
    share.dismiss();

    // Post 411 is by user 2, so the menu hides delete. User 1 already starred it, so the menu
    // offers to unstar.
    Dialog menu = shown(() -> row(discuss, 0, R.id.more).performClick());
    assertEquals(View.GONE, menu.findViewById(R.id.delete).getVisibility());
    assertEquals("取消收藏", text(menu.findViewById(R.id.star)));
    menu.findViewById(R.id.star).performClick();
    waitUntil(() -> "已取消收藏".equals(toast()));
    assertFalse(marked(server.store().stars, "1", "post", "411"));
    // Reopened after the unstar, the menu offers to star again.
    Dialog again = shown(() -> row(discuss, 0, R.id.more).performClick());
    assertEquals("收藏", text(again.findViewById(R.id.star)));
    again.dismiss();

    tab(inact, 1);
    Fragment picTab = fragment(inact, ComicInactPostFragment.class, "2");
    RecyclerView pics = rows(inact, picTab, 1);
    // The picture tab's post is user 1's own, so its menu hides report and offers delete.
    Dialog own = shown(() -> row(pics, 0, R.id.more).performClick());
    assertEquals(View.GONE, own.findViewById(R.id.report).getVisibility());
    Dialog confirm = shown(() -> own.findViewById(R.id.delete).performClick());
    ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    rows(inact, picTab, 0);
    assertEquals("删除成功", toast());
    synchronized (server.store()) {
      assertNull(server.store().post("412"));
    }
  }

  @Test
  public void interactionPagesThePosts() {
    synchronized (server.store()) {
      // 18 added discussion posts for show 201, plus the one already there, make the 19 that
      // paging must reach.
      for (int i = 0; i < 18; i++) {
        Store.Post p = new Store.Post();
        p.id = server.store().newId();
        p.userid = "2";
        p.title = "帖子" + i;
        p.time = "2020-01-01 00:00:00";
        p.showid = "201";
        p.channel = "1";
        server.store().posts.add(p);
      }
    }
    ComicInactActivity inact = start(ComicInactActivity.class, "201");
    Fragment discuss = fragment(inact, ComicInactPostFragment.class, "1");
    pagesToTheEnd(inact, discuss, 0, 19);

    // a refresh that finds no posts any more empties the list and ends paging
    synchronized (server.store()) {
      server.store().posts.removeIf(p -> "201".equals(p.showid));
    }
    // A top pull refreshes. A direction of only TOP means the bottom pull that loads more pages is
    // off.
    ComicTest.pull(discuss, SwipyRefreshLayoutDirection.TOP);
    rows(inact, discuss, 0);
    assertEquals(SwipyRefreshLayoutDirection.TOP, ComicTest.srl(discuss).getDirection());
  }

  // ---- job 6: recommended

  @Test
  public void recommendedListsShowsAndPostsAndOpensAPostsShow() {
    MainActivity home = comicTab();
    RecyclerView tab = rows(home, fragment(home, ComicShowFragment.class), 1 + 3);
    // Row 0's recommended button opens the recommended screen; its three tab titles are joined
    // into one string for the check.
    row(tab, 0, R.id.reco).performClick();
    ComicRecoActivity reco = open(home, ComicRecoActivity.class);
    TabLayout tabs = reco.findViewById(R.id.tab);
    assertEquals("漫展讨论帖图片", tabs.getTabAt(0).getText() + "" + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
    RecyclerView shows = rows(reco, fragment(reco, ComicFragment.class), 3);
    row(shows, 0, R.id.itemView).performClick();
    assertEquals("201", assertStarted(reco, ComicDetailActivity.class).getStringExtra("iId"));

    // The picture tab is visited before the discussion tab, and each tab loads only when first
    // shown.
    tab(reco, 2);
    rows(reco, fragment(reco, ComicRecoPostFragment.class, "2"), 2);
    tab(reco, 1);
    RecyclerView discuss = rows(reco, fragment(reco, ComicRecoPostFragment.class, "1"), 3);
    // A post row names its show, and tapping the name opens that show instead of the post.
    assertEquals("上海同人创作祭", text(row(discuss, 0, R.id.comicName)));
    row(discuss, 0, R.id.comicName).performClick();
    assertEquals("202", assertStarted(reco, ComicDetailActivity.class).getStringExtra("iId"));
    row(discuss, 1, R.id.itemView).performClick();
    Intent post = assertStarted(reco, PostDetailActivity.class);
    assertEquals("411", post.getStringExtra("iId"));
    assertEquals("1", post.getStringExtra("childType"));
  }

  @Test
  public void recommendedPostMenuKeepsThePostType() {
    logIn("1");
    ComicRecoActivity reco = start(ComicRecoActivity.class, null);
    tab(reco, 1);
    RecyclerView discuss = rows(reco, fragment(reco, ComicRecoPostFragment.class, "1"), 3);
    // Indexed by row. Only rows 0 and 2 are starred, so row 1 needs no id.
    String[] ids = {"413", "", "415"};
    for (int pos : new int[] {0, 2}) {
      Dialog menu = shown(() -> row(discuss, pos, R.id.more).performClick());
      menu.findViewById(R.id.star).performClick();
      waitUntil(() -> marked(server.store().stars, "1", "post", ids[pos]));
      // Starring from the recommended list stores the post's own type, 2, on the mark.
      assertEquals("2", markType(server.store().stars, "1", "post", ids[pos]));
    }
    // Row 1 still opens its detail with childType 1.
    row(discuss, 1, R.id.itemView).performClick();
    assertEquals("1", assertStarted(reco, PostDetailActivity.class).getStringExtra("childType"));
  }

  // ---- job 7: videos

  @Test
  public void videosOpenLikeAndShare() {
    MainActivity home = comicTab();
    RecyclerView tab = rows(home, fragment(home, ComicShowFragment.class), 1 + 3);
    // Row 0's video button opens the videos screen, which lists three videos.
    row(tab, 0, R.id.video_comic).performClick();
    ComicVideoActivity videos = open(home, ComicVideoActivity.class);
    Fragment list = fragment(videos, ComicVideoFragment.class);
    RecyclerView rv = rows(videos, list, 3);
    assertEquals("冬季场宣传片", text(row(rv, 0, R.id.title)));
    row(rv, 0, R.id.itemView).performClick();
    Intent detail = assertStarted(videos, PostDetailActivity.class);
    // Videos open in the post detail screen with the video UI type, and with type and likeType 4.
    assertEquals(Constants.PostDetailUiType.VIDEO, detail.getSerializableExtra("uiType"));
    assertEquals("4", detail.getStringExtra("type"));
    assertEquals("4", detail.getStringExtra("likeType"));
    assertEquals("501", detail.getStringExtra("iId"));

    // The login happens after the list has loaded; liking video 502 in row 1 is still stored and
    // shown without reopening the screen.
    logIn("1");
    CheckBox like = (CheckBox) row(rv, 1, R.id.like);
    like.performClick();
    waitUntil(() -> marked(server.store().likes, "1", "video", "502"));
    waitUntil(() -> like.isChecked() && text(like).equals("1"));

    row(rv, 0, R.id.share).performClick();
    ShareDialog share = shareMenu(list);
    assertEquals("5", share.getArguments().getString("type"));
    assertEquals("501", share.getArguments().getString("iId"));
    // Sharing a video uses share type 5; tapping wx in the test ends with the failure toast.
    share.getDialog().findViewById(R.id.wx).performClick();
    waitUntil(() -> "分享失败".equals(toast()));
  }

  @Test
  public void videosPage() {
    synchronized (server.store()) {
      // 18 added videos plus the three already listed make the 21 that paging must reach.
      for (int i = 0; i < 18; i++) {
        Store.Video v = new Store.Video();
        v.id = server.store().newId();
        v.title = "视频" + i;
        v.time = "2020-01-01 00:00:00";
        server.store().videos.add(v);
      }
    }
    ComicVideoActivity videos = start(ComicVideoActivity.class, null);
    pagesToTheEnd(videos, fragment(videos, ComicVideoFragment.class), 0, 21);
  }
}
