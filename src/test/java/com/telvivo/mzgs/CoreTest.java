/*
 * Checks the plumbing every screen shares. A login request runs through the service and its reply
 * reaches a view by its status; request parameters leave out empty values; and the logged-in state
 * follows a stored preference. RecordingView turns each view callback into a string so that a test
 * can compare the whole sequence at once.
 */
package com.telvivo.mzgs;

import com.telvivo.mzgs.data.model.Login;
import com.telvivo.mzgs.interfaze.PostIView;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.MsgDigests;
import com.telvivo.mzgs.util.Prefs;
import com.telvivo.mzgs.util.Rxs;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules every screen rests on: replies reach the view by their status, requests, the session. */
public class CoreTest extends ServerTest {

  /** Records what a PostCallback tells its view. */
  static class RecordingView implements PostIView {
    final List<String> calls = new ArrayList<>();

    @Override public void showPostPrepareUi() { calls.add("prepare"); }
    @Override public void clearPostUi() { calls.add("clear"); }
    @Override public void showPostSuccessUi() { calls.add("success"); }
    @Override public void showPostFailureUi(String info) { calls.add("failure:" + info); }
  }

  /**
   * Sends a login with the password's MD5 and waits for three recorded calls, the number that both
   * a failed and a successful reply produce.
   */
  private List<String> login(String password) {
    final RecordingView view = new RecordingView();
    String params = Datas.paramsJsonOf("phone", "13800000001", "password", MsgDigests.md5(password));
    Rxs.applyBase(AppManager.get().getMzgsService().login(params))
        .subscribeWith(new NetObserver<>(new PostCallback<Login>(view) {
          // On success the phone from the reply is recorded; the expected order puts it between
          // prepare and clear.
          @Override
          public void onEcho(AppEcho<Login> echo) {
            view.calls.add("echo:" + echo.getData().phone);
          }
        }));
    waitUntil(() -> view.calls.size() == 3);
    return view.calls;
  }

  @Test
  public void replyReachesViewByStatus() {
    List<String> failed = login("wrong");
    assertEquals("prepare", failed.get(0));
    assertEquals("clear", failed.get(1));
    // A failure must carry text after the 8-character "failure:" prefix, so an empty message fails
    // this check.
    assertTrue(failed.get(2), failed.get(2).startsWith("failure:") && failed.get(2).length() > 8);

    // Success order is prepare, echo, clear, while failure is prepare, clear, failure.
    assertEquals("[prepare, echo:13800000001, clear]", login("123456").toString());
  }

  @Test
  public void paramsJsonLeavesOutEmptyPairs() throws Exception {
    // Both an empty string and null count as empty, leaving only page.
    JSONObject json = new JSONObject(Datas.paramsJsonOf("userid", "", "page", "1", "isadv", null));
    assertEquals(1, json.length());
    assertEquals("1", json.getString("page"));
  }

  @Test
  public void loginStateFollowsUserInfoPreference() {
    assertFalse(AppManager.hasLogin(App.get()));
    // A stored UserInfo JSON makes hasLogin true and lets getUserInfo read the nickname back;
    // storing an empty string turns it false again.
    Prefs.get(App.get()).pushString("UserInfo", "{\"userId\":\"1\",\"nickname\":\"n\"}").done();
    assertTrue(AppManager.hasLogin(App.get()));
    assertEquals("n", AppManager.getUserInfo(App.get()).nickname);
    Prefs.get(App.get()).pushString("UserInfo", "").done();
    assertFalse(AppManager.hasLogin(App.get()));
  }
}
