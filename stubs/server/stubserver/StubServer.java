// Stands in for the app's HTTP API server (api_base_url http://127.0.0.1:8360/): state in memory, data from data/api.json beside this folder.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Replies {"code":0,"message":"ok","data":...}; GET /files/NAME and /books/ID.zip serve data/files/NAME and data/books/ID/. */
public final class StubServer {
  public static final int PORT = 8360;
  public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
  private static final String KEY = "stubserver.handle";

  public static void start() {
    synchronized (System.getProperties()) {
      if (!System.getProperties().containsKey(KEY)) {
        System.getProperties().put(KEY, (BiFunction<String, Object[], Object>) new StubServer()::op);
      }
    }
  }

  /** A later start() begins with fresh state. */
  public static void stop() {
    synchronized (System.getProperties()) {
      if (System.getProperties().containsKey(KEY)) call("stop");
    }
  }

  /** The code last sent by POST user/sms, or null (an SMS login uses it up). */
  public static String smsCode(String phone) {
    return call("smsCode", phone);
  }

  /** Creates the user or sets its password; returns user(phone). */
  public static Map<String, Object> addUser(String phone, String password) {
    return call("addUser", phone, password);
  }

  /** Makes the user (created when unknown) a VIP; returns user(phone). */
  public static Map<String, Object> makeVip(String phone, Date vipDateBegin) {
    return call("makeVip", phone, vipDateBegin);
  }

  /** The User JSON fields (gender Integer, vipDateBegin Date) plus "password"; null when unknown. */
  public static Map<String, Object> user(String phone) {
    return call("user", phone);
  }

  /** Sets a flag of a data object the server sends, e.g. set("config", "vest", true). */
  public static void set(String object, String key, boolean value) {
    call("set", object, key, value);
  }

  public static int clickCount(long splashAdId) {
    return call("clickCount", splashAdId);
  }

  /** Oldest first: orderId, productionId (Long), payMode, phone, amount, createTime (Date). */
  public static List<Map<String, Object>> orders() {
    return call("orders");
  }

  public static List<String> feedbacks() {
    return call("feedbacks");
  }

  @SuppressWarnings("unchecked")
  private static <T> T call(String op, Object... args) {
    start();
    return (T) ((BiFunction<String, Object[], Object>) System.getProperties().get(KEY)).apply(op, args);
  }

  private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
  private final File dir;
  private final JsonObject data;
  private final HttpServer server;
  private final Map<String, Map<String, Object>> users = new HashMap<>(); // by phone
  private final Map<String, String> tokens = new HashMap<>(); // token -> phone
  private final Map<String, String> smsCodes = new HashMap<>(); // phone -> code
  private final Map<Long, Integer> clicks = new HashMap<>();
  private final List<Map<String, Object>> orders = new ArrayList<>();
  private final List<String> feedbacks = new ArrayList<>();

