/*
 * Robolectric tests of the post detail screen and the screens reached from it, run against
 * ServerTest's server and its Store, with helpers such as list, row, frag, pull and dialog taken
 * from FeedTest. Intents are built with the extras the app's lists send for circle, show and news
 * posts. Tests click, type and pull, wait for lists to reach a row count, then check rows, toasts
 * and the store. The store is read and changed only under a lock on it, through stored(). The
 * thread tests share the post screen and its intent through two fields that thread() sets, so the
 * post can later receive the thread's result.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.github.evderel.expandablerecyclerview.widget.ExpandableAdapter;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.CommentDetailActivity;
import com.telvivo.mzgs.ui.activity.GestureImgActivity;
import com.telvivo.mzgs.ui.activity.GroupDetailActivity;
import com.telvivo.mzgs.ui.activity.LikeActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.NewsDetailActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.ui.activity.ProfileOthersActivity;
import com.telvivo.mzgs.ui.activity.SearchActivity;
import com.telvivo.mzgs.ui.dialog.PopMenu2Dialog;
import com.telvivo.mzgs.ui.dialog.PopMenuDialog;
import com.telvivo.mzgs.ui.fragment.CommentDetailFragment;
import com.telvivo.mzgs.ui.fragment.HomeFragment;
import com.telvivo.mzgs.ui.fragment.LikeFragment;
import com.telvivo.mzgs.ui.fragment.NewsDetailFragment;
import com.telvivo.mzgs.ui.fragment.PostDetailFragment;
import com.telvivo.mzgs.ui.fragment.SearchFragment;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.BOTTOM;
import static com.telvivo.mzgs.FeedTest.assertOpens;
import static com.telvivo.mzgs.FeedTest.canPull;
import static com.telvivo.mzgs.FeedTest.confirm;
import static com.telvivo.mzgs.FeedTest.dialog;
import static com.telvivo.mzgs.FeedTest.field;
import static com.telvivo.mzgs.FeedTest.frag;
import static com.telvivo.mzgs.FeedTest.gone;
import static com.telvivo.mzgs.FeedTest.home;
import static com.telvivo.mzgs.FeedTest.intent;
import static com.telvivo.mzgs.FeedTest.keyboard;
import static com.telvivo.mzgs.FeedTest.list;
import static com.telvivo.mzgs.FeedTest.pull;
import static com.telvivo.mzgs.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 8-13: post detail, comment threads, likers, the image viewer, search, news detail. */
public class PostTest extends ServerTest {
  @Rule
  public FeedTest.NoCrash noCrash = new FeedTest.NoCrash();

  /** The extras that GroupActiFragment, ComicInactPostFragment and ComicVideoFragment put in. */
  static Intent circlePost(String id, String author) {
    // Circle post: type 2 and likeType 1, with Aid naming the author and uiType choosing the GROUP
    // layout.
    return intent(PostDetailActivity.class, "type", "2", "iId", id, "likeType", "1", "Aid", author)
        .putExtra("uiType", Constants.PostDetailUiType.GROUP);
  }

  /**
   * Show post: type 3, childType 1 and likeType 3; the news intent below uses type 1 and likeType
   * 2 and passes no author.
   */
  static Intent showPost(String id, String author) {
    return intent(PostDetailActivity.class, "type", "3", "childType", "1", "likeType", "3", "iId", id, "Aid", author)
        .putExtra("uiType", Constants.PostDetailUiType.COMIC);
  }

  static Intent news(String id) {
    return intent(PostDetailActivity.class, "iId", id, "type", "1", "likeType", "2")
        .putExtra("uiType", Constants.PostDetailUiType.NEWS);
  }

  /**
   * Waits for the PostDetailFragment's list to reach rows rows and returns it; rows counts the
   * header too, so 1 + n means n rows under it.
   */
  static RecyclerView detail(Activity activity, int rows) {
    return list(frag((PostDetailActivity) activity, PostDetailFragment.class), rows);
  }

