// Stand-in for the app's backend server, which can't be had here: the endpoints of
// com.telvivo.mzgs.net.MzgsService (and the app-update check), working on the Store.
// Request keys and reply shapes follow shared/map/api.md.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Part;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Comment;
import backend.Store.Group;
import backend.Store.Mark;
import backend.Store.News;
import backend.Store.Notice;
import backend.Store.Option;
import backend.Store.Order;
import backend.Store.Post;
import backend.Store.Reply;
import backend.Store.Show;
import backend.Store.SysMsg;
import backend.Store.User;
import backend.Store.Video;
import backend.Store.Vote;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

final class Api {
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  private static final long SMS_VALID_MS = 10 * 60 * 1000;
  private final Store st;
  private final Random random = new Random();

  Api(Store st) {
    this.st = st;
  }

  void register(Map<String, Route> m) {
    String a = "comic/api/", h = "comic/homePage/";
    m.put(a + "login", this::login);
    m.put(a + "getSmscode", this::getSmscode);
    m.put(a + "register", this::register);
    m.put(a + "findpwd", this::findpwd);
    m.put(a + "userInfo", r -> userInfo(user(r.s("id", "userId", "userid"))));
    m.put(a + "updateUserHead", this::updateUserHead);
    m.put(a + "updateUserInfo", this::updateUserInfo);
    m.put(a + "advlist", this::banners);
    m.put(h + "searchInfoAllBytype", this::search);
    m.put(a + "infolist", this::news);
    m.put(h + "queryAllShow", this::shows);
    m.put(h + "gzCircleOrShow", r -> follow(r, true));
    m.put(h + "qxgzCircleOrShow", r -> follow(r, false));
    m.put(h + "queryAllCircle", r -> page(r, st.groups, g -> groupItem(g, viewer(r))));
    m.put(a + "userFollowShowListPage", r -> page(r, followed(user(r.s("userid")), "show", st::show), s -> showItem(s)));
    m.put(a + "userFollowCircleListPage", this::myGroups);
    m.put(a + "queryUserCollectionListPage", this::myStar);
    m.put(a + "deleteSingleMessage", this::deleteMsg);
    m.put(a + "deleteNewsBatch", this::clearMsg);
    m.put(a + "updateMessageIsRead", this::readMsg);
    m.put(a + "userSysNewsListPage", this::sysMsgs);
    m.put(a + "userNewsMessagePage", this::notices);
    m.put(h + "disByvedio", this::videos);
    m.put(a + "userNewsNotice", r -> {
      User u = me(r, "userid");
      return o("newsnum", unread(u.id, true), "sysnum", unread(u.id, false));
    });
    m.put(h + "insertCollection", r -> star(r, true));
    m.put(h + "deleteCollection", r -> star(r, false));
    m.put(h + "dzZxCircle", r -> like(r, true));
    m.put(h + "qxdzZxCircle", r -> like(r, false));
    m.put(a + "saveUserInfoReturn", r -> text(r, st.feedback));
    m.put(a + "saveUserMessage", r -> text(r, st.leavings));
    m.put(h + "tcontact", r -> o("data", Collections.singletonList(st.about)));
    m.put(a + "agreement", r -> o("content", st.agreement));
    m.put(a + "saveUserPushOn", r -> {
      me(r, "userid").push = "1".equals(r.s("type")) ? "1" : "0";
      return null;
    });
    m.put(h + "queryTextByType", this::detail);
    m.put(h + "queryTextDzByType", this::likes);
    m.put(h + "disByShow", this::comicPosts);
    m.put(h + "queryPlByType", this::comments);
    m.put(h + "queryAllPlhfByType", this::replies);
    m.put(h + "insertPl", this::comment);
    m.put(h + "upddelAllPlhf", this::deleteCommentOrReply);
    m.put(h + "insertHf", this::reply);
    m.put(h + "showDetail", this::showDetail);
    m.put(h + "myCircle", this::myGroups);
    m.put(h + "dtByCircle", this::groupPosts);
    m.put(h + "qzdt", this::myGroupPosts);
    m.put(h + "zxpljb", this::report);
    m.put(h + "delInfoCircle", this::deletePost);
    m.put(a + "shareInfo", this::share);
    m.put(h + "insInfoCircle", this::posting);
    m.put(a + "queryVoteListPage", this::votes);
    m.put(a + "voteDetail", this::voteDetail);
    m.put(a + "voteOptionDetail", this::optionDetail);
    m.put(a + "saveUserVoteLog", this::vote);
    m.put(a + "voteSortNum", this::ranks);
    m.put(a + "saveShowOrder", this::submitOrder);
    m.put(a + "myOrderListPage", this::myOrders);
    m.put(a + "appAliPay", this::aliPay);
    m.put(a + "applyWxPay", this::wxPay);
    m.put(a + "calcleOrderById", this::cancelOrder);
    m.put(a + "queryAreaListByPcode", this::regions);
    m.put(a + "queryOrderDetailById", this::orderDetail);
    m.put(a + "queryNewVersion", r -> o("newversion", st.version.newversion, "isforceupgrade", st.version.isforceupgrade,
        "desc", st.version.desc, "url", BackendServer.BASE + "/download/mzgs.apk"));
  }

  // ---- small helpers

  static Map<String, Object> o(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  static String nz(String s) {
    return s == null ? "" : s;
  }

  static String now() {
    return LocalDateTime.now().format(TIME);
  }

  /** "yyyy-MM-dd HH:mm" of a stored time. */
  static String shortTime(String t) {
    return t == null ? "" : t.length() > 16 ? t.substring(0, 16) : t;
  }

  /** {days, hours} since a stored time. */
  static int[] ago(String t) {
    try {
      long hours = Math.max(0, Duration.between(LocalDateTime.parse(t, TIME), LocalDateTime.now()).toHours());
      return new int[] {(int) (hours / 24), (int) (hours % 24)};
    } catch (RuntimeException e) {
      return new int[] {0, 0};
    }
  }

  static List<Map<String, Object>> imgList(List<String> imgs) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (String i : imgs) list.add(o("img", i));
    return list;
  }

  static <T> List<T> filter(List<T> all, Predicate<T> keep) {
    List<T> list = new ArrayList<>();
    for (T t : all) if (keep.test(t)) list.add(t);
    return list;
  }

