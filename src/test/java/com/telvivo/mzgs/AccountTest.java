/*
 * Drives the login screen and the screens beside it against the test server, and reads the
 * server's store under its lock to check what each action saved. Each test opens the login screen
 * from the home screen's up icon, types into fields and taps buttons. It then waits for a toast,
 * for the activity to finish or for a countdown label before it asserts. Shared helpers type text,
 * wait for toasts and fetch users. sendCode waits for the countdown to start before it reads the
 * SMS code the store holds.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.telvivo.mzgs.ui.activity.AgreementActivity;
import com.telvivo.mzgs.ui.activity.ForgetPwdActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Prefs;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password and the user agreement, from the home screen's up icon. */
public class AccountTest extends ServerTest {
  /**
   * The phone number the register tests sign up with; the refusal test checks that no user with it
   * exists after a wrong code.
   */
  private static final String NEW_PHONE = "13900000009";

  /**
   * Kept so that a test can use the home screen again after logging in.
   */
  private MainActivity home;

  private LoginActivity openLogin() {
    // The up icon on the home screen starts the login screen, and the started Intent is built into
    // a LoginActivity here.
    home = Robolectric.buildActivity(MainActivity.class).setup().get();
    home.onSupportNavigateUp();
    return Robolectric.buildActivity(LoginActivity.class, assertStarted(home, LoginActivity.class)).setup().get();
  }

  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /** Idles long enough for a reply to come back, had a request gone out. */
  static void pause() {
    // Measured on the wall clock, not the looper's clock, so a request handled off the main thread
    // gets real time to answer.
    long end = System.currentTimeMillis() + 500;
    waitUntil(() -> System.currentTimeMillis() > end);
  }

  /** Taps the button and waits for the toast it leads to. */
  static String tapForToast(Activity a, int id) {
    // Counts toasts instead of comparing texts, so a toast with the same text as an earlier one
    // still counts as new.
    int before = ShadowToast.shownToastCount();
    a.findViewById(id).performClick();
    waitUntil(() -> ShadowToast.shownToastCount() > before);
    return ShadowToast.getTextOfLatestToast();
  }

  private Store.User user(String phone) {
    // Read under the store's lock, as every store access in these tests is.
    synchronized (server.store()) {
      return server.store().userByPhone(phone);
    }
  }