  /**
   * Fills the input box and clicks post; empty text is allowed so tests can see the empty-comment
   * toast.
   */
  static void send(Activity activity, String text) {
    ((EditText) activity.findViewById(R.id.input)).setText(text);
    activity.findViewById(R.id.post).performClick();
  }

  static String hint(Activity activity) {
    return ((EditText) activity.findViewById(R.id.input)).getHint().toString();
  }

  /** The detail's header, bound again once its item has likers, shows them. */
  static void likersShowWhenTheHeaderIsBoundAgain(RecyclerView rv) {
    // Rebinds position 0 in place with edited data taken from the adapter's first parent, a
    // Detail.D, so the header's binding is tested without a new fetch.
    RecyclerView.ViewHolder header = rv.findViewHolderForAdapterPosition(0);
    Detail.D detail = (Detail.D) ((ExpandableAdapter<?, ?, ?, ?>) rv.getAdapter()).getParents().get(0);
    String likers = detail.goodusername;
    // A blank goodusername means no likers, so the like flow must hide.
    detail.goodusername = "";
    rv.getAdapter().bindViewHolder(header, 0);
    assertEquals(View.GONE, header.itemView.findViewById(R.id.likeFlow).getVisibility());
    // Any name makes the flow visible again, even for post 411, which had none when loaded.
    detail.goodusername = "漫展达人阿雪";
    rv.getAdapter().bindViewHolder(header, 0);
    assertEquals(View.VISIBLE, header.itemView.findViewById(R.id.likeFlow).getVisibility());
    // Restores the loaded likers so later checks on the same list see the server's data.
    detail.goodusername = likers;
  }

  /**
   * Runs check under the store lock; callers also pass edits such as removeIf through it and
   * ignore the result.
   */
  boolean stored(java.util.function.Predicate<Store> check) {
    synchronized (server.store()) {
      return check.test(server.store());
    }
  }

  // ---- job 8: read a post

  @Test
  public void eachKindShowsItsDetailLikesAndComments() {
    logIn("1");
    MainActivity activity = home();
    // The home list shows a header and 18 rows; row 2 is a news item, and its detail has three
    // rows with the first comment at row 1.
    row(list(frag(activity, HomeFragment.class), 1 + 18), 2).performClick();
    PostDetailActivity news = open(PostDetailActivity.class, nextStarted(activity));
    assertEquals("资讯详情", news.getTitle().toString());
    RecyclerView rv = detail(news, 3);
    assertEquals("冬季场嘉宾公布", text(row(rv, 0), R.id.title));
    assertTrue(text(row(rv, 0), R.id.likeFlow).contains("漫展达人阿雪"));
    likersShowWhenTheHeaderIsBoundAgain(rv);
    assertEquals("期待冬季场！", text(row(rv, 1), R.id.comment));

    rv = detail(open(PostDetailActivity.class, circlePost("401", "1")), 4);
    assertEquals("冬季场打算出原神角色，有一起的吗？", text(row(rv, 0), R.id.content));
    assertEquals("我也出原神，一起呀", text(row(rv, 1), R.id.comment));

    rv = detail(open(PostDetailActivity.class, showPost("411", "2")), 2);
    // Post 411 has no likers when loaded, so its flow starts hidden.
    assertEquals(View.GONE, row(rv, 0).findViewById(R.id.likeFlow).getVisibility());
    assertEquals("A区的原创摊很不错", text(row(rv, 1), R.id.comment));
    likersShowWhenTheHeaderIsBoundAgain(rv);

    PostDetailActivity video = open(PostDetailActivity.class,
        intent(PostDetailActivity.class, "type", "4", "likeType", "4", "iId", "501")
            .putExtra("uiType", Constants.PostDetailUiType.VIDEO));
    assertEquals("冬季场宣传片", text(row(detail(video, 2), 0), R.id.title));
    // Video 501's like box shows checked for the logged-in user 1 as soon as the screen opens.
    assertTrue(((CheckBox) video.findViewById(R.id.like)).isChecked());
  }