  /** A sort key of a time and an id, so that items made in the same second keep their order. */
  static String key(String time, String id) {
    return time + String.format("%12s", id);
  }

  static <T> List<T> newestFirst(List<T> list, Function<T, String> time) {
    list.sort(Comparator.comparing(time, Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
    return list;
  }

  /** One page of a list: {"data": [...], "totalcount": n} (page 1-based, rows default 18). */
  static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> item) {
    int page = Math.max(1, r.i("page", 1)), rows = r.i("rows", 18);
    if (rows <= 0) rows = 18;
    List<Object> data = new ArrayList<>();
    for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) data.add(item.apply(all.get(i)));
    return o("data", data, "totalcount", all.size());
  }

  static String md5(String s) {
    try {
      StringBuilder b = new StringBuilder();
      for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
        b.append(String.format("%02x", x));
      }
      return b.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The user a request acts as; refused when nobody (or "0") is logged in. */
  private User me(Req r, String... keys) {
    User u = st.user(r.s(keys));
    if (u == null) throw new Fail("请先登录");
    return u;
  }

  private User user(String id) {
    User u = st.user(id);
    if (u == null) throw new Fail("用户不存在");
    return u;
  }

  /** The id of the logged-in user making a list request, or null. */
  private String viewer(Req r) {
    String id = r.s("userid");
    return st.user(id) == null ? null : id;
  }

  private String saveUpload(Part part) {
    String ext = part.filename != null && part.filename.lastIndexOf('.') > 0
        ? part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
    String path = "/upload/" + st.newId() + ext;
    Store.Upload u = new Store.Upload();
    u.contentType = part.contentType != null ? part.contentType : "image/jpeg";
    u.bytes = part.data;
    st.uploads.put(path, u);
    return BackendServer.BASE + path;
  }

  // ---- content kinds: news, post, video (each call numbers them its own way, map/api.md §0.6)

  static String contentKind(String seltype) {
    switch (seltype) {
      case "1": return "news";
      case "2": case "3": return "post";
      case "4": return "video";
      default: throw new Fail("内容类型错误");
    }
  }

  static String likeKind(String type) {
    switch (type) {
      case "2": return "news";
      case "1": case "3": return "post";
      case "4": return "video";
      default: throw new Fail("点赞类型错误");
    }
  }

  static String starKind(String type) {
    switch (type) {
      case "1": return "news";
      case "2": case "3": case "4": return "post";
      case "5": return "video";
      default: throw new Fail("收藏类型错误");
    }
  }

  private Object target(String kind, String id) {
    Object t = "news".equals(kind) ? st.news(id) : "post".equals(kind) ? st.post(id) : "video".equals(kind) ? st.video(id) : null;
    if (t == null) throw new Fail("内容不存在或已删除");
    return t;
  }

  /** Content type 1 news, 2 group post, 3 comic-show post, 4 video. */
  private static int contentType(Object t) {
    return t instanceof News ? 1 : t instanceof Video ? 4 : ((Post) t).circleid != null ? 2 : 3;
  }

  private static String titleOf(Object t) {
    return t instanceof News ? ((News) t).title : t instanceof Video ? ((Video) t).title : ((Post) t).title;
  }

  private static String imgOf(Object t) {
    List<String> imgs = t instanceof News ? ((News) t).imgs : t instanceof Post ? ((Post) t).imgs : null;
    if (t instanceof Video) return ((Video) t).vedioimg;
    return imgs.isEmpty() ? "" : imgs.get(0);
  }

  /** Sends an interaction message to a user about an item, unless it is the actor's own. */
  /** A message to the item's owner; its title is the one the app sent with the request, else the item's own. */
  private void notify(String to, User actor, int type, Object item, String content, String title) {
    if (to == null || st.user(to) == null || to.equals(actor.id)) return;
    Notice n = new Notice();
    n.id = st.newId();
    n.userid = to;
    n.actorid = actor.id;
    n.type = type;
    n.infoid = item instanceof News ? ((News) item).id : item instanceof Video ? ((Video) item).id : ((Post) item).id;
    n.messagetype = contentType(item);
    n.title = title.isEmpty() ? titleOf(item) : title;
    n.img = imgOf(item);
    n.content = content;
    n.time = now();
    st.notices.add(n);
  }

  /** Adds (on) or removes a like, star or follow; true when it was added now. */
  private boolean setMark(List<Mark> marks, String userid, String kind, String infoid, String type, boolean on) {
    boolean had = marks.removeIf(m -> m.userid.equals(userid) && m.kind.equals(kind) && m.infoid.equals(infoid));
    if (on) {
      Mark m = new Mark();
      m.userid = userid;
      m.kind = kind;
      m.infoid = infoid;
      m.type = type;
      m.time = now();
      marks.add(m);
    }
    return on && !had;
  }

  private <T> List<T> followed(User u, String kind, Function<String, T> find) {
    List<T> list = new ArrayList<>();
    for (Mark m : newestFirst(filter(st.follows, f -> f.userid.equals(u.id) && f.kind.equals(kind)), f -> f.time)) {
      T t = find.apply(m.infoid);
      if (t != null) list.add(t);
    }
    return list;
  }

  private int unread(String userid, boolean notices) {
    return notices ? filter(st.notices, n -> n.userid.equals(userid) && n.isread == 0).size()
        : filter(st.sysMsgs, n -> n.userid.equals(userid) && n.isread == 0).size();
  }

  // ---- account

  private Object login(Req r) {
    User u = st.userByPhone(r.s("phone"));
    if (u == null) throw new Fail("该手机号未注册");
    if (!u.password.equalsIgnoreCase(r.s("password"))) throw new Fail("密码错误");
    if (!r.s("devicetoken").isEmpty()) u.devicetoken = r.s("devicetoken");
    u.logtime = now();
    return o("userId", u.id, "phone", u.phone, "headimg", nz(u.headimg), "nickname", nz(u.nickname), "sex", nz(u.sex));
  }

  private Object getSmscode(Req r) {
    String phone = r.s("phone"), type = r.s("type");
    if (phone.isEmpty()) throw new Fail("请输入手机号");
    boolean known = st.userByPhone(phone) != null;
    if ("1".equals(type) && known) throw new Fail("该手机号已注册");
    if ("2".equals(type) && !known) throw new Fail("该手机号未注册");
    if (!"1".equals(type) && !"2".equals(type)) throw new Fail("验证码类型错误");
    st.smsCodes.removeIf(c -> c.phone.equals(phone) && c.type.equals(type));
    Store.SmsCode c = new Store.SmsCode();
    c.phone = phone;
    c.type = type;
    c.code = String.format("%06d", random.nextInt(1000000));
    c.expires = System.currentTimeMillis() + SMS_VALID_MS;
    st.smsCodes.add(c);
    // The code is printed to standard output and is never sent by SMS, so it can only be read from
    // the server's console.
    System.out.println("SMS code for " + phone + ": " + c.code);
    return null;
  }

  private void useCode(String phone, String type, String code) {
    for (Store.SmsCode c : st.smsCodes) {
      if (c.phone.equals(phone) && c.type.equals(type) && c.code.equals(code) && c.expires > System.currentTimeMillis()) {
        st.smsCodes.remove(c);
        return;
      }
    }
    throw new Fail("验证码错误或已过期");
  }

  private Object register(Req r) {
    String phone = r.s("phone"), pw = r.s("password");
    if (phone.isEmpty() || pw.isEmpty()) throw new Fail("请输入手机号和密码");
    if (st.userByPhone(phone) != null) throw new Fail("该手机号已注册");
    useCode(phone, "1", r.s("code"));
    User u = new User();
    u.id = st.newId();
    u.phone = phone;
    u.password = pw.toLowerCase();
    u.nickname = "喵仔" + phone.substring(Math.max(0, phone.length() - 4));
    u.headimg = BackendServer.BASE + "/img/avatar-default.png";
    u.logtime = now();
    st.users.add(u);
    return null;
  }

  private Object findpwd(Req r) {
    User u = st.userByPhone(r.s("phone"));
    if (u == null) throw new Fail("该手机号未注册");
    if (r.s("password").isEmpty()) throw new Fail("请输入新密码");
    useCode(u.phone, "2", r.s("code"));
    u.password = r.s("password").toLowerCase();
    return null;
  }

  private Object userInfo(User u) {
    return o("userId", u.id, "nickname", nz(u.nickname), "sex", nz(u.sex), "age", nz(u.age), "birthday", nz(u.birthday),
        "phone", nz(u.phone), "logtime", nz(u.logtime), "headimg", nz(u.headimg), "sign", nz(u.sign),
        "const", nz(u.constellation), "province", nz(u.province), "city", nz(u.city), "area", nz(u.area),
        "status", nz(u.status), "isNewMsg", unread(u.id, true) + unread(u.id, false) > 0 ? 1 : 0);
  }

  private Object updateUserHead(Req r) {
    User u = me(r, "userId", "userid", "id");
    Part img = null;
    for (Part p : r.files) if (img == null || "userhead".equals(p.name)) img = p;
    if (img == null || img.data.length == 0) throw new Fail("请选择头像图片");
    u.headimg = saveUpload(img);
    return o("path", u.headimg);
  }

  private Object updateUserInfo(Req r) {
    User u = me(r, "id", "userid", "userId");
    Map<String, String> p = r.p;
    if (p.containsKey("nickname")) u.nickname = p.get("nickname");
    if (p.containsKey("sex")) u.sex = p.get("sex");
    if (p.containsKey("sign")) u.sign = p.get("sign");
    if (p.containsKey("birthday")) u.birthday = p.get("birthday");
    if (p.containsKey("age")) u.age = p.get("age");
    if (p.containsKey("user_const") || p.containsKey("const")) u.constellation = r.s("user_const", "const");
    if (p.containsKey("province")) u.province = p.get("province");
    if (p.containsKey("city")) u.city = p.get("city");
    if (p.containsKey("area")) u.area = p.get("area");
    return null;
  }

  // ---- home, discovery, search

  private Object banners(Req r) {
    List<Object> list = new ArrayList<>();
    for (Store.Banner b : st.banners) {
      if (b.type.equals(r.s("type"))) list.add(o("imgpath", b.imgpath, "linkpath", b.linkpath, "title", nz(b.title), "linktype", b.linktype));
    }
    return list;
  }

  private Object search(Req r) {
    String kw = r.s("keywords").trim().toLowerCase();
    List<Object> shows = new ArrayList<>(), news = new ArrayList<>(), groups = new ArrayList<>();
    for (Show s : st.shows) {
      if (s.title.toLowerCase().contains(kw)) {
        shows.add(o("id", s.id, "title", s.title, "imgpath", nz(s.imgpath), "createtimes", nz(s.showdate), "showdates", nz(s.showdates),
            "content", nz(s.content), "address", nz(s.address), "notes", nz(s.notes), "lon", s.lon, "lat", s.lat,
            "gzcount", "" + st.marksOn(st.follows, "show", s.id).size(), "ispay", s.ispay, "issaleover", s.issaleover));
      }
    }
    for (News n : newestFirst(new ArrayList<>(st.news), x -> x.time)) {
      if (n.title.toLowerCase().contains(kw)) {
        news.add(o("id", n.id, "title", n.title, "imgpath", String.join(",", n.imgs), "createtimes", shortTime(n.time), "content", nz(n.info)));
      }
    }
    for (Group g : st.groups) {
      if (g.name.toLowerCase().contains(kw)) {
        groups.add(o("id", g.id, "title", g.name, "imgpath", nz(g.imgpath), "content", nz(g.content),
            "gzcount", "" + st.marksOn(st.follows, "group", g.id).size(), "tlcount", "" + filter(st.posts, p -> g.id.equals(p.circleid)).size()));
      }
    }
    String t = r.s("searchtype");
    Object data = "1".equals(t) ? shows : "2".equals(t) ? news : "3".equals(t) ? groups : new ArrayList<>();
    return o("data1", shows, "data2", news, "data3", groups, "data", data);
  }

  private Object news(Req r) {
    String uid = viewer(r);
    boolean adv = "1".equals(r.s("isadv"));
    return page(r, newestFirst(filter(st.news, n -> !adv || n.isadv == 1), n -> n.time), n -> o("id", n.id, "title", n.title,
        "info", nz(n.info), "time", shortTime(n.time), "commnum", "" + st.commentCount("news", n.id),
        "goodnum", st.marksOn(st.likes, "news", n.id).size(), "isgood", st.marked(st.likes, uid, "news", n.id) ? 1 : 0,
        "imgpaths", imgList(n.imgs)));
  }

  // ---- comic shows

  private int voteState(Vote v) {
    LocalDate today = LocalDate.now();
    if (today.isBefore(LocalDate.parse(v.begtime.substring(0, 10)))) return 1;
    return today.isAfter(LocalDate.parse(v.enddate.substring(0, 10))) ? 3 : 2;
  }

  private Map<String, Object> showItem(Show s) {
    int[] ago = ago(s.time);
    return o("id", s.id, "title", s.title, "imgpath", nz(s.imgpath), "follnum", "" + st.marksOn(st.follows, "show", s.id).size(),
        "showdate", nz(s.showdate), "showdates", nz(s.showdates), "address", nz(s.address), "notes", nz(s.notes),
        "content", nz(s.content), "lon", s.lon, "lat", s.lat, "ispay", s.ispay, "issaleover", s.issaleover, "isover", s.isover,
        "isadv", s.isadv, "issend", s.issend, "price", s.price, "oldprice", s.oldprice, "days", ago[0], "hours", ago[1]);
  }

  private Object shows(Req r) {
    boolean adv = "1".equals(r.s("isadv"));
    String series = r.s("othershow");
    List<Show> list = newestFirst(filter(st.shows, s -> (!adv || s.isadv == 1) && (series.isEmpty() || series.equals(s.othershow))), s -> s.time);
    Map<String, Object> res = page(r, list, s -> showItem(s));
    List<Object> votes = new ArrayList<>();
    for (Vote v : st.votes) if (voteState(v) == 2) votes.add(o("voteid", v.id, "img", v.img, "enddate", v.enddate));
    res.put("votelist", votes);
    res.put("ishas", 0);
    return res;
  }

  private Object showDetail(Req r) {
    Show s = st.show(r.s("showid", "id"));
    if (s == null) throw new Fail("漫展不存在");
    String uid = viewer(r);
    Map<String, Object> d = showItem(s);
    d.remove("follnum");
    d.put("gzcount", "" + st.marksOn(st.follows, "show", s.id).size());
    d.put("isgz", st.marked(st.follows, uid, "show", s.id) ? 1 : 0);
    d.put("issc", 0);
    d.put("isdz", 0);
    d.put("items", BackendServer.GSON.toJson(s.items));
    d.put("othershow", nz(s.othershow));
    d.put("ordercontent", nz(s.ordercontent));
    List<Object> rel = new ArrayList<>();
    for (News n : st.news) {
      if (s.id.equals(n.showid)) rel.add(o("id", n.id, "title", n.title, "info", nz(n.info), "imgpath", String.join(",", n.imgs), "createtimes", shortTime(n.time)));
    }
    return o("data", Collections.singletonList(d), "data2", rel, "totalcount", rel.size());
  }

  private Object follow(Req r, boolean on) {
    User u = me(r, "userid");
    String kind, id;
    if ("2".equals(r.s("type"))) {
      kind = "show";
      id = r.s("showid", "circleid");
      if (st.show(id) == null) throw new Fail("漫展不存在");
    } else {
      kind = "group";
      id = r.s("circleid", "id");
      if (st.group(id) == null) throw new Fail("圈子不存在");
    }
    setMark(st.follows, u.id, kind, id, r.s("type"), on);
    return null;
  }

  // ---- groups and posts

  private Map<String, Object> groupItem(Group g, String uid) {
    return o("circleid", g.id, "name", g.name, "imgpath", nz(g.imgpath), "content", nz(g.content),
        "gzcount", "" + st.marksOn(st.follows, "group", g.id).size(), "tlcount", "" + filter(st.posts, p -> g.id.equals(p.circleid)).size(),
        "isgz", st.marked(st.follows, uid, "group", g.id) ? 1 : 0);
  }

  private Object myGroups(Req r) {
    User u = user(r.s("userid"));
    return page(r, followed(u, "group", st::group), g -> groupItem(g, u.id));
  }

  private Map<String, Object> postItem(Post p, String uid) {
    User a = st.user(p.userid);
    int[] ago = ago(p.time);
    Map<String, Object> m = o("id", p.id, "title", nz(p.title), "imgs", String.join(",", p.imgs), "content", "",
        "createtime", p.time, "createtimes", shortTime(p.time), "userid", p.userid,
        "nickname", a == null ? "" : nz(a.nickname), "headimg", a == null ? "" : nz(a.headimg),
        "commentnum", "" + st.commentCount("post", p.id), "goodnum", "" + st.marksOn(st.likes, "post", p.id).size(),
        "isdz", st.marked(st.likes, uid, "post", p.id) ? 1 : 0, "issc", st.marked(st.stars, uid, "post", p.id) ? 1 : 0,
        "istop", p.istop, "days", ago[0], "hours", ago[1]);
    if (p.circleid != null) {
      Group g = st.group(p.circleid);
      m.put("circleid", p.circleid);
      m.put("name", g == null ? "" : g.name);
    } else {
      Show s = st.show(p.showid);
      m.put("showid", p.showid);
      m.put("showname", s == null ? "" : s.title);
    }
    return m;
  }

  /** Pinned first, then newest first. */
  private static List<Post> ordered(List<Post> posts) {
    newestFirst(posts, p -> p.time);
    posts.sort(Comparator.comparingInt((Post p) -> p.istop).reversed());
    return posts;
  }

  private Object comicPosts(Req r) {
    String uid = viewer(r), channel = r.s("type"), show = r.s("showid");
    boolean all = show.isEmpty() || "0".equals(show);
    return page(r, ordered(filter(st.posts, p -> p.showid != null && (channel.isEmpty() || channel.equals(p.channel))
        && (all || show.equals(p.showid)))), p -> postItem(p, uid));
  }

  private Object groupPosts(Req r) {
    Group g = st.group(r.s("circleid"));
    if (g == null) throw new Fail("圈子不存在");
    String uid = viewer(r);
    Map<String, Object> res = page(r, ordered(filter(st.posts, p -> g.id.equals(p.circleid))), p -> postItem(p, uid));
    res.put("data2", Collections.singletonList(groupItem(g, uid)));
    return res;
  }

  private Object myGroupPosts(Req r) {
    List<Post> list;
    String uid;
    if ("1".equals(r.s("isadv"))) {
      uid = viewer(r);
      list = filter(st.posts, p -> p.circleid != null && p.isadv == 1);
    } else {
      uid = me(r, "userid").id;
      list = filter(st.posts, p -> p.circleid != null && st.marked(st.follows, uid, "group", p.circleid));
    }
    return page(r, newestFirst(list, p -> p.time), p -> postItem(p, uid));
  }

  private Object posting(Req r) {
    User u = me(r, "userid");
    String type = r.s("type"), parent = r.s("circleid", "showid");
    List<Part> imgs = filter(r.files, p -> p.data.length > 0);
    if (r.s("title").trim().isEmpty() && imgs.isEmpty()) throw new Fail("请输入内容或选择图片");
    Post p = new Post();
    if (type.isEmpty() || "0".equals(type)) {
      if (st.group(parent) == null) throw new Fail("圈子不存在");
      p.circleid = parent;
    } else {
      if (st.show(parent) == null) throw new Fail("漫展不存在");
      p.showid = parent;
      p.channel = type;
    }
    p.id = st.newId();
    p.userid = u.id;
    p.title = r.s("title");
    p.time = now();
    for (Part img : imgs) p.imgs.add(saveUpload(img));
    st.posts.add(p);
    return null;
  }

  private Object deletePost(Req r) {
    User u = me(r, "userid");
    Post p = st.post(r.s("infoid"));
    if (p == null) throw new Fail("帖子不存在或已删除");
    if (!p.userid.equals(u.id)) throw new Fail("只能删除自己的帖子");
    st.posts.remove(p);
    for (Comment c : filter(st.comments, c -> c.kind.equals("post") && c.infoid.equals(p.id))) deleteComment(c);
    st.likes.removeIf(m -> m.kind.equals("post") && m.infoid.equals(p.id));
    st.stars.removeIf(m -> m.kind.equals("post") && m.infoid.equals(p.id));
    return null;
  }

  private Object videos(Req r) {
    String uid = viewer(r);
    return page(r, newestFirst(new ArrayList<>(st.videos), v -> v.time), v -> o("id", v.id, "title", v.title,
        "vediopath", v.vediopath, "vedioimg", v.vedioimg, "content", nz(v.content), "info", nz(v.info),
        "createtime", v.time, "createtimes", shortTime(v.time), "commnum", "" + st.commentCount("video", v.id),
        "goodnum", "" + st.marksOn(st.likes, "video", v.id).size(), "isdz", st.marked(st.likes, uid, "video", v.id) ? 1 : 0));
  }

  // ---- detail, likes, stars, comments, replies

  private Object detail(Req r) {
    String kind = contentKind(r.s("seltype")), id = r.s("infoid"), uid = viewer(r);
    Object t = target(kind, id);
    List<String> names = new ArrayList<>();
    for (Mark m : st.marksOn(st.likes, kind, id)) {
      User u = st.user(m.userid);
      if (u != null) names.add(nz(u.nickname));
    }
    Map<String, Object> d = o("id", id, "title", nz(titleOf(t)), "commnum", "" + st.commentCount(kind, id),
        "goodnum", names.size(), "goodusername", String.join(",", names), "goodusernames", "" + names.size(),
        "isdz", st.marked(st.likes, uid, kind, id) ? 1 : 0, "issc", st.marked(st.stars, uid, kind, id) ? 1 : 0);
    String time;
    if (t instanceof News) {
      News n = (News) t;
      time = n.time;
      d.putAll(o("info", nz(n.info), "content", nz(n.content), "imgs", String.join(",", n.imgs), "userid", ""));
    } else if (t instanceof Video) {
      Video v = (Video) t;
      time = v.time;
      d.putAll(o("info", nz(v.info), "content", nz(v.content), "vediopath", v.vediopath, "vedioimg", v.vedioimg, "imgs", v.vedioimg, "userid", ""));
    } else {
      Post p = (Post) t;
      User a = st.user(p.userid);
      time = p.time;
      String parent = p.circleid != null ? p.circleid : p.showid;
      d.putAll(o("imgs", String.join(",", p.imgs), "userid", p.userid, "nickname", a == null ? "" : nz(a.nickname),
          "headimg", a == null ? "" : nz(a.headimg), "istop", p.istop, "content", "",
          "circleid", parent.matches("\\d+") ? Integer.parseInt(parent) : 0));
    }
    int[] ago = ago(time);
    d.putAll(o("createtime", time, "createtimes", shortTime(time), "days", ago[0], "hours", ago[1]));
    return o("data", Collections.singletonList(d));
  }

  private Object likes(Req r) {
    List<Mark> marks = filter(newestFirst(st.marksOn(st.likes, contentKind(r.s("seltype")), r.s("infoid")), m -> m.time),
        m -> st.user(m.userid) != null);
    return page(r, marks, m -> {
      User u = st.user(m.userid);
      return o("userid", u.id, "nickname", nz(u.nickname), "headimg", nz(u.headimg), "createtime", m.time);
    });
  }

  private Object like(Req r, boolean on) {
    User u = me(r, "userid");
    String kind = likeKind(r.s("type")), id = r.s("infoid");
    Object t = target(kind, id);
    if (setMark(st.likes, u.id, kind, id, r.s("type"), on)) {
      notify(t instanceof Post ? ((Post) t).userid : r.s("autuserid"), u, 1, t, "赞了你", r.s("title"));
    }
    return null;
  }

  private Object star(Req r, boolean on) {
    User u = me(r, "userid");
    String kind = starKind(r.s("type")), id = r.s("infoid");
    if (on) target(kind, id);
    setMark(st.stars, u.id, kind, id, r.s("type"), on);
    return null;
  }

  private Object myStar(Req r) {
    User u = me(r, "userid");
    List<Map<String, Object>> items = new ArrayList<>();
    for (Mark m : newestFirst(filter(st.stars, m -> m.userid.equals(u.id)), m -> m.time)) {
      Object t = "news".equals(m.kind) ? st.news(m.infoid) : "post".equals(m.kind) ? st.post(m.infoid) : st.video(m.infoid);
      if (t == null) continue;
      Map<String, Object> i = o("type", Integer.parseInt(m.type), "infoid", m.infoid, "id", m.infoid, "issc", 1,
          "title", nz(titleOf(t)), "commnum", "" + st.commentCount(m.kind, m.infoid),
          "goodnum", "" + st.marksOn(st.likes, m.kind, m.infoid).size(), "isgood", st.marked(st.likes, u.id, m.kind, m.infoid) ? 1 : 0);
      if (t instanceof News) {
        News n = (News) t;
        i.putAll(o("content", nz(n.info), "time", shortTime(n.time), "imgpaths", imgList(n.imgs), "userid", ""));
      } else if (t instanceof Video) {
        Video v = (Video) t;
        i.putAll(o("content", nz(v.info), "time", shortTime(v.time), "imgpaths", imgList(Collections.singletonList(v.vedioimg)),
            "vedioimg", v.vedioimg, "videopath", v.vediopath, "userid", ""));
      } else {
        Post p = (Post) t;
        User a = st.user(p.userid);
        Group g = p.circleid == null ? null : st.group(p.circleid);
        Show s = p.showid == null ? null : st.show(p.showid);
        i.putAll(o("content", "", "time", shortTime(p.time), "imgpaths", imgList(p.imgs), "userid", p.userid,
            "nickname", a == null ? "" : nz(a.nickname), "headimg", a == null ? "" : nz(a.headimg),
            "circleid", p.circleid != null ? p.circleid : p.showid, "circlename", g != null ? g.name : s != null ? s.title : ""));
      }
      items.add(i);
    }
    return page(r, items, i -> i);
  }

  private Map<String, Object> replyItem(Reply p) {
    User from = st.user(p.fromUid), to = st.user(p.toUid);
    return o("id", p.id, "reply_id", p.id, "commentid", p.commentid, "from_uid", p.fromUid, "to_uid", p.toUid,
        "from_nickname", from == null ? "" : nz(from.nickname), "to_nickname", to == null ? "" : nz(to.nickname),
        "content", p.content, "headimg", from == null ? "" : nz(from.headimg), "rep_createtime", shortTime(p.time));
  }

  private Map<String, Object> commentItem(Comment c) {
    User u = st.user(c.userid);
    List<Reply> reps = st.repliesOf(c.id);
    List<Object> shown = new ArrayList<>();
    for (Reply p : reps.subList(0, Math.min(6, reps.size()))) shown.add(replyItem(p));
    return o("id", c.id, "userid", c.userid, "nickname", u == null ? "" : nz(u.nickname), "headimg", u == null ? "" : nz(u.headimg),
        "content", c.content, "com_createtime", c.time, "com_createtimes", shortTime(c.time), "floor", "" + c.floor,
        "repnum", "" + reps.size(), "is_more", reps.size() > 5 ? 1 : 0, "repList", shown);
  }

  private Object comments(Req r) {
    String kind = contentKind(r.s("seltype")), id = r.s("infoid");
    return page(r, newestFirst(filter(st.comments, c -> c.kind.equals(kind) && c.infoid.equals(id)), c -> key(c.time, c.id)),
        this::commentItem);
  }

  private Object replies(Req r) {
    return page(r, st.repliesOf(r.s("commentid")), this::replyItem);
  }

  private Object comment(Req r) {
    User u = me(r, "userid");
    String kind = contentKind(r.s("instype")), id = r.s("infoid");
    Object t = target(kind, id);
    if (r.s("content").trim().isEmpty()) throw new Fail("请输入评论内容");
    Comment c = new Comment();
    c.id = st.newId();
    c.kind = kind;
    c.infoid = id;
    c.userid = u.id;
    c.content = r.s("content");
    c.time = now();
    for (Comment x : st.comments) if (x.kind.equals(kind) && x.infoid.equals(id)) c.floor = Math.max(c.floor, x.floor);
    c.floor++;
    st.comments.add(c);
    notify(t instanceof Post ? ((Post) t).userid : r.s("autuserid"), u, 4, t, c.content, r.s("title"));
    return o("data", commentItem(c));
  }

  private Object reply(Req r) {
    User u = me(r, "from_uid", "userid");
    Comment c = st.comment(r.s("commentid"));
    if (c == null) throw new Fail("评论不存在或已删除");
    if (r.s("content").trim().isEmpty()) throw new Fail("请输入回复内容");
    Reply p = new Reply();
    p.id = st.newId();
    p.commentid = c.id;
    p.fromUid = u.id;
    p.toUid = st.user(r.s("to_uid")) != null ? r.s("to_uid") : c.userid;
    p.content = r.s("content");
    p.time = now();
    st.replies.add(p);
    notify(p.toUid, u, 3, target(c.kind, c.infoid), p.content, r.s("title"));
    return o("data", replyItem(p));
  }

  private void deleteComment(Comment c) {
    st.comments.remove(c);
    st.replies.removeIf(p -> p.commentid.equals(c.id));
  }

  private Object deleteCommentOrReply(Req r) {
    User u = me(r, "userid");
    if (r.i("deltype", 1) % 2 == 1) {
      Comment c = st.comment(r.s("commentid"));
      if (c == null) throw new Fail("评论不存在或已删除");
      if (!c.userid.equals(u.id)) throw new Fail("只能删除自己的评论");
      deleteComment(c);
    } else {
      Reply p = null;
      for (Reply x : st.replies) if (x.id.equals(r.s("reply_id"))) p = x;
      if (p == null) throw new Fail("回复不存在或已删除");
      if (!p.fromUid.equals(u.id)) throw new Fail("只能删除自己的回复");
      st.replies.remove(p);
    }
    return null;
  }

  // ---- messages, feedback, reports, share

  private Object deleteMsg(Req r) {
    String id = r.s("id");
    if (!st.notices.removeIf(n -> n.id.equals(id)) && !st.sysMsgs.removeIf(n -> n.id.equals(id))) throw new Fail("消息不存在");
    return null;
  }

  /** type "1" system messages, "2" interaction messages, anything else both. */
  private Object clearMsg(Req r) {
    User u = me(r, "userid");
    String type = r.s("type");
    if (!"2".equals(type)) st.sysMsgs.removeIf(n -> n.userid.equals(u.id));
    if (!"1".equals(type)) st.notices.removeIf(n -> n.userid.equals(u.id));
    return null;
  }

  private Object readMsg(Req r) {
    String id = r.s("id");
    boolean found = false;
    for (Notice n : st.notices) if (n.id.equals(id)) { n.isread = 1; found = true; }
    for (SysMsg n : st.sysMsgs) if (n.id.equals(id)) { n.isread = 1; found = true; }
    if (!found) throw new Fail("消息不存在");
    return null;
  }

  private Object sysMsgs(Req r) {
    User u = me(r, "userid");
    return page(r, newestFirst(filter(st.sysMsgs, n -> n.userid.equals(u.id)), n -> n.time), n -> o("id", n.id,
        "isread", n.isread, "title", nz(n.title), "content", nz(n.content), "createtime", shortTime(n.time)));
  }

  private Object notices(Req r) {
    User u = me(r, "userid");
    return page(r, newestFirst(filter(st.notices, n -> n.userid.equals(u.id)), n -> key(n.time, n.id)), n -> {
      User a = st.user(n.actorid);
      return o("id", n.id, "time", shortTime(n.time), "createtime", n.time, "headimg", a == null ? "" : nz(a.headimg),
          "nickname", a == null ? "" : nz(a.nickname), "autuserid", nz(n.actorid), "content", nz(n.content), "title", nz(n.title),
          "img", nz(n.img), "isread", n.isread, "infoid", n.infoid, "type", n.type, "messagetype", n.messagetype);
    });
  }

  private Object text(Req r, List<Store.Text> into) {
    User u = me(r, "userid");
    if (r.s("content").trim().isEmpty()) throw new Fail("请输入内容");
    Store.Text t = new Store.Text();
    t.userid = u.id;
    t.content = r.s("content");
    t.time = now();
    into.add(t);
    return null;
  }

  private Object report(Req r) {
    User u = me(r, "userid");
    if (r.s("reason", "content").trim().isEmpty()) throw new Fail("请选择举报原因");
    Store.Text t = new Store.Text();
    t.userid = u.id;
    t.content = r.s("reason");
    t.time = now();
    t.fields = new LinkedHashMap<>(r.p);
    st.reports.add(t);
    return null;
  }

  private Object share(Req r) {
    String type = r.s("type"), id = r.s("infoid");
    String title, content, img;
    if ("1".equals(type) && st.news(id) != null) {
      News n = st.news(id);
      title = n.title;
      content = n.info;
      img = imgOf(n);
    } else if (("2".equals(type) || "4".equals(type)) && st.show(id) != null) {
      Show s = st.show(id);
      title = s.title;
      content = s.notes;
      img = s.imgpath;
    } else if (("3".equals(type) || "4".equals(type)) && st.post(id) != null) {
      Post p = st.post(id);
      title = p.title;
      content = p.title;
      img = imgOf(p);
    } else if ("5".equals(type) && st.video(id) != null) {
      Video v = st.video(id);
      title = v.title;
      content = v.info;
      img = v.vedioimg;
    } else if ("6".equals(type) && st.vote(id) != null) {
      Vote v = st.vote(id);
      title = v.title;
      content = v.content;
      img = v.img;
    } else if ("7".equals(type) && option(id) != null) {
      Option op = option(id);
      title = op.title;
      content = op.content;
      img = op.img;
    } else {
      throw new Fail("分享内容不存在");
    }
    return o("url", BackendServer.BASE + "/share/" + type + "/" + id, "title", nz(title), "content", nz(content),
        "imgpaths", imgList(img == null || img.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(img)));
  }

  // ---- votes

  private Option option(String id) {
    for (Vote v : st.votes) for (Option op : v.options) if (op.id.equals(id)) return op;
    return null;
  }

  private Vote voteOf(Option op) {
    for (Vote v : st.votes) if (v.options.contains(op)) return v;
    return null;
  }

  private int count(String voteid, String optid) {
    return filter(st.voteLogs, l -> l.voteid.equals(voteid) && (optid == null || l.optid.equals(optid))).size();
  }

  /** The votes a user cast today in one vote. */
  private int today(String userid, Vote v) {
    String day = LocalDate.now().toString();
    return userid == null ? 0 : filter(st.voteLogs, l -> l.userid.equals(userid) && l.voteid.equals(v.id) && l.date.equals(day)).size();
  }

  private Object votes(Req r) {
    boolean adv = "1".equals(r.s("isadv"));
    return page(r, newestFirst(filter(st.votes, v -> !adv || v.isadv == 1), v -> v.begtime), v -> o("id", v.id, "title", v.title,
        "img", v.img, "state", voteState(v), "enddate", v.enddate));
  }

  private Object voteDetail(Req r) {
    Vote v = st.vote(r.s("id"));
    if (v == null) throw new Fail("投票不存在");
    List<Object> opts = new ArrayList<>();
    for (Option op : v.options) opts.add(o("optid", op.id, "optimg", op.img, "opttitle", op.title, "votnum", count(v.id, op.id), "state", 1));
    return o("id", v.id, "title", v.title, "img", v.img, "state", voteState(v), "content", nz(v.content),
        "votenum", today(viewer(r), v), "begtime", v.begtime, "enddate", v.enddate, "voterule", nz(v.voterule),
        "limitnum", v.limitnum, "optionlist", opts);
  }

  private Object optionDetail(Req r) {
    Option op = option(r.s("id"));
    if (op == null) throw new Fail("投票选项不存在");
    Vote v = voteOf(op);
    return o("optid", op.id, "title", op.title, "img", op.img, "content", nz(op.content), "voteid", v.id,
        "votenum", today(viewer(r), v), "limitnum", v.limitnum);
  }

  private Object vote(Req r) {
    User u = me(r, "userid");
    Option op = option(r.s("optid"));
    Vote v = op == null ? null : voteOf(op);
    if (v == null || !v.id.equals(r.s("voteid"))) throw new Fail("投票选项不存在");
    int state = voteState(v);
    if (state == 1) throw new Fail("投票尚未开始");
    if (state == 3) throw new Fail("投票已结束");
    if (today(u.id, v) >= v.limitnum) throw new Fail("今日投票已达最大次数");
    Store.VoteLog l = new Store.VoteLog();
    l.userid = u.id;
    l.voteid = v.id;
    l.optid = op.id;
    l.date = LocalDate.now().toString();
    st.voteLogs.add(l);
    return null;
  }

  private Object ranks(Req r) {
    Vote v = st.vote(r.s("id"));
    if (v == null) throw new Fail("投票不存在");
    List<Option> opts = new ArrayList<>(v.options);
    opts.sort(Comparator.comparingInt((Option op) -> count(v.id, op.id)).reversed());
    int total = count(v.id, null);
    List<Object> list = new ArrayList<>();
    for (Option op : opts) {
      int n = count(v.id, op.id);
      list.add(o("id", op.id, "title", op.title, "imgpath", op.img, "votnum", n, "rank", list.size() + 1,
          "rate", total == 0 ? 0 : Math.round(n * 10000.0 / total) / 100.0));
    }
    return list;
  }

  // ---- orders and payment (nothing here can confirm a payment: orders never become paid by themselves)

  private Map<String, Object> orderItem(Order od) {
    Show s = st.show(od.showid);
    return o("orderid", od.id, "number", od.number, "ecode", nz(od.ecode), "title", s.title, "state", od.state,
        "createdate", od.createdate, "lon", s.lon, "lat", s.lat, "address", nz(s.address), "price", od.price,
        "showdate", nz(s.showdate), "num", "" + od.num);
  }

  private Order myOrder(Req r, String key) {
    User u = me(r, "userid");
    Order od = st.order(r.s(key));
    if (od == null || !od.userid.equals(u.id)) throw new Fail("订单不存在");
    return od;
  }

  private Object submitOrder(Req r) {
    User u = me(r, "userid");
    Show s = st.show(r.s("showid"));
    if (s == null) throw new Fail("漫展不存在");
    if (s.ispay != 1) throw new Fail("该漫展暂不售票");
    if (s.issaleover == 1) throw new Fail("门票已售罄");
    List<String> names = Arrays.asList(r.s("item").split(",")), nums = Arrays.asList(r.s("itemnum").split(","));
    Order od = new Order();
    BigDecimal total = BigDecimal.ZERO;
    for (int i = 0; i < names.size(); i++) {
      if (names.get(i).trim().isEmpty()) continue;
      Store.Menu menu = null;
      for (Store.Menu m : s.items) if (m.name.equals(names.get(i).trim())) menu = m;
      if (menu == null) throw new Fail("套餐不存在: " + names.get(i));
      int n;
      try {
        n = Integer.parseInt(i < nums.size() ? nums.get(i).trim() : "1");
      } catch (NumberFormatException e) {
        n = 0;
      }
      if (n <= 0) throw new Fail("购买数量错误");
      Store.OrderItem it = new Store.OrderItem();
      it.name = menu.name;
      it.price = menu.price;
      it.num = n;
      od.items.add(it);
      od.num += n;
      total = total.add(new BigDecimal(menu.price).multiply(BigDecimal.valueOf(n)));
    }
    if (od.items.isEmpty()) throw new Fail("请选择套餐");
    od.id = st.newId();
    od.number = "MZ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + od.id;
    od.userid = u.id;
    od.showid = s.id;
    od.nickname = r.s("nickname").isEmpty() ? u.nickname : r.s("nickname");
    od.phone = r.s("phone").isEmpty() ? u.phone : r.s("phone");
    od.price = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
    od.createdate = now();
    od.ecode = BackendServer.BASE + "/img/ecode-" + od.number + ".png";
    st.orders.add(od);
    return o("number", od.number, "createtime", od.createdate, "price", od.price, "count", od.num);
  }

  private Object myOrders(Req r) {
    User u = me(r, "userid");
    int state = r.i("type", 0);
    return page(r, newestFirst(filter(st.orders, od -> od.userid.equals(u.id) && od.state == state), od -> od.createdate), this::orderItem);
  }

  private Object orderDetail(Req r) {
    Order od = myOrder(r, "orderid");
    Show s = st.show(od.showid);
    Map<String, Object> m = orderItem(od);
    m.putAll(o("imgpath", nz(s.imgpath), "createdates", shortTime(od.createdate), "ordercontent", nz(s.ordercontent), "ischeck", od.ischeck));
    return m;
  }

  private Object cancelOrder(Req r) {
    Order od = myOrder(r, "orderid");
    if (od.state != 0) throw new Fail("只能取消待付款的订单");
    od.state = 2;
    return null;
  }

  private Order unpaid(Req r) {
    Order od = st.order(r.s("number"));
    if (od == null) throw new Fail("订单不存在");
    if (od.state == 1) throw new Fail("订单已支付");
    if (od.state == 2) throw new Fail("订单已取消");
    return od;
  }

  private Object aliPay(Req r) {
    Order od = unpaid(r);
    String biz = BackendServer.GSON.toJson(o("out_trade_no", od.number, "total_amount", od.price,
        "subject", st.show(od.showid).title, "product_code", "QUICK_MSECURITY_PAY"));
    // Alipay's app payment expects an order string that also carries app_id, version, sign_type
    // and a signature over the parameters. This one has none of them, so the Alipay SDK has
    // nothing it can verify.
    return o("orderStr", "method=alipay.trade.app.pay&charset=utf-8&timestamp=" + now() + "&biz_content=" + biz);
  }

  private Object wxPay(Req r) {
    Order od = unpaid(r);
    String nonce = Long.toHexString(random.nextLong()), time = "" + System.currentTimeMillis() / 1000, prepay = "prepay" + od.number;
    // WeChat Pay's app sign is a hash over all the payment fields sorted by key, joined with the
    // merchant key. Here the appid and partnerid are fixed values, and the sign hashes only
    // prepayid, noncestr and timestamp.
    return o("appid", "wxstandin", "partnerid", "standin", "prepayid", prepay, "noncestr", nonce, "timestamp", time,
        "package", "Sign=WXPay", "packaged", "Sign=WXPay", "sign", md5(prepay + nonce + time).toUpperCase());
  }

  private Object regions(Req r) {
    String parent = r.s("parentcode").isEmpty() ? "0" : r.s("parentcode");
    List<Object> list = new ArrayList<>();
    for (Store.Region g : st.regions) if (g.parent.equals(parent)) list.add(o("areacode", g.code, "areaname", g.name));
    return list;
  }
}
