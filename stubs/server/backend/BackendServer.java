// Stand-in for the app's backend server, which can't be had here: a small HTTP server (JDK HttpServer
// + Gson) on this machine, where stubs/hosts points the app's host, that does the work of every
// endpoint the app calls (see Api) on an in-memory Store loaded from seed.json at each start, and
// serves the images the data names as placeholder PNGs.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {
  /** The host the app's base URL names; stubs/hosts maps it to this machine. */
  public static final String BASE = "http://admin.backend.example";
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final byte[] APK = "mzgs update package (stand-in)\n".getBytes(StandardCharsets.UTF_8);

  private final HttpServer http;
  private final ExecutorService pool;
  private final Store store;
  private final Map<String, Route> routes = new HashMap<>();

  /** An endpoint: returns the reply's result (null for none) or throws Fail. */
  interface Route {
    Object handle(Req r) throws Exception;
  }

  /** A refusal: status -1 with this text as info. */
  static final class Fail extends RuntimeException {
    Fail(String info) {
      super(info);
    }
  }

  static final class Part {
    String name, filename, contentType;
    byte[] data;
  }

  /** A request: the fields of its jsonObj as strings, the raw jsonObj text and its file parts. */
  static final class Req {
    final Map<String, String> p = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    String raw = "";

    /** The first non-empty value of these keys, or "". */
    String s(String... keys) {
      for (String k : keys) {
        String v = p.get(k);
        if (v != null && !v.isEmpty()) return v;
      }
      return "";
    }

    int i(String key, int def) {
      try {
        return Integer.parseInt(s(key).trim());
      } catch (NumberFormatException e) {
        return def;
      }
    }
  }

  private BackendServer(int port, Store store) throws IOException {
    this.store = store;
    new Api(store).register(routes);
    http = HttpServer.create(new InetSocketAddress(bindAddress(), port), 50);
    pool = Executors.newCachedThreadPool();
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Where stubs/hosts (-Djdk.net.hosts.file) points the app's host; this machine's loopback without it. */
  static InetAddress bindAddress() {
    try {
      return InetAddress.getByName("admin.backend.example");
    } catch (IOException e) {
      return InetAddress.getLoopbackAddress();
    }
  }

  /** Starts a server on bindAddress():port with a fresh store loaded from the seed file. */
  public static BackendServer start(int port) throws IOException {
    return new BackendServer(port, loadSeed());
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public Store store() {
    return store;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
    BackendServer s = start(port);
    System.out.println("Backend stand-in listening on http://" + s.http.getAddress().getAddress().getHostAddress() + ":" + s.port() + "/ (hosts in stubs/hosts)");
  }

  static Store loadSeed() throws IOException {
    File f = new File("stubs/server/backend/seed.json");
    InputStream in = f.isFile() ? new FileInputStream(f) : BackendServer.class.getResourceAsStream("/backend/seed.json");
    if (in == null) throw new IOException("seed.json not found (stubs/server/backend/seed.json or /backend/seed.json)");
    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      return GSON.fromJson(r, Store.class);
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.startsWith("/img/")) {
        send(ex, 200, "image/png", png(path));
      } else if (path.startsWith("/upload/")) {
        Store.Upload u;
        synchronized (store) {
          u = store.uploads.get(path);
        }
        if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, u.contentType, u.bytes);
      } else if (path.equals("/download/mzgs.apk")) {
        send(ex, 200, "application/vnd.android.package-archive", APK);
      } else {
        Route route = routes.get(path.substring(1));
        if (route == null) {
          send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
          return;
        }
        Req req = parse(ex);
        Map<String, Object> echo = new LinkedHashMap<>();
        try {
          Object result;
          synchronized (store) {
            result = route.handle(req);
          }
          echo.put("status", 1);
          echo.put("info", "成功");
          if (result != null) echo.put("result", result);
        } catch (Fail f) {
          echo.put("status", -1);
          echo.put("info", f.getMessage());
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(echo).getBytes(StandardCharsets.UTF_8));
      }
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  private static Req parse(HttpExchange ex) throws IOException {
    Req r = new Req();
    byte[] body = readAll(ex.getRequestBody());
    String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    Map<String, String> fields = new HashMap<>();
    Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
    if (type.toLowerCase().startsWith("multipart/") && b.find()) {
      for (Part part : multipart(body, b.group(1))) {
        if (part.filename == null) fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
        else r.files.add(part);
      }
    } else {
      for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    r.raw = fields.containsKey("jsonObj") ? fields.get("jsonObj") : "";
    try {
      JsonElement json = new JsonParser().parse(r.raw);
      if (json.isJsonObject()) {
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
          JsonElement v = e.getValue();
          if (v.isJsonNull()) continue;
          r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
      }
    } catch (RuntimeException notJson) {
      // e.g. the bare text "A" that comic/homePage/tcontact sends: no fields
    }
    return r;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  private static List<Part> multipart(byte[] body, String boundary) {
    List<Part> parts = new ArrayList<>();
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      start += 2;
      int next = indexOf(body, delim, start);
      int headEnd = indexOf(body, blank, start);
      if (next < 0 || headEnd < 0 || headEnd > next) break;
      String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
      Part part = new Part();
      part.name = group(head, "(?i)[;\\s]name=\"([^\"]*)\"");
      part.filename = group(head, "(?i)filename=\"([^\"]*)\"");
      part.contentType = group(head, "(?im)^content-type:\\s*([^\\r\\n;]+)");
      part.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
      if (part.name != null) parts.add(part);
      pos = next;
    }
    return parts;
  }

  private static String group(String s, String regex) {
    Matcher m = Pattern.compile(regex).matcher(s);
    return m.find() ? m.group(1) : null;
  }

  private static int indexOf(byte[] a, byte[] b, int from) {
    outer:
    for (int i = from; i <= a.length - b.length; i++) {
      for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
      return i;
    }
    return -1;
  }

  /** A 96x96 PNG in one solid colour picked from the image's path. */
  static byte[] png(String name) throws IOException {
    int h = name.hashCode();
    int r = 40 + (h & 0xff) % 180, g = 40 + ((h >>> 8) & 0xff) % 180, bl = 40 + ((h >>> 16) & 0xff) % 180;
    int w = 96, ht = 96;
    ByteArrayOutputStream raw = new ByteArrayOutputStream();
    try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
      byte[] row = new byte[1 + w * 3];
      for (int x = 0; x < w; x++) {
        row[1 + x * 3] = (byte) r;
        row[2 + x * 3] = (byte) g;
        row[3 + x * 3] = (byte) bl;
      }
      for (int y = 0; y < ht; y++) z.write(row);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(ht).put(new byte[] {8, 2, 0, 0, 0}).array());
    chunk(out, "IDAT", raw.toByteArray());
    chunk(out, "IEND", new byte[0]);
    return out.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
    byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
    CRC32 crc = new CRC32();
    crc.update(t);
    crc.update(data);
    out.write(ByteBuffer.allocate(4).putInt(data.length).array());
    out.write(t);
    out.write(data);
    out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
  }
}