  @Test
  public void commentsPageToTheEnd() {
    synchronized (server.store()) {
      // Twenty comments on news 103 with ids 700 to 709 and 7010 to 7019; the first page shows 18
      // and one bottom pull loads the other 2.
      for (int i = 0; i < 20; i++) {
        Store.Comment c = new Store.Comment();
        c.id = "70" + i;
        c.kind = "news";
        c.infoid = "103";
        c.userid = "2";
        c.content = "评论" + i;
        c.time = "2026-12-01 10:00:00";
        server.store().comments.add(c);
      }
    }
    PostDetailActivity news = open(PostDetailActivity.class, news("103"));
    detail(news, 1 + 18);
    pull(news.findViewById(R.id.srl), BOTTOM);
    detail(news, 1 + 20);
    // Once all 20 are shown, bottom pulls are turned off.
    assertFalse(canPull(news.findViewById(R.id.srl), BOTTOM));
  }

  @Test
  public void likedPostTakesCommentOnTopAndStarsUnderItsOwnType() {
    logIn("1");
    PostDetailActivity post = open(PostDetailActivity.class, circlePost("401", "1"));
    RecyclerView rv = detail(post, 4);
    CheckBox like = post.findViewById(R.id.like);
    // The like goes through the server, so the box is awaited rather than checked at once.
    like.performClick();
    waitUntil(like::isChecked);
    send(post, "");
    assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    send(post, "我也去");
    // The new comment is inserted at row 1, right under the header, not at the end.
    waitUntil(() -> rv.getAdapter().getItemCount() == 5);
    assertEquals("我也去", text(row(rv, 1), R.id.comment));
    shadowOf(post).clickMenuItem(R.id.action_more);
    dialog(frag(post, PostDetailFragment.class), PopMenuDialog.class).findViewById(R.id.star).performClick();
    waitToast("收藏成功");
    // The like and the comment are stored with kind post, but the star with type 4, a different
    // number from the intent's likeType 1.
    assertTrue(stored(s -> s.likes.stream().anyMatch(m -> m.userid.equals("1") && m.kind.equals("post") && m.infoid.equals("401"))
        && s.comments.stream().anyMatch(c -> c.kind.equals("post") && c.infoid.equals("401") && c.content.equals("我也去"))
        && s.stars.stream().anyMatch(m -> m.infoid.equals("401") && m.type.equals("4"))));
  }

  @Test
  public void commentsOnThePostScreenTakeRepliesTheOwnIsDeletedFailuresShow() {
    logIn("1");
    PostDetailActivity post = open(PostDetailActivity.class, circlePost("401", "1"));
    PostDetailFragment fragment = frag(post, PostDetailFragment.class);
    RecyclerView rv = detail(post, 4);
    // Row 1 is another user's comment: its menu has reply but no delete.
    row(rv, 1).findViewById(R.id.more).performClick();
    Dialog menu = dialog(fragment, PopMenu2Dialog.class);
    assertTrue(gone(menu, R.id.delete));
    menu.findViewById(R.id.reply).performClick();
    // Reply sets the input hint to the addressee's name, and the next send goes out as a reply.
    assertEquals("回复 漫展达人阿雪", hint(post));
    send(post, "一起");
    // Hiding the keyboard after a reply leaves reply mode; the own comment sent further down is
    // posted at the top level after such a hide.
    keyboard(fragment, false);
    waitUntil(() -> rv.getAdapter().getItemCount() == 5);
    // The reply lands at row 2, under its comment.
    assertTrue(text(row(rv, 2), R.id.reply).contains("一起"));
    // Row 4 is a reply row; its reply button addresses the same user again.
    row(rv, 4).findViewById(R.id.reply).performClick();
    assertEquals("回复 漫展达人阿雪", hint(post));
    send(post, "收到");
    keyboard(fragment, false);
    waitUntil(() -> rv.getAdapter().getItemCount() == 6);
    // The reply's toUid is 2, the comment author's id, and a notice naming the post's title is
    // stored with its text.
    assertTrue(stored(s -> s.replies.stream().anyMatch(r -> r.content.equals("收到") && r.toUid.equals("2"))));
    assertTrue(stored(s -> s.notices.stream().anyMatch(n -> n.content.equals("收到")
        && n.title.equals("冬季场打算出原神角色，有一起的吗？"))));

    // The own comment lands at row 1; its menu hides reply and offers delete, and deleting takes
    // the count back to 6.
    send(post, "我的评论");
    waitUntil(() -> rv.getAdapter().getItemCount() == 7);
    row(rv, 1).findViewById(R.id.more).performClick();
    menu = dialog(fragment, PopMenu2Dialog.class);
    assertTrue(gone(menu, R.id.reply));
    menu.findViewById(R.id.delete).performClick();
    confirm();
    waitToast("已删除");
    assertEquals(6, rv.getAdapter().getItemCount());
    assertTrue(stored(s -> s.comments.stream().noneMatch(c -> c.content.equals("我的评论"))));

    // Removing comment 902 only in the store, while the screen still shows it, makes the next
    // reply to it fail on the server and show the reply-failure toast.
    stored(s -> s.comments.removeIf(c -> c.id.equals("902")));
    row(rv, 2).findViewById(R.id.reply).performClick();
    send(post, "还在吗");
    waitToast("回复失败，请重试");
    // In the same way, removing post 401 from the store makes the next top-level comment fail.
    stored(s -> s.posts.removeIf(p -> p.id.equals("401")));
    keyboard(fragment, false);
    send(post, "还在吗");
    waitToast("评论失败，请重试");
  }

