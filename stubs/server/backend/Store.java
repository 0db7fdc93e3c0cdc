// Stand-in for the app's backend server, which can't be had here: the in-memory store of
// BackendServer. Gson fills it from seed.json at every start; the endpoints read and change it.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
  public static class User {
    public String id, phone, password, nickname, sex, age, birthday, constellation, province, city, area,
        headimg, sign, devicetoken, logtime, status = "1", push = "1";
  }

  public static class SmsCode {
    public String phone, type, code;
    public long expires;
  }

  public static class Banner {
    public String type, imgpath, linktype, linkpath, title;
  }

  public static class News {
    public String id, title, info, content, time, showid;
    public List<String> imgs = new ArrayList<>();
    public int isadv;
  }

  public static class Menu {
    public String name, price;
  }

  public static class Show {
    public String id, title, imgpath, content, notes, address, lon, lat, showdate, showdates, price, oldprice,
        othershow, ordercontent, time;
    public int ispay, issaleover, isover, isadv, issend;
    public List<Menu> items = new ArrayList<>();
  }

  public static class Group {
    public String id, name, imgpath, content;
  }

  /** A post in a group (circleid) or under a comic show (showid, channel 1 discussion / 2 picture). */
  public static class Post {
    public String id, userid, title, time, circleid, showid, channel;
    public List<String> imgs = new ArrayList<>();
    public int istop, isadv;
  }

  public static class Video {
    public String id, title, vedioimg, vediopath, info, content, time;
  }

  /** kind: news, post or video. */
  public static class Comment {
    public String id, kind, infoid, userid, content, time;
    public int floor;
  }

  public static class Reply {
    public String id, commentid, fromUid, toUid, content, time;
  }

  /** A like or a star (kind news/post/video; type = the star code), or a follow (kind group/show). */
  public static class Mark {
    public String userid, kind, infoid, type, time;
  }

  public static class Vote {
    public String id, title, img, content, voterule, begtime, enddate;
    public int limitnum, isadv;
    public List<Option> options = new ArrayList<>();
  }

  public static class Option {
    public String id, title, img, content;
  }

  public static class VoteLog {
    public String userid, voteid, optid, date;
  }

  public static class OrderItem {
    public String name, price;
    public int num;
  }

  /** state: 0 awaiting payment, 1 paid, 2 cancelled. */
  public static class Order {
    public String id, number, userid, showid, nickname, phone, price, createdate, ecode;
    public int num, state, ischeck;
    public List<OrderItem> items = new ArrayList<>();
  }

  public static class SysMsg {
    public String id, userid, title, content, time;
    public int isread;
  }

  /** An interaction message: type 3 reply, 4 comment, 1 like; messagetype = content type 1-4 of infoid. */
  public static class Notice {
    public String id, userid, actorid, infoid, title, content, img, time;
    public int type, messagetype, isread;
  }

  public static class Region {
    public String code, name, parent;
  }

  public static class About {
    public String qq, phone1, phone2, version, compl;
  }

  public static class AppVersion {
    public String newversion, desc;
    public boolean isforceupgrade;
  }

  /** Feedback, a user's message, or a report (fields as sent). */
  public static class Text {
    public String userid, content, time;
    public Map<String, String> fields;
  }

  public static class Upload {
    public String contentType;
    public byte[] bytes;
  }

  public List<User> users = new ArrayList<>();
  public List<Banner> banners = new ArrayList<>();
  public List<News> news = new ArrayList<>();
  public List<Show> shows = new ArrayList<>();
  public List<Group> groups = new ArrayList<>();
  public List<Post> posts = new ArrayList<>();
  public List<Video> videos = new ArrayList<>();
  public List<Comment> comments = new ArrayList<>();
  public List<Reply> replies = new ArrayList<>();
  public List<Mark> likes = new ArrayList<>();
  public List<Mark> stars = new ArrayList<>();
  public List<Mark> follows = new ArrayList<>();
  public List<Vote> votes = new ArrayList<>();
  public List<VoteLog> voteLogs = new ArrayList<>();
  public List<Order> orders = new ArrayList<>();
  public List<SysMsg> sysMsgs = new ArrayList<>();
  public List<Notice> notices = new ArrayList<>();
  public List<Region> regions = new ArrayList<>();
  public List<Text> feedback = new ArrayList<>();
  public List<Text> leavings = new ArrayList<>();
  public List<Text> reports = new ArrayList<>();
  public About about;
  public String agreement;
  public AppVersion version;
  /** Ids made here count up from this. */
  public int nextId = 10000;
  public transient List<SmsCode> smsCodes = new ArrayList<>();
  /** Uploaded files by their path on this server (e.g. "/upload/10001.jpg"). */
  public transient Map<String, Upload> uploads = new HashMap<>();

  public synchronized String newId() {
    return String.valueOf(nextId++);
  }

  /** The newest SMS code made for a phone, or null. */
  public synchronized String lastSmsCode(String phone) {
    for (int i = smsCodes.size() - 1; i >= 0; i--) {
      if (smsCodes.get(i).phone.equals(phone)) {
        return smsCodes.get(i).code;
      }
    }
    return null;
  }

  public User user(String id) {
    for (User u : users) if (u.id.equals(id)) return u;
    return null;
  }

  public User userByPhone(String phone) {
    for (User u : users) if (u.phone != null && u.phone.equals(phone)) return u;
    return null;
  }

  public News news(String id) {
    for (News n : news) if (n.id.equals(id)) return n;
    return null;
  }

  public Show show(String id) {
    for (Show s : shows) if (s.id.equals(id)) return s;
    return null;
  }

  public Group group(String id) {
    for (Group g : groups) if (g.id.equals(id)) return g;
    return null;
  }

  public Post post(String id) {
    for (Post p : posts) if (p.id.equals(id)) return p;
    return null;
  }

  public Video video(String id) {
    for (Video v : videos) if (v.id.equals(id)) return v;
    return null;
  }

  public Comment comment(String id) {
    for (Comment c : comments) if (c.id.equals(id)) return c;
    return null;
  }

  public Vote vote(String id) {
    for (Vote v : votes) if (v.id.equals(id)) return v;
    return null;
  }

  public Order order(String id) {
    for (Order o : orders) if (o.id.equals(id) || o.number.equals(id)) return o;
    return null;
  }

  public List<Reply> repliesOf(String commentId) {
    List<Reply> list = new ArrayList<>();
    for (Reply r : replies) if (r.commentid.equals(commentId)) list.add(r);
    return list;
  }

  /** The marks (likes, stars or follows) on one item. */
  public List<Mark> marksOn(List<Mark> marks, String kind, String infoid) {
    List<Mark> list = new ArrayList<>();
    for (Mark m : marks) if (m.kind.equals(kind) && m.infoid.equals(infoid)) list.add(m);
    return list;
  }

  public boolean marked(List<Mark> marks, String userid, String kind, String infoid) {
    if (userid == null) return false;
    for (Mark m : marks) {
      if (m.userid.equals(userid) && m.kind.equals(kind) && m.infoid.equals(infoid)) return true;
    }
    return false;
  }

  public int commentCount(String kind, String infoid) {
    int n = 0;
    for (Comment c : comments) if (c.kind.equals(kind) && c.infoid.equals(infoid)) n++;
    return n;
  }
}