  private void logIn(LoginActivity login, String phone, String password) {
    type(login, R.id.login_phone, phone);
    type(login, R.id.login_pwd, password);
    login.findViewById(R.id.login_btn).performClick();
    // The login activity finishing is the sign that the server accepted the login.
    waitUntil(login::isFinishing);
    assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void logInFromHomeUpIcon() {
    LoginActivity login = openLogin();
    logIn(login, "13800000001", "123456");
    // The push registration id must be non-empty, saved in Prefs and stored on the server as the
    // user's devicetoken.
    String token = PushAgent.getInstance(App.get()).getRegistrationId();
    assertFalse(token.isEmpty());
    assertEquals(token, Prefs.get(App.get()).pullString("umeng_deviceToken"));
    assertEquals(token, user("13800000001").devicetoken);

    // Once logged in, the same up icon opens the drawer, showing the user's name and signature,
    // instead of the login screen.
    home.onSupportNavigateUp();
    settle(home);
    assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    assertEquals("喵仔小明", text(home, R.id.myName));
    assertEquals("周末都在漫展", text(home, R.id.sign));
  }

  @Test
  public void logInRefusalsAndServerInfo() {
    LoginActivity login = openLogin();
    type(login, R.id.login_phone, "13800000001");
    type(login, R.id.login_pwd, "000000");
    assertEquals("密码错误", tapForToast(login, R.id.login_btn));
    assertFalse(login.isFinishing());
    assertFalse(AppManager.hasLogin(login));

    // The next three taps are refused before any request: empty password, empty phone, and an
    // empty saved push token. Each shows its toast at once, so no waiting is needed.
    int shown = ShadowToast.shownToastCount();
    type(login, R.id.login_pwd, "");
    login.findViewById(R.id.login_btn).performClick();
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    type(login, R.id.login_phone, "");
    type(login, R.id.login_pwd, "123456");
    login.findViewById(R.id.login_btn).performClick();
    assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    // Clearing the saved push token makes the login refuse to send.
    Prefs.get(App.get()).pushString("umeng_deviceToken", "").done();
    type(login, R.id.login_phone, "13800000001");
    login.findViewById(R.id.login_btn).performClick();
    assertEquals("未获取推送token,请稍后操作", ShadowToast.getTextOfLatestToast());
    // After the pause there are still exactly three more toasts, so none of the three taps led to
    // a server reply.
    pause();
    assertEquals(shown + 3, ShadowToast.shownToastCount());
    assertFalse(login.isFinishing());
  }

  @Test
  public void passwordEyeAndPageSwitch() {
    LoginActivity login = openLogin();
    EditText pwd = login.findViewById(R.id.login_pwd);
    ImageView eye = login.findViewById(R.id.login_pwd_visiable);
    // Each eye tap toggles between shown and hidden password and swaps the icon; the drawable's
    // resource id shows which icon is set.
    eye.performClick();
    assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    assertEquals(R.drawable.login_code_dark, shadowOf(eye.getDrawable()).getCreatedFromResId());
    eye.performClick();
    assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    assertEquals(R.drawable.login_code_clear, shadowOf(eye.getDrawable()).getCreatedFromResId());

    ViewSwitcher pages = login.findViewById(R.id.view_switcher);
    View rule = login.findViewById(R.id.ll_register_rule);
    assertEquals(View.GONE, rule.getVisibility());
    // Switching to the register page shows the agreement row. Switching back hides it and brings
    // back the same password field.
    login.findViewById(R.id.register_switch).performClick();
    assertEquals(R.id.register_phone, pages.getCurrentView().findViewById(R.id.register_phone).getId());
    assertEquals(View.VISIBLE, rule.getVisibility());
    login.findViewById(R.id.register_pwd_visiable).performClick();
    assertTrue(((EditText) login.findViewById(R.id.register_pwd)).getTransformationMethod()
        instanceof HideReturnsTransformationMethod);
    login.findViewById(R.id.login_switch).performClick();
    assertEquals(pwd, pages.getCurrentView().findViewById(R.id.login_pwd));
    assertEquals(View.GONE, rule.getVisibility());
  }

  private LoginActivity registerPage() {
    LoginActivity login = openLogin();
    login.findViewById(R.id.register_switch).performClick();
    return login;
  }

  private String sendCode(Activity a, String phone) {
    type(a, R.id.register_phone, phone);
    a.findViewById(R.id.send_verification).performClick();
    // The label ending in the seconds mark shows that the code went out and the countdown started,
    // so the store holds the code by then.
    waitUntil(() -> text(a, R.id.send_verification).endsWith("秒"));
    synchronized (server.store()) {
      return server.store().lastSmsCode(phone);
    }
  }

  @Test
  public void registerWithSmsCodeLogsIn() {
    LoginActivity login = registerPage();
    String code = sendCode(login, NEW_PHONE);
    Button send = login.findViewById(R.id.send_verification);
    // The send button stays unclickable while the countdown runs.
    assertFalse(send.isClickable());
    // The first tick of the 60 s countdown: 60, or 59 when the clock moved before it.
    assertTrue(send.getText().toString(), send.getText().toString().matches("(60|59)秒"));
    type(login, R.id.verification, code);
    type(login, R.id.register_pwd, "abc123");
    login.findViewById(R.id.register_btn).performClick();
    // Registering with a valid code also logs in, so the activity finishes with the login toast.
    waitUntil(login::isFinishing);
    assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    assertEquals(NEW_PHONE, AppManager.getUserInfo(login).phone);
    assertEquals(user(NEW_PHONE).id, AppManager.getUserInfo(login).userId);
  }

  @Test
  public void registerRefusalsAndCountdown() {
    LoginActivity login = registerPage();
    // An empty phone and an already registered phone are both refused, and the button stays
    // clickable.
    assertEquals("请输入手机号", tapForToast(login, R.id.send_verification));
    type(login, R.id.register_phone, "13800000001");
    assertEquals("该手机号已注册", tapForToast(login, R.id.send_verification));
    assertTrue(login.findViewById(R.id.send_verification).isClickable());

    sendCode(login, NEW_PHONE);
    type(login, R.id.verification, "000000");
    type(login, R.id.register_pwd, "abc123");
    // A wrong code creates no user and leaves the screen open.
    assertEquals("验证码错误或已过期", tapForToast(login, R.id.register_btn));
    assertNull(user(NEW_PHONE));
    assertFalse(login.isFinishing());
    type(login, R.id.verification, "");
    assertEquals("请输入验证码", tapForToast(login, R.id.register_btn));

    // Idling the main looper past the 60 s countdown resets the label and makes the button
    // clickable again.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    assertEquals("重新发送", text(login, R.id.send_verification));
    assertTrue(login.findViewById(R.id.send_verification).isClickable());
  }

  @Test
  public void agreementFromRegisterPage() {
    LoginActivity login = registerPage();
    login.findViewById(R.id.policy).performClick();
    Intent i = assertStarted(login, AgreementActivity.class);
    AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, i).setup().get();
    WebView web = agreement.findViewById(R.id.webView);
    // The agreement reaches the WebView through loadDataWithBaseURL. The test waits for that load,
    // then compares its data with the store's agreement text.
    waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
    synchronized (server.store()) {
      assertEquals(server.store().agreement, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
  }

  @Test
  public void forgotPasswordThenLogInWithNewOne() {
    LoginActivity login = openLogin();
    login.findViewById(R.id.forgetPwd).performClick();
    Intent i = assertStarted(login, ForgetPwdActivity.class);
    ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, i).setup().get();
    type(forget, R.id.register_phone, "13911112222");
    // A reset is refused for an unregistered phone.
    assertEquals("该手机号未注册", tapForToast(forget, R.id.send_verification));

    String code = sendCode(forget, "13800000002");
    type(forget, R.id.register_pwd, "new456");
    type(forget, R.id.verification, "000000");
    assertEquals("验证码错误或已过期", tapForToast(forget, R.id.sureBtn));
    type(forget, R.id.verification, code);
    assertEquals("密码修改成功", tapForToast(forget, R.id.sureBtn));
    // Success starts the login screen with CLEAR_TOP set, and the test goes on using the login
    // activity it opened earlier.
    Intent back = assertStarted(forget, LoginActivity.class);
    assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

    type(login, R.id.login_phone, "13800000002");
    type(login, R.id.login_pwd, "654321");
    // After the reset the old password is refused, and only the new one logs in.
    assertEquals("密码错误", tapForToast(login, R.id.login_btn));
    logIn(login, "13800000002", "new456");
    assertEquals("漫展达人阿雪", AppManager.getUserInfo(login).nickname);
  }
}