  @Test
  public void ownPostIsDeletedFromItsMenuOthersIsReported() {
    logIn("1");
    // Author 2's post seen by user 1: its menu offers report, not delete.
    PostDetailActivity others = open(PostDetailActivity.class, showPost("411", "2"));
    detail(others, 2);
    shadowOf(others).clickMenuItem(R.id.action_more);
    Dialog menu = dialog(frag(others, PostDetailFragment.class), PopMenuDialog.class);
    assertTrue(gone(menu, R.id.delete));
    assertEquals(View.VISIBLE, menu.findViewById(R.id.report).getVisibility());
    menu.dismiss();
    send(others, "不错");
    // the author's message names the post by the title that the comment was sent with
    waitUntil(() -> stored(s -> s.notices.stream().anyMatch(n -> n.content.equals("不错")
        && n.title.equals("冬季场有哪些摊位值得逛？"))));

    // The own post 401's menu offers delete, not report; deleting finishes the screen with
    // isReco=true in its result.
    PostDetailActivity own = open(PostDetailActivity.class, circlePost("401", "1"));
    detail(own, 4);
    shadowOf(own).clickMenuItem(R.id.action_more);
    menu = dialog(frag(own, PostDetailFragment.class), PopMenuDialog.class);
    assertTrue(gone(menu, R.id.report));
    menu.findViewById(R.id.delete).performClick();
    confirm();
    waitToast("已删除");
    assertTrue(own.isFinishing());
    assertTrue(shadowOf(own).getResultIntent().getBooleanExtra("isReco", false));
    assertTrue(stored(s -> s.posts.stream().noneMatch(p -> p.id.equals("401"))));
  }

  @Test
  public void loggedOutLikeCommentAndMenuOpenLogin() {
    // Logged out, like, send and the more menu each open login, and no comment reaches the store:
    // post 401 keeps its single comment.
    PostDetailActivity post = open(PostDetailActivity.class, circlePost("401", "1"));
    detail(post, 4);
    post.findViewById(R.id.like).performClick();
    assertStarted(post, LoginActivity.class);
    send(post, "你好");
    assertStarted(post, LoginActivity.class);
    shadowOf(post).clickMenuItem(R.id.action_more);
    assertStarted(post, LoginActivity.class);
    assertTrue(stored(s -> s.comments.stream().filter(c -> c.infoid.equals("401")).count() == 1));
  }

  // ---- job 9: a comment's thread

  Intent threadIntent;
  /**
   * Set by thread(); later used to hand the thread's result back to this post screen.
   */
  PostDetailActivity post;

