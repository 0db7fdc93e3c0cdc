/*
 * Robolectric tests that drive the ticket-buying screens against the test server that ServerTest
 * provides, reading and editing its Store only while holding a lock on the store object. Each test
 * opens screens with intents, clicks views, waits for asynchronous loads with waitUntil, and then
 * checks both what the screens show and what the store holds. The flow runs from a show's detail
 * to the order form and the pay screen. From there it goes to my orders with its bought and unpaid
 * tabs, the two order detail screens, the help screen and the map. Before every test the default
 * EventBus is dropped, so screens subscribed in earlier tests receive none of this test's events.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.amap.api.maps.SupportMapFragment;
import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.ui.activity.ComicDetailActivity;
import com.telvivo.mzgs.ui.activity.HelpActivity;
import com.telvivo.mzgs.ui.activity.LoginActivity;
import com.telvivo.mzgs.ui.activity.MainActivity;
import com.telvivo.mzgs.ui.activity.MapLocationActivity;
import com.telvivo.mzgs.ui.activity.OrderMyActivity;
import com.telvivo.mzgs.ui.activity.OrderPaiedDetailActivity;
import com.telvivo.mzgs.ui.activity.OrderPayActivity;
import com.telvivo.mzgs.ui.activity.OrderPendingDetailActivity;
import com.telvivo.mzgs.ui.activity.OrderSubmitActivity;
import com.telvivo.mzgs.ui.fragment.OrderPayedFragment;
import com.telvivo.mzgs.ui.fragment.OrderPendingPayFragment;
import com.telvivo.mzgs.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tickets and orders: buy from a show's detail, pay, my orders, an order's detail, the map. */
public class OrderTest extends ServerTest {

  /** Screens of earlier tests stay subscribed to the default bus: each test gets a fresh one. */
  @Before
  public void freshEventBus() throws Exception {
    // Setting the private static defaultInstance field to null makes the next
    // EventBus.getDefault() call build a new bus, so screens still registered on the old bus miss
    // this test's posts.
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
  }

  /**
   * Explicit intent for screen in the Robolectric application context, with no extras; callers
   * chain putExtra for keys such as iId.
   */
  private static Intent intent(Class<?> screen) {
    return new Intent(RuntimeEnvironment.getApplication(), screen);
  }

  /** A view of a list's row, once the list has laid the row out. */
  private static View row(RecyclerView list, int position, int id) {
    // Rows are bound asynchronously after the list's data arrives, so the holder lookup returns
    // null until then; waiting first keeps the next line from throwing.
    waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
    View row = list.findViewHolderForAdapterPosition(position).itemView;
    // When the row's root view itself carries the id, as R.id.itemView does for whole-row clicks,
    // the root is returned; otherwise the child with that id is looked up.
    return row.getId() == id ? row : row.findViewById(id);
  }