  private StubServer() {
    File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
    while (!new File(d, "stubs/server/data/api.json").isFile()) {
      d = d.getParentFile();
    }
    dir = new File(d, "stubs/server/data");
    try {
      data = gson.fromJson(new String(Files.readAllBytes(new File(dir, "api.json").toPath()), "UTF-8"), JsonObject.class);
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    server.createContext("/", this::exchange);
    server.start();
  }

  /** Robolectric loads this class once per sandbox, so tests reach the JVM's one server with JDK types only. */
  private synchronized Object op(String op, Object[] a) {
    switch (op) {
      case "stop":
        server.stop(0);
        return System.getProperties().remove(KEY);
      case "smsCode":
        return smsCodes.get(a[0]);
      case "addUser":
        return new HashMap<>(account((String) a[0], "password", a[1], "setPassword", a[1] != null && !a[1].equals("")));
      case "makeVip":
        return new HashMap<>(account((String) a[0], "vip", true, "vipDateBegin", a[1]));
      case "user":
        return users.containsKey(a[0]) ? new HashMap<>(users.get(a[0])) : null;
      case "set":
        data.getAsJsonObject((String) a[0]).addProperty((String) a[1], (Boolean) a[2]);
        return null;
      case "clickCount":
        return clicks.getOrDefault(a[0], 0);
      case "orders":
        return new ArrayList<>(orders);
      default:
        return new ArrayList<>(feedbacks);
    }
  }

  private void exchange(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath().substring(1);
    String method = ex.getRequestMethod();
    File file = new File(dir, path.replaceFirst("\\.zip$", ""));
    try {
      if (method.equals("GET") && path.matches("files/[\\w.-]+")) {
        send(ex, file.isFile() ? 200 : 404, path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png",
            file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
      } else if (method.equals("GET") && path.matches("books/[\\w-]+\\.zip") && file.isDirectory()) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
          for (File f : file.listFiles()) {
            zip.putNextEntry(new ZipEntry(f.getName()));
            zip.write(Files.readAllBytes(f.toPath()));
          }
        }
        send(ex, 200, "application/zip", bytes.toByteArray());
      } else {
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String text = in.hasNext() ? in.next() : "";
        boolean json = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json");
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(json ? null : text));
        Object reply = route(method + " " + path, p, json ? gson.fromJson(text, JsonObject.class) : null, ex.getRequestHeaders().getFirst("token"));
        send(ex, reply == null ? 404 : 200, reply == null ? reply(404, "not found: " + method + " /" + path, null) : reply);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 200, reply(500, "服务器错误: " + e, null));
    } finally {
      ex.close();
    }
  }

  private void send(HttpExchange ex, int status, Object reply) throws IOException {
    send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes("UTF-8"));
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  private static Map<String, String> form(String raw) throws IOException {
    Map<String, String> map = new HashMap<>();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return map;
  }

  private synchronized Object route(String route, Map<String, String> p, JsonObject body, String token) {
    Map<String, Object> u = users.get(tokens.get(token));
    if (u == null && route.matches("POST order/create|POST user/password|GET user/info|POST user/update")) {
      return reply(401, "请先登录", null);
    }
    String phone = p.getOrDefault("phone", "").trim();
    switch (route) {
      case "GET app/splashAd":
        return ok(data.get("splashAd"));
      case "POST app/splashAd/click":
        clicks.merge(Long.valueOf(p.get("splashAdId")), 1, Integer::sum);
        return ok(null);
      case "GET app/config":
        return ok(data.get("config"));
      case "GET course/detail":
        return first(find("courses", o -> s(o, "courseId").equals(p.get("courseId")) && s(o, "courseType").equals(p.get("courseType"))), "课程不存在");
      case "GET course/search":
        String keyword = p.getOrDefault("keyword", "").trim();
        return ok(find("courses", o -> s(o, "name").contains(keyword) || s(o, "keyword").contains(keyword)));
      case "GET production/vip":
        return ok(find("productions", o -> o.get("vip").getAsBoolean()));
      case "GET production/course":
        return first(find("productions", o -> !"0".equals(p.get("courseId")) && s(o, "courseId").equals(p.get("courseId"))), "该课程暂无商品");
      case "POST order/create":
        JsonArray found = find("productions", o -> s(o, "productionId").equals(p.get("productionId")));
        if (found.size() == 0) return error("商品不存在");
        String orderId = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new Date(), orders.size() + 1);
        orders.add(put(new HashMap<>(), "orderId", orderId, "productionId", Long.valueOf(p.get("productionId")), "payMode", p.get("payMode"),
            "phone", u.get("phone"), "amount", s(found.get(0).getAsJsonObject(), "amountAndroid"), "createTime", new Date()));
        return ok(orderId);
      case "POST feedback":
        feedbacks.add(p.get("content"));
        return ok(null);
      case "POST user/sms":
        if (phone.isEmpty()) return error("请输入手机号");
        smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
        return ok(null);
      case "POST user/login/password":
        String password = p.getOrDefault("password", "");
        if (password.isEmpty() || !users.containsKey(phone) || !password.equals(users.get(phone).get("password"))) return error("手机号或密码错误");
        return ok(login(users.get(phone)));
      case "POST user/login/sms":
        if (phone.isEmpty()) return error("请输入手机号");
        if (!p.getOrDefault("code", "").trim().equals(smsCodes.get(phone))) return error("验证码错误");
        smsCodes.remove(phone);
        return ok(login(account(phone)));
      case "POST user/password":
        put(u, "password", p.get("password"), "setPassword", true);
        return ok(json(u, token));
      case "POST user/update":
        for (String key : new String[]{"gender", "nickName", "birthday", "avatarUrl"}) {
          if (body.has(key) && !body.get(key).isJsonNull()) u.put(key, key.equals("gender") ? body.get(key).getAsInt() : s(body, key));
        }
        return ok(json(u, token));
      case "GET user/info":
        return ok(json(u, token));
      case "GET user/avatars":
        return ok(data.get("avatars"));
      default:
        return null;
    }
  }

  private JsonArray find(String array, Predicate<JsonObject> test) {
    JsonArray found = new JsonArray();
    for (JsonElement e : data.getAsJsonArray(array)) {
      if (test.test(e.getAsJsonObject())) found.add(e);
    }
    return found;
  }

  private JsonObject login(Map<String, Object> u) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, (String) u.get("phone"));
    u.put("cibnAccessToken", UUID.randomUUID().toString().replace("-", ""));
    return json(u, token);
  }

  /** The user (created when unknown) after putting the key-value pairs. */
  private Map<String, Object> account(String phone, Object... set) {
    if (!users.containsKey(phone)) {
      String id = String.valueOf(10001 + users.size());
      users.put(phone, put(new HashMap<>(), "userId", id, "phone", phone, "gender", 0, "setPassword", false, "vip", false,
          "phoneLimit", false, "cibnUid", "cibn" + id, "cibnAccessToken", UUID.randomUUID().toString().replace("-", "")));
    }
    return put(users.get(phone), set);
  }

  private JsonObject json(Map<String, Object> u, String token) {
    JsonObject o = gson.toJsonTree(u).getAsJsonObject();
    o.remove("password");
    o.addProperty("token", token);
    return o;
  }

  private static Map<String, Object> put(Map<String, Object> map, Object... keyValues) {
    for (int i = 0; i < keyValues.length; i += 2) {
      map.put((String) keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  private static String s(JsonObject o, String key) {
    return o.get(key).getAsString();
  }

  private static Object first(JsonArray found, String error) {
    return found.size() == 0 ? error(error) : ok(found.get(0));
  }

  private static Object ok(Object data) {
    return reply(0, "ok", data);
  }

  private static Object error(String message) {
    return reply(1, message, null);
  }

  private static Object reply(int code, String message, Object data) {
    return put(new HashMap<>(), "code", code, "message", message, "data", data);
  }
}