  /** Comment 902 (user 2's) on post 401 gets 18 more replies; its "more" row opens the thread. */
  CommentDetailActivity thread() {
    // Replies 800 to 809 and 8010 to 8017, all from user 1 to user 2 on comment 902.
    synchronized (server.store()) {
      for (int i = 0; i < 18; i++) {
        Store.Reply r = new Store.Reply();
        r.id = "80" + i;
        r.commentid = "902";
        r.fromUid = "1";
        r.toUid = "2";
        r.content = "回复" + i;
        r.time = "2026-12-17 10:00:00";
        server.store().replies.add(r);
      }
    }
    post = open(PostDetailActivity.class, circlePost("401", "1"));
    // 1 + 1 + 6 rows: the header, comment 902 and six rows under it; the last, at position 7,
    // holds the button that opens the thread.
    row(detail(post, 1 + 1 + 6), 7).findViewById(R.id.reply).performClick();
    threadIntent = assertStarted(post, CommentDetailActivity.class);
    return open(CommentDetailActivity.class, threadIntent);
  }

  @Test
  public void threadPagesRepliesTakesRepliesAndHandsThemBack() {
    // User 2 wrote comment 902, so here the thread is seen by its own author.
    logIn("2");
    CommentDetailActivity thread = thread();
    CommentDetailFragment fragment = frag(thread, CommentDetailFragment.class);
    // The thread first shows the comment and 18 replies; one bottom pull brings the total to 20.
    RecyclerView rv = list(fragment, 1 + 18);
    pull(thread.findViewById(R.id.srl), BOTTOM);
    list(fragment, 1 + 20);
    assertFalse(canPull(thread.findViewById(R.id.srl), BOTTOM));

    send(thread, "");
    assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    send(thread, "同去");
    list(fragment, 1 + 21);
    // New replies go to row 1, under the comment; one sent with no target goes to the comment's
    // author, toUid 2.
    assertEquals("同去", text(row(rv, 1), R.id.reply));
    row(rv, 2).performClick();
    // Tapping a row replies to that row's sender, user 1 here, so the stored reply gets toUid 1.
    assertEquals("回复 喵仔小明", hint(thread));
    send(thread, "好的");
    list(fragment, 1 + 22);
    assertTrue(text(row(rv, 1), R.id.reply).contains("喵仔小明"));
    assertTrue(stored(s -> s.replies.stream().anyMatch(r -> r.content.equals("同去") && r.toUid.equals("2"))
        && s.replies.stream().anyMatch(r -> r.content.equals("好的") && r.toUid.equals("1"))));

    // Deleting the own reply after confirm drops the list back to 21 rows.
    row(rv, 1).findViewById(R.id.delete).performClick();
    confirm();
    list(fragment, 1 + 21);
    assertTrue(stored(s -> s.replies.stream().noneMatch(r -> r.content.equals("好的"))));

    // The test passes RESULT_OK with the thread's result intent; the post then shows 21 replies
    // under comment 902, the new one at row 2.
    thread.onBackPressed();
    shadowOf(post).receiveResult(threadIntent, Activity.RESULT_OK, shadowOf(thread).getResultIntent());
    assertTrue(text(row(detail(post, 1 + 1 + 21), 2), R.id.reply).contains("同去"));
  }

  @Test
  public void ownCommentDeletedInItsThreadLeavesThePost() {
    logIn("2");
    CommentDetailActivity thread = thread();
    CommentDetailFragment fragment = frag(thread, CommentDetailFragment.class);
    // Row 0 is comment 902 itself; its author sees delete but not report.
    row(list(fragment, 1 + 18), 0).findViewById(R.id.more).performClick();
    Dialog menu = dialog(fragment, PopMenu2Dialog.class);
    assertTrue(gone(menu, R.id.report));
    menu.findViewById(R.id.delete).performClick();
    confirm();
    waitUntil(thread::isFinishing);
    // reply_refresh_type carries this value as written; after it is delivered the post lists only
    // its header, since the comment and its replies are gone.
    assertEquals("DELETEcOMMENT", shadowOf(thread).getResultIntent().getStringExtra("reply_refresh_type"));
    shadowOf(post).receiveResult(threadIntent, Activity.RESULT_OK, shadowOf(thread).getResultIntent());
    detail(post, 1);
    assertTrue(stored(s -> s.comments.stream().noneMatch(c -> c.id.equals("902"))));
  }