  /** The list of one of my orders' tabs. */
  private static RecyclerView tab(FragmentActivity screen, Class<?> page) {
    // One-element array because the lambda can only write into an effectively final holder; it
    // carries the found fragment out of waitUntil.
    Fragment[] found = new Fragment[1];
    waitUntil(() -> {
      for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
        // A fragment counts only once its view exists, since the list is read from that view; if
        // several fragments match, the last one in the manager's list wins.
        if (page.isInstance(f) && f.getView() != null) found[0] = f;
      }
      return found[0] != null;
    });
    return found[0].getView().findViewById(R.id.rv);
  }

  private Store.Order storedOrder(String id) {
    // The store is read under its own monitor, the same lock every test here takes before reading
    // or changing the store.
    synchronized (server.store()) {
      return server.store().order(id);
    }
  }

  /** A show's detail, as the show lists open it, once it has loaded. */
  private static ComicDetailActivity showDetail(String showId) {
    // The visible buy button is the sign that the detail has loaded, so a test can click buy or
    // the address right after this returns.
    ComicDetailActivity detail = open(ComicDetailActivity.class, intent(ComicDetailActivity.class).putExtra("iId", showId));
    waitUntil(() -> detail.findViewById(R.id.buy).getVisibility() == View.VISIBLE);
    return detail;
  }

  /**
   * menu is the adapter position of a ticket kind's row and button the id of its plus or minus
   * view; each pass is a separate click, so times=3 changes that row's count by three.
   */
  private static void tap(OrderSubmitActivity form, int menu, int button, int times) {
    for (int i = 0; i < times; i++) {
      row(form.findViewById(R.id.rv), menu, button).performClick();
    }
  }

  private static void fill(OrderSubmitActivity form, String name, String phone) {
    ((EditText) form.findViewById(R.id.myName)).setText(name);
    ((EditText) form.findViewById(R.id.phone)).setText(phone);
  }

  /** Buys one ticket of show 202 (logged in): the pay screen's intent. */
  private static Intent buyOneTicket() {
    // Waiting for the form to finish shows the server accepted the order before the pay screen's
    // intent is read from it.
    ComicDetailActivity detail = showDetail("202");
    detail.findViewById(R.id.buy).performClick();
    OrderSubmitActivity form = open(OrderSubmitActivity.class, assertStarted(detail, OrderSubmitActivity.class));
    tap(form, 0, R.id.plus, 1);
    fill(form, "小明", "13900000000");
    form.findViewById(R.id.submit).performClick();
    waitUntil(form::isFinishing);
    return assertStarted(form, OrderPayActivity.class);
  }

  // Job 1
  @Test
  public void buyTicketsFromShowDetail() {
    logIn("1");
    ComicDetailActivity detail = showDetail("201");
    detail.findViewById(R.id.buy).performClick();
    OrderSubmitActivity form = open(OrderSubmitActivity.class, assertStarted(detail, OrderSubmitActivity.class));
    assertEquals("广州漫创嘉年华·冬季场", text(form.findViewById(R.id.title)));
    assertEquals("凭订单二维码入场，每码限一人", text(form.findViewById(R.id.desc)));
    assertEquals("双日通票 ¥98", text(row(form.findViewById(R.id.rv), 1, R.id.info)));

    // Row 0 goes 0→3→2 and row 1 goes 0→1, three tickets in all; with the double pass at ¥98 the
    // total ¥214.00 = 2 × 58 + 1 × 98 implies the single-day ticket costs 58.
    tap(form, 0, R.id.plus, 3);
    tap(form, 0, R.id.minus, 1);
    tap(form, 1, R.id.plus, 1);
    assertEquals("2", text(row(form.findViewById(R.id.rv), 0, R.id.count)));
    assertEquals("合计：¥214.00", text(form.findViewById(R.id.totalPrice)));
    fill(form, "小明", "13900000000");
    form.findViewById(R.id.submit).performClick();
    waitUntil(form::isFinishing);

    // The new order is taken as the last one in the store's list, so this relies on orders being
    // appended in submit order.
    Store.Order order;
    synchronized (server.store()) {
      List<Store.Order> orders = server.store().orders;
      order = orders.get(orders.size() - 1);
    }
    assertEquals("201", order.showid);
    assertEquals("1", order.userid);
    // State 0 is the unpaid state: the tests below store 1 to move an order to the bought tab, and
    // cancelling stores 2.
    assertEquals("小明 13900000000 214.00 3 0",
        order.nickname + " " + order.phone + " " + order.price + " " + order.num + " " + order.state);
    assertEquals("单日票 2, 双日通票 1", order.items.get(0).name + " " + order.items.get(0).num + ", "
        + order.items.get(1).name + " " + order.items.get(1).num);

    OrderPayActivity pay = open(OrderPayActivity.class, assertStarted(form, OrderPayActivity.class));
    assertEquals("订单号：" + order.number, text(pay.findViewById(R.id.orderNum)));
    assertEquals("下单时间：" + order.createdate, text(pay.findViewById(R.id.date)));
    // The pay screen prints the total with one decimal, ¥214.0, unlike the form's ¥214.00, hence
    // the endsWith check on that form.
    assertTrue(text(pay.findViewById(R.id.orderInfo)).endsWith("¥214.0"));
  }

  @Test
  public void orderFormRefusesMissingNamePhoneOrTicketAndShowsServerRefusal() {
    // Logged out, buy opens the login screen instead of the form; after logIn the same button
    // opens the form.
    ComicDetailActivity detail = showDetail("201");
    detail.findViewById(R.id.buy).performClick();
    assertStarted(detail, LoginActivity.class);
    logIn("1");
    detail.findViewById(R.id.buy).performClick();
    OrderSubmitActivity form = open(OrderSubmitActivity.class, assertStarted(detail, OrderSubmitActivity.class));

    // Minus on a zero count leaves it at 0, so counts never go negative and the total stays ¥0.00.
    tap(form, 0, R.id.minus, 1);
    assertEquals("0", text(row(form.findViewById(R.id.rv), 0, R.id.count)));
    assertEquals("合计：¥0.00", text(form.findViewById(R.id.totalPrice)));
    // Checks run in the order name, phone, ticket chosen: each submit toasts only the first
    // failing check, so the three toasts appear one by one as each field gets filled.
    form.findViewById(R.id.submit).performClick();
    assertEquals("请输入昵称!", ShadowToast.getTextOfLatestToast());
    fill(form, "小明", "");
    form.findViewById(R.id.submit).performClick();
    assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
    fill(form, "小明", "13900000000");
    form.findViewById(R.id.submit).performClick();
    assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());

    tap(form, 2, R.id.plus, 1);
    synchronized (server.store()) {
      // Marking the show sold out in the store after the form opened makes the server refuse the
      // submit; the form stays open and shows the server's message.
      server.store().show("201").issaleover = 1;
    }
    form.findViewById(R.id.submit).performClick();
    waitToast("门票已售罄");
    assertFalse(form.isFinishing());
    synchronized (server.store()) {
      // Still 2 orders in the store, so the refused submit stored nothing.
      assertEquals(2, server.store().orders.size());
    }
  }

  @Test
  public void orderFormTotalsDecimalPricesToTheCent() {
    logIn("1");
    synchronized (server.store()) {
      // Prices are stored as decimal strings; three tickets at 19.9 must show exactly ¥59.7 on the
      // pay screen, the product 3 × 19.9 kept to the cent.
      server.store().show("201").items.get(0).price = "19.9";
    }
    ComicDetailActivity detail = showDetail("201");
    detail.findViewById(R.id.buy).performClick();
    OrderSubmitActivity form = open(OrderSubmitActivity.class, assertStarted(detail, OrderSubmitActivity.class));
    tap(form, 0, R.id.plus, 3);
    fill(form, "小明", "13900000000");
    form.findViewById(R.id.submit).performClick();
    waitUntil(form::isFinishing);
    OrderPayActivity pay = open(OrderPayActivity.class, assertStarted(form, OrderPayActivity.class));
    assertTrue(text(pay.findViewById(R.id.orderInfo)), text(pay.findViewById(R.id.orderInfo)).endsWith("¥59.7"));
  }

  // Job 2
  @Test
  public void payRefusesNoMethodWeChatIsMissingAlipayStaysUnpaid() {
    logIn("1");
    // Built through a controller rather than open() so the test can later pause, stop and destroy
    // the pay screen and see what leaving it starts.
    ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class, buyOneTicket()).setup();
    OrderPayActivity pay = controller.get();
    // entity carries the order's number, which the test uses to read and change the stored order.
    OrderSubmitResult entity = (OrderSubmitResult) pay.getIntent().getSerializableExtra("entity");
    pay.findViewById(R.id.tv_submit).performClick();
    assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

    // Robolectric has no WeChat app installed, so picking that method and submitting ends in the
    // not-installed toast.
    pay.findViewById(R.id.fl_wx).performClick();
    pay.findViewById(R.id.tv_submit).performClick();
    waitToast("检测到微信未安装，请安装微信后重新支付");

    // Choosing the second method unchecks the first: the two checkboxes behave as a single choice.
    pay.findViewById(R.id.cb2).performClick();
    assertFalse(((CheckBox) pay.findViewById(R.id.cb1)).isChecked());
    pay.findViewById(R.id.tv_submit).performClick();
    waitToast("请检查手机是否安装支付宝");
    assertFalse(pay.isFinishing());
    // Failed payment attempts leave the stored order at 0, unpaid.
    assertEquals(0, storedOrder(entity.number).state);

    synchronized (server.store()) {
      // With the order set to 2 in the store, submitting again shows the cancelled toast instead
      // of starting a payment.
      server.store().order(entity.number).state = 2;
    }
    pay.findViewById(R.id.tv_submit).performClick();
    waitToast("订单已取消");

    // Leaving the unpaid order opens my orders on the unpaid tab.
    controller.pause().stop().destroy();
    // Item 1 of the pager is the unpaid tab.
    OrderMyActivity mine = open(OrderMyActivity.class, assertStarted(pay, OrderMyActivity.class));
    assertEquals(1, ((ViewPager) mine.findViewById(R.id.viewpager)).getCurrentItem());
  }

  @Test
  public void weChatPaidAnswerClosesPayScreenAndOrderScreensRefresh() {
    logIn("1");
    // unpay=true opens my orders; both tab lists are fetched up front so they can be checked again
    // after the payment refreshes them.
    OrderMyActivity mine = open(OrderMyActivity.class, intent(OrderMyActivity.class).putExtra("unpay", true));
    RecyclerView bought = tab(mine, OrderPayedFragment.class);
    RecyclerView unpaid = tab(mine, OrderPendingPayFragment.class);
    row(unpaid, 0, R.id.itemView).performClick();
    OrderPendingDetailActivity detail = open(OrderPendingDetailActivity.class, assertStarted(mine, OrderPendingDetailActivity.class));
    // The pay button on the unpaid row starts the pay screen from my orders; the pending detail
    // stays open behind it so the test can see the paid answer close it too.
    row(unpaid, 0, R.id.pay).performClick();
    ActivityController<OrderPayActivity> pay = Robolectric.buildActivity(OrderPayActivity.class,
        assertStarted(mine, OrderPayActivity.class)).setup();

    // WXPayEntryActivity gets the pay SDK's answer through onResp; errCode -2 is the SDK's
    // user-cancel code and must leave the pay screen open.
    WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
    PayResp cancelled = new PayResp();
    cancelled.errCode = -2;
    weChat.onResp(cancelled);
    assertFalse(pay.get().isFinishing());

    synchronized (server.store()) {
      // The order is marked paid (1) in the store before the success answer arrives, because the
      // order screens refresh from the server after it.
      server.store().order("702").state = 1;
    }
    // A new PayResp has errCode 0, the success code, which closes the pay screen and the pending
    // detail.
    weChat.onResp(new PayResp());
    assertTrue(pay.get().isFinishing());
    assertTrue(detail.isFinishing());
    pay.pause().stop().destroy();
    // After payment my orders switches to item 0, the bought tab, and both lists reload: order 702
    // moves from unpaid to bought, giving 2 and 0 rows.
    assertEquals(0, ((ViewPager) mine.findViewById(R.id.viewpager)).getCurrentItem());
    waitUntil(() -> bought.getAdapter().getItemCount() == 2 && unpaid.getAdapter().getItemCount() == 0);
  }

  // Job 3
  @Test
  public void myOrdersShowBoughtAndUnpaidOrdersFromTheServer() {
    logIn("1");
    // Entered from the home screen's orders entry, without the unpay extra, my orders opens on the
    // bought tab.
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    home.findViewById(R.id.fl_mine_orders).performClick();
    OrderMyActivity mine = open(OrderMyActivity.class, assertStarted(home, OrderMyActivity.class));
    ViewPager pager = mine.findViewById(R.id.viewpager);
    assertEquals(0, pager.getCurrentItem());
    RecyclerView bought = tab(mine, OrderPayedFragment.class);
    View row = row(bought, 0, R.id.itemView);
    assertEquals(1, bought.getAdapter().getItemCount());
    // Fields of order 701 joined with spaces: show name, ticket count, order time, show date and
    // address, so one assertion checks each of them.
    assertEquals("广州漫创嘉年华·冬季场 2张 2026-12-10 10:00:00 2027-01-16 广州市天河区会展路1号展馆A",
        text(row.findViewById(R.id.name)) + " " + text(row.findViewById(R.id.count)) + " "
            + text(row.findViewById(R.id.orderDate)) + " " + text(row.findViewById(R.id.orderTime)) + " "
            + text(row.findViewById(R.id.date)) + " " + text(row.findViewById(R.id.location)));
    row.performClick();
    Intent boughtDetail = assertStarted(mine, OrderPendingDetailActivity.class);
    assertEquals("701", boughtDetail.getStringExtra("iId"));
    // type=true tells OrderPendingDetailActivity that the order is bought; the unpaid row below
    // sends false.
    assertTrue(boughtDetail.getBooleanExtra("type", false));

    pager.setCurrentItem(1);
    RecyclerView unpaid = tab(mine, OrderPendingPayFragment.class);
    assertEquals("上海同人创作祭", text(row(unpaid, 0, R.id.name)));
    assertEquals(1, unpaid.getAdapter().getItemCount());
    row(unpaid, 0, R.id.itemView).performClick();
    Intent unpaidDetail = assertStarted(mine, OrderPendingDetailActivity.class);
    assertEquals("702", unpaidDetail.getStringExtra("iId"));
    assertFalse(unpaidDetail.getBooleanExtra("type", false));
    row(unpaid, 0, R.id.pay).performClick();
    OrderPayActivity pay = open(OrderPayActivity.class, assertStarted(mine, OrderPayActivity.class));
    assertEquals("订单号：MZ20261214150000702", text(pay.findViewById(R.id.orderNum)));
    assertEquals("下单时间：2026-12-14 15:00:00", text(pay.findViewById(R.id.date)));
    // The unpaid order 702 holds one ticket at ¥45.00, shown here with two decimals.
    assertEquals("共1张票　应付：¥45.00", text(pay.findViewById(R.id.orderInfo)));
  }

  // Job 4
  @Test
  public void boughtOrderDetailShowsTicketCodeAndCheckState() {
    logIn("1");
    synchronized (server.store()) {
      // ischeck=1 on order 701 makes the detail show the checked badge.
      server.store().order("701").ischeck = 1;
    }
    OrderPendingDetailActivity detail = open(OrderPendingDetailActivity.class,
        intent(OrderPendingDetailActivity.class).putExtra("iId", "701").putExtra("type", true));
    // The detail fills name only after its fetch, so a non-empty name marks the whole detail as
    // bound.
    waitUntil(() -> text(detail.findViewById(R.id.name)).length() > 0);
    assertEquals("电子票(2人)", text(detail.findViewById(R.id.tv_ticket_num)));
    assertEquals("共2张票　实付：¥116.00", text(detail.findViewById(R.id.orderInfo)));
    assertEquals("下单时间：2026-12-10 10:00:00", text(detail.findViewById(R.id.orderDate)));
    // Bought orders show the ticket code and hide the bottom bar that holds pay and cancel.
    assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_ticket_code).getVisibility());
    assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_ischeck).getVisibility());
    assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
  }

  @Test
  public void unpaidOrderDetailPaysHelpsMapsAndCancels() {
    logIn("1");
    OrderMyActivity mine = open(OrderMyActivity.class, intent(OrderMyActivity.class).putExtra("unpay", true));
    RecyclerView unpaid = tab(mine, OrderPendingPayFragment.class);
    row(unpaid, 0, R.id.itemView).performClick();
    OrderPendingDetailActivity detail = open(OrderPendingDetailActivity.class, assertStarted(mine, OrderPendingDetailActivity.class));
    waitUntil(() -> text(detail.findViewById(R.id.name)).length() > 0);
    assertEquals("时间: 2027-02-06", text(detail.findViewById(R.id.date)));
    // Unpaid orders are the reverse: the bottom bar is shown and the ticket code hidden.
    assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
    assertEquals(View.GONE, detail.findViewById(R.id.rl_ticket_code).getVisibility());

    detail.findViewById(R.id.pay).performClick();
    OrderSubmitResult toPay = (OrderSubmitResult) assertStarted(detail, OrderPayActivity.class).getSerializableExtra("entity");
    // The pay intent takes number, price and count from the loaded detail of order 702.
    assertEquals("MZ20261214150000702 45.00 1", toPay.number + " " + toPay.price + " " + toPay.count);

    detail.findViewById(R.id.tv_location).performClick();
    ComicDetail.Detail place = (ComicDetail.Detail) assertStarted(detail, MapLocationActivity.class).getSerializableExtra("entity");
    // The map intent carries the show's Detail, whose address and coordinates are strings.
    assertEquals("上海市浦东新区展览路88号 31.2150 121.5580", place.address + " " + place.lat + " " + place.lon);

    detail.findViewById(R.id.help).performClick();
    leaveHelpMessage(detail, "几点可以入场？");

    // Cancel stores state 2 on the order, closes the detail, and the unpaid list of my orders then
    // empties.
    detail.findViewById(R.id.cancel).performClick();
    waitUntil(detail::isFinishing);
    assertEquals("成功取消订单", ShadowToast.getTextOfLatestToast());
    assertEquals(2, storedOrder("702").state);
    waitUntil(() -> unpaid.getAdapter().getItemCount() == 0);
  }

  @Test
  public void unpaidOrderDetailPayWaitsForTheDetail() {
    logIn("1");
    // With the server stopped the detail never loads, and the pay button then starts nothing.
    server.stop();
    OrderPendingDetailActivity detail = open(OrderPendingDetailActivity.class,
        intent(OrderPendingDetailActivity.class).putExtra("iId", "702"));
    detail.findViewById(R.id.pay).performClick();
    assertEquals(null, nextStarted(detail));
  }

  /** Writes the message on the help screen that the detail started, and hands its answer back. */
  private void leaveHelpMessage(Activity detail, String message) {
    Intent helpIntent = assertStarted(detail, HelpActivity.class);
    HelpActivity help = open(HelpActivity.class, helpIntent);
    ((EditText) help.findViewById(R.id.content)).setText(message);
    // receiveResult hands help's result code and intent to detail, which fires detail's
    // onActivityResult; the success toast is awaited only after that delivery.
    shadowOf(help).clickMenuItem(R.id.action_send);
    assertTrue(help.isFinishing());
    shadowOf(detail).receiveResult(helpIntent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
    waitToast("留言发送成功");
    // The last stored leaving must be this message from user 1, so leavings are appended in send
    // order.
    synchronized (server.store()) {
      List<Store.Text> leavings = server.store().leavings;
      assertEquals(message, leavings.get(leavings.size() - 1).content);
      assertEquals("1", leavings.get(leavings.size() - 1).userid);
    }
  }

  // Job 5
  @Test
  public void paidOrderDetailShowsOrderHelpAndMap() {
    logIn("1");
    OrderPaiedDetailActivity detail = open(OrderPaiedDetailActivity.class,
        intent(OrderPaiedDetailActivity.class).putExtra("iId", "701"));
    waitUntil(() -> text(detail.findViewById(R.id.name)).length() > 0);
    assertEquals("广州漫创嘉年华·冬季场", text(detail.findViewById(R.id.name)));
    assertEquals("2027-01-16", text(detail.findViewById(R.id.date)));
    assertEquals("下单时间：2026-12-10 10:00:00", text(detail.findViewById(R.id.orderDate)));
    assertEquals("订单号：MZ20261210100000701", text(detail.findViewById(R.id.orderNum)));
    assertEquals("电子票(2人)", text(detail.findViewById(R.id.count)));
    // status is the paid badge, shown for order 701.
    assertEquals(View.VISIBLE, detail.findViewById(R.id.status).getVisibility());

    detail.findViewById(R.id.location).performClick();
    // mapText returns the address, a newline, then the marker's "lat, lon".
    assertEquals("广州市天河区会展路1号展馆A\n23.1066, 113.3645", mapText(assertStarted(detail, MapLocationActivity.class)));
    detail.findViewById(R.id.help).performClick();
    leaveHelpMessage(detail, "可以退票吗？");
  }

  /** What the map shows: each marker's title and position. */
  private static String mapText(Intent mapIntent) {
    MapLocationActivity map = open(MapLocationActivity.class, mapIntent);
    // The map is the SupportMapFragment among the screen's fragments; text() gathers what its view
    // shows.
    for (Fragment f : map.getSupportFragmentManager().getFragments()) {
      if (f instanceof SupportMapFragment) return text(f.getView());
    }
    // Reached when no map fragment was added, failing the test with this message.
    throw new AssertionError("no map");
  }

  // Job 6
  @Test
  public void mapShowsTheShowsMarkerAndAddress() {
    // Logged out is enough here: the show's address opens the same map that the order detail
    // opens.
    ComicDetailActivity detail = showDetail("201");
    detail.findViewById(R.id.addr).performClick();
    assertEquals("广州市天河区会展路1号展馆A\n23.1066, 113.3645", mapText(assertStarted(detail, MapLocationActivity.class)));
  }
}