  // ---- job 10: likers

  @Test
  public void likersListShowsWhoLikedAndOpensTheirProfile() {
    PostDetailActivity news = open(PostDetailActivity.class, news("101"));
    row(detail(news, 3), 0).findViewById(R.id.likeFlow).performClick();
    // assertOpens checks the started screen and its id 101; type 1 matches the news intent's type
    // extra.
    Intent intent = assertOpens(nextStarted(news), LikeActivity.class, "101");
    assertEquals("1", intent.getStringExtra("type"));
    LikeActivity likers = open(LikeActivity.class, intent);
    RecyclerView rv = list(frag(likers, LikeFragment.class), 1);
    // The title counts the likers: one here.
    assertEquals("1人赞过", likers.getTitle().toString());
    assertEquals("漫展达人阿雪", text(row(rv, 0), R.id.name));
    row(rv, 0).performClick();
    assertEquals("2", assertStarted(likers, ProfileOthersActivity.class).getStringExtra("userId"));
  }

  // ---- job 11: the image viewer

  @Test
  public void imageInAGridOpensTheViewerThatPagesThroughTheGrid() {
    MainActivity activity = home();
    // Row 2 of the home list holds a grid of three images; tapping the second opens the viewer on
    // it.
    RecyclerView grid = row(list(frag(activity, HomeFragment.class), 1 + 18), 2).findViewById(R.id.rv);
    row(grid, 1).performClick();
    GestureImgActivity viewer = open(GestureImgActivity.class, assertStarted(activity, GestureImgActivity.class));
    ViewPager pager = viewer.findViewById(R.id.vp);
    assertEquals(3, pager.getAdapter().getCount());
    // The index is one-based: position 1 shows 2/3, and paging to 2 shows 3/3.
    assertEquals("2/3", text(viewer.getWindow().getDecorView(), R.id.index));
    pager.setCurrentItem(2);
    assertEquals("3/3", text(viewer.getWindow().getDecorView(), R.id.index));

    PostDetailActivity post = open(PostDetailActivity.class, circlePost("402", "2"));
    row((RecyclerView) row(detail(post, 1), 0).findViewById(R.id.rv_img), 1).performClick();
    // From a post detail the viewer gets the tapped image's zero-based position in pos.
    assertEquals(1, assertStarted(post, GestureImgActivity.class).getIntExtra("pos", -1));
  }

  // ---- job 12: search

  static SearchFragment search(Intent intent) {
    return frag(open(SearchActivity.class, intent), SearchFragment.class);
  }

  static void type(SearchFragment search, String keywords) {
    EditText box = search.getActivity().findViewById(R.id.search);
    box.setText(keywords);
    // Fires the editor's search action, as pressing search on the soft keyboard does.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  static String category(SearchFragment search) {
    return text(search.getActivity().getWindow().getDecorView(), R.id.categroy);
  }

  @Test
  public void searchAllShowsTwoOfEachWithMoreAndOpensItems() {
    MainActivity activity = home();
    shadowOf(activity).clickMenuItem(R.id.action_search);
    SearchFragment search = search(assertStarted(activity, SearchActivity.class));
    assertEquals("全部", category(search));
    // A keyword of only spaces counts as empty and is refused with a toast.
    type(search, "  ");
    assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

    type(search, "漫展");
    RecyclerView rv = search.getView().findViewById(R.id.rv_result);
    waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    // a search that finds nothing clears the last one's results
    type(search, "无此词");
    waitToast("抱歉,没有搜索到数据");
    waitUntil(() -> rv.getAdapter().getItemCount() == 0);
    type(search, "漫展");
    waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    // In the all category row 0 opens news 106; row 3 opens show 204, and its view_comic button
    // opens that show's ComicInactActivity.
    assertEquals("漫展交通指南", text(row(rv, 0), R.id.name));
    row(rv, 0).performClick();
    assertOpens(nextStarted(search.getActivity()), PostDetailActivity.class, "106");
    row(rv, 3).performClick();
    assertOpens(nextStarted(search.getActivity()), ComicDetailActivity.class, "204");
    row(rv, 3).findViewById(R.id.view_comic).performClick();
    assertOpens(nextStarted(search.getActivity()), ComicInactActivity.class, "204");

    // Row 2 switches the category to news and reruns the search, which lists three news items.
    row(rv, 2).performClick();
    waitUntil(() -> rv.getAdapter().getItemCount() == 3);
    assertEquals("资讯", category(search));
    assertEquals("漫展志愿者招募", text(row(rv, 2), R.id.name));
  }

  @Test
  public void searchByCategoryKeepsHistoryThatCanBeReusedAndCleared() {
    // searchtType 3 opens the search on the circle category, whose results open
    // GroupDetailActivity.
    SearchFragment search = search(intent(SearchActivity.class, "searchtType", "3"));
    assertEquals("圈子", category(search));
    type(search, "圈");
    RecyclerView rv = search.getView().findViewById(R.id.rv_result);
    waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    row(rv, 0).performClick();
    assertOpens(nextStarted(search.getActivity()), GroupDetailActivity.class, "301");
    type(search, "广州");
    waitToast("抱歉,没有搜索到数据");
    // Opens the category popup and picks the comic item through the PopupMenu held in mPm, which
    // reruns the last keyword in that category.
    search.getActivity().findViewById(R.id.categroy).performClick();
    ((PopupMenu) field(search, SearchFragment.class, "mPm")).getMenu().performIdentifierAction(R.id.category_comic, 0);
    waitUntil(() -> rv.getAdapter().getItemCount() == 2);
    assertEquals("漫展", category(search));

    // A new search screen reads the history saved in prefs: three entries, with 圈 at row 2.
    SearchFragment again = search(intent(SearchActivity.class, "searchtType", "1"));
    RecyclerView his = again.getView().findViewById(R.id.rv_his);
    assertEquals(3, his.getAdapter().getItemCount());
    assertEquals("圈", text(row(his, 2), R.id.content));
    // Tapping an entry reruns its keyword: row 0 yields two shows, and the history list hides
    // while results show.
    row(his, 0).findViewById(R.id.content).performClick();
    RecyclerView shows = again.getView().findViewById(R.id.rv_result);
    waitUntil(() -> shows.getAdapter().getItemCount() == 2);
    assertEquals("广州漫创嘉年华·冬季场", text(row(shows, 0), R.id.name));
    assertFalse(his.isShown());
    // Showing the keyboard swaps them back: history visible, results hidden.
    keyboard(again, true);
    assertTrue(his.isShown() && !shows.isShown());
    // One clear button empties the whole history, both in the list and in the searchHis pref.
    row(his, 2).findViewById(R.id.clear).performClick();
    assertEquals(0, his.getAdapter().getItemCount());
    assertEquals("", Prefs.get(App.get()).pullString("searchHis"));
  }

  // ---- job 13: the news detail screen

  @Test
  public void newsDetailShowsTheNewsAndItsComments() {
    // NewsDetailActivity with iId 101 shows the same news as the news form of PostDetailActivity:
    // header, comments and likers.
    NewsDetailActivity news = open(NewsDetailActivity.class, intent(NewsDetailActivity.class, "iId", "101"));
    RecyclerView rv = list(frag(news, NewsDetailFragment.class), 3);
    assertTrue(text(row(rv, 0), R.id.content).contains("冬季场嘉宾公布"));
    assertEquals("期待冬季场！", text(row(rv, 1), R.id.comment));
    likersShowWhenTheHeaderIsBoundAgain(rv);
  }
}
