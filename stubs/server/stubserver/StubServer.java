// Stands in for the app's HTTP API server (api_base_url http://127.0.0.1:8360/): state in memory, data from data/api.json beside this folder.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's API server on 127.0.0.1:8360. Every answer is HTTP 200 with
 * {"code":0,"message":"ok","data":...}; a failure has code != 0 and a message (401 "请先登录" when the
 * "token" header is missing or unknown). GET /files/NAME serves data/files/NAME and GET
 * /books/ID.zip zips data/books/ID/ on the fly (entries relative to that folder).
 *
 * <p>Tests: {@link #start()} (idempotent) and the static inspectors below. Robolectric loads test
 * classes once per sandbox, so the running server is handed over through a system property as a
 * JDK {@code BiFunction}: every class loader of the JVM reaches the same server and state, and the
 * inspectors pass only JDK types (String, Long, Date, Map, List).
 */
public final class StubServer {
    public static final int PORT = 8360;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    private static final String HANDLE_KEY = "stubserver.handle";
    private static final String UNKNOWN_LOGIN = "手机号或密码错误";

    private StubServer() {
    }

    // ---------------------------------------------------------------- test-facing API

    /** Starts the server once per JVM (the data is read now); later calls return at once. */
    public static StubServer start() {
        synchronized (System.getProperties()) {
            if (handle() == null) {
                Backend backend = new Backend(dataDir());
                System.getProperties().put(HANDLE_KEY, (BiFunction<String, Object[], Object>) backend::call);
            }
        }
        return new StubServer();
    }

    /** Stops the server; a later start() begins with fresh state. */
    public static void stop() {
        synchronized (System.getProperties()) {
            BiFunction<String, Object[], Object> h = handle();
            if (h != null) {
                h.apply("stop", new Object[0]);
                System.getProperties().remove(HANDLE_KEY);
            }
        }
    }

    /** The code last sent to this phone by POST user/sms, or null (a successful SMS login uses it up). */
    public static String smsCode(String phone) {
        return (String) call("smsCode", phone);
    }

    /** Creates the user (or replaces its password); returns {@link #user(String)}. */
    public static Map<String, Object> addUser(String phone, String password) {
        return cast(call("addUser", phone, password));
    }

    /** Makes the user (created when unknown) a VIP since vipDateBegin; returns {@link #user(String)}. */
    public static Map<String, Object> makeVip(String phone, Date vipDateBegin) {
        return cast(call("makeVip", phone, vipDateBegin));
    }

    /** The stored user: the User JSON fields (gender Integer, vipDateBegin Date) plus "password"; null when unknown. */
    public static Map<String, Object> user(String phone) {
        return cast(call("user", phone));
    }

    /** Clicks POST app/splashAd/click counted for this ad. */
    public static int clickCount(long splashAdId) {
        return (Integer) call("clickCount", splashAdId);
    }

    /** Orders created, oldest first: orderId, productionId (Long), payMode, phone, amount, createTime (Date). */
    public static List<Map<String, Object>> orders() {
        return cast(call("orders"));
    }

    /** Feedback contents received, oldest first. */
    public static List<String> feedbacks() {
        return cast(call("feedbacks"));
    }

    @SuppressWarnings("unchecked")
    private static BiFunction<String, Object[], Object> handle() {
        return (BiFunction<String, Object[], Object>) System.getProperties().get(HANDLE_KEY);
    }

    private static Object call(String op, Object... args) {
        start();
        return handle().apply(op, args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    /** -Dstubserver.data=DIR, else stubs/server/data found from the working directory upwards. */
    private static File dataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server/data");
            if (new File(candidate, "api.json").isFile()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data/api.json not found from " + System.getProperty("user.dir"));
    }

    // ---------------------------------------------------------------- the server

    private static final class Backend {
        private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        private final SecureRandom random = new SecureRandom();
        private final File dataDir;
        private final HttpServer server;

        private final JsonObject config;
        private final JsonObject splashAd;
        private final JsonArray courses;
        private final JsonArray productions;
        private final JsonArray avatars;

        private final Map<String, User> users = new HashMap<>();         // by phone
        private final Map<String, String> tokens = new HashMap<>();      // token -> phone
        private final Map<String, String> smsCodes = new HashMap<>();    // phone -> code
        private final Map<Long, Integer> clicks = new HashMap<>();
        private final List<Map<String, Object>> orders = new ArrayList<>();
        private final List<String> feedbacks = new ArrayList<>();
        private long nextUserId = 10001;
        private long nextOrder = 1;

        Backend(File dataDir) {
            this.dataDir = dataDir;
            JsonObject data;
            try {
                data = new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, "api.json").toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + dataDir + "/api.json", e);
            }
            config = data.getAsJsonObject("config");
            splashAd = data.getAsJsonObject("splashAd");
            courses = data.getAsJsonArray("courses");
            productions = data.getAsJsonArray("productions");
            avatars = data.getAsJsonArray("avatars");
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot bind 127.0.0.1:" + PORT + " (another server running?)", e);
            }
            server.createContext("/", this::exchange);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }

        /** The test-facing operations; arguments and results are JDK types only. */
        synchronized Object call(String op, Object[] a) {
            switch (op) {
                case "stop":
                    server.stop(0);
                    return null;
                case "smsCode":
                    return smsCodes.get((String) a[0]);
                case "addUser": {
                    User u = userOrCreate((String) a[0]);
                    u.password = (String) a[1];
                    u.setPassword = u.password != null && !u.password.isEmpty();
                    return inspect(u);
                }
                case "makeVip": {
                    User u = userOrCreate((String) a[0]);
                    u.vip = true;
                    u.vipDateBegin = (Date) a[1];
                    return inspect(u);
                }
                case "user": {
                    User u = users.get((String) a[0]);
                    return u == null ? null : inspect(u);
                }
                case "clickCount": {
                    Integer n = clicks.get((Long) a[0]);
                    return n == null ? 0 : n;
                }
                case "orders": {
                    List<Map<String, Object>> copy = new ArrayList<>();
                    for (Map<String, Object> o : orders) {
                        copy.add(new LinkedHashMap<>(o));
                    }
                    return copy;
                }
                case "feedbacks":
                    return new ArrayList<>(feedbacks);
                default:
                    throw new IllegalArgumentException(op);
            }
        }

        // ------------------------------------------------------------ HTTP plumbing

        private void exchange(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
                String method = ex.getRequestMethod();
                if (method.equals("GET") && path.startsWith("files/")) {
                    serveFile(ex, path.substring("files/".length()));
                    return;
                }
                if (method.equals("GET") && path.matches("books/[A-Za-z0-9_-]+\\.zip")) {
                    serveBook(ex, path.substring("books/".length(), path.length() - ".zip".length()));
                    return;
                }
                Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
                JsonObject body = null;
                if (method.equals("POST")) {
                    String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type != null && type.contains("json")) {
                        JsonElement e = new JsonParser().parse(text);
                        body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                    } else {
                        params.putAll(parseForm(text));
                    }
                }
                Reply reply;
                synchronized (this) {
                    reply = route(method + " " + path, params, body, ex.getRequestHeaders().getFirst("token"));
                }
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8",
                            gson.toJson(new Reply(404, "not found: " + method + " /" + path, null)).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 200, "application/json; charset=utf-8",
                        gson.toJson(new Reply(500, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        }

        private void serveFile(HttpExchange ex, String name) throws IOException {
            File dir = new File(dataDir, "files").getCanonicalFile();
            File f = new File(dir, name).getCanonicalFile();
            if (!f.isFile() || !f.getPath().startsWith(dir.getPath() + File.separator)) {
                send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
        }

        private void serveBook(HttpExchange ex, String objectId) throws IOException {
            File dir = new File(new File(dataDir, "books"), objectId);
            if (!dir.isDirectory()) {
                send(ex, 404, "text/plain", ("no book " + objectId).getBytes(StandardCharsets.UTF_8));
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                addToZip(zip, dir, "");
            }
            send(ex, 200, "application/zip", bytes.toByteArray());
        }

        private void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            Arrays.sort(children);
            for (File f : children) {
                if (f.isDirectory()) {
                    addToZip(zip, f, prefix + f.getName() + "/");
                } else {
                    zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                    zip.write(Files.readAllBytes(f.toPath()));
                    zip.closeEntry();
                }
            }
        }

        private static String contentType(String name) {
            String n = name.toLowerCase();
            if (n.endsWith(".png")) return "image/png";
            if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
            if (n.endsWith(".html")) return "text/html; charset=utf-8";
            if (n.endsWith(".json")) return "application/json; charset=utf-8";
            if (n.endsWith(".mp4")) return "video/mp4";
            if (n.endsWith(".mp3")) return "audio/mpeg";
            return "application/octet-stream";
        }

        private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        private static Map<String, String> parseForm(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(decode(k), decode(v));
            }
            return map;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        // ------------------------------------------------------------ endpoints

        /** Null when no endpoint matches (HTTP 404). */
        private Reply route(String route, Map<String, String> p, JsonObject body, String token) {
            switch (route) {
                case "GET app/splashAd":
                    return ok(splashAd);
                case "POST app/splashAd/click": {
                    Long id = parseLong(p.get("splashAdId"));
                    if (id == null || id != splashAd.get("splashAdId").getAsLong()) {
                        return error("广告不存在");
                    }
                    Integer n = clicks.get(id);
                    clicks.put(id, n == null ? 1 : n + 1);
                    return ok(null);
                }
                case "GET app/config":
                    return ok(config);
                case "GET course/detail": {
                    Long id = parseLong(p.get("courseId"));
                    for (JsonElement c : courses) {
                        JsonObject o = c.getAsJsonObject();
                        if (id != null && o.get("courseId").getAsLong() == id
                                && o.get("courseType").getAsString().equals(p.get("courseType"))) {
                            return ok(o);
                        }
                    }
                    return error("课程不存在");
                }
                case "GET course/search": {
                    String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
                    JsonArray found = new JsonArray();
                    for (JsonElement c : courses) {
                        JsonObject o = c.getAsJsonObject();
                        if (o.get("name").getAsString().contains(keyword) || o.get("keyword").getAsString().contains(keyword)) {
                            found.add(o);
                        }
                    }
                    return ok(found);
                }
                case "GET production/vip": {
                    JsonArray found = new JsonArray();
                    for (JsonElement e : productions) {
                        if (e.getAsJsonObject().get("vip").getAsBoolean()) {
                            found.add(e);
                        }
                    }
                    return ok(found);
                }
                case "GET production/course": {
                    Long courseId = parseLong(p.get("courseId"));
                    for (JsonElement e : productions) {
                        JsonObject o = e.getAsJsonObject();
                        if (courseId != null && courseId != 0 && o.get("courseId").getAsLong() == courseId) {
                            return ok(o);
                        }
                    }
                    return error("该课程暂无商品");
                }
                case "POST order/create": {
                    User u = userOf(token);
                    if (u == null) return notLoggedIn();
                    JsonObject production = production(parseLong(p.get("productionId")));
                    if (production == null) return error("商品不存在");
                    String payMode = p.get("payMode");
                    if (!"alipay".equals(payMode) && !"weixin".equals(payMode)) return error("不支持的支付方式");
                    String orderId = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new Date(), nextOrder++);
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("orderId", orderId);
                    order.put("productionId", production.get("productionId").getAsLong());
                    order.put("payMode", payMode);
                    order.put("phone", u.phone);
                    order.put("amount", production.get("amountAndroid").getAsString());
                    order.put("createTime", new Date());
                    orders.add(order);
                    return ok(orderId);
                }
                case "POST feedback": {
                    String content = p.get("content") == null ? "" : p.get("content").trim();
                    if (content.isEmpty()) return error("请输入反馈内容");
                    feedbacks.add(content);
                    return ok(null);
                }
                case "POST user/sms": {
                    String phone = trim(p.get("phone"));
                    if (phone.isEmpty()) return error("请输入手机号");
                    smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                    return ok(null);
                }
                case "POST user/login/password": {
                    User u = users.get(trim(p.get("phone")));
                    String password = p.get("password");
                    if (u == null || u.password == null || u.password.isEmpty() || !u.password.equals(password)) {
                        return error(UNKNOWN_LOGIN);
                    }
                    return ok(login(u));
                }
                case "POST user/login/sms": {
                    String phone = trim(p.get("phone"));
                    if (phone.isEmpty()) return error("请输入手机号");
                    String code = smsCodes.get(phone);
                    if (code == null || !code.equals(trim(p.get("code")))) return error("验证码错误");
                    smsCodes.remove(phone);
                    return ok(login(userOrCreate(phone)));
                }
                case "POST user/password": {
                    User u = userOf(token);
                    if (u == null) return notLoggedIn();
                    String password = p.get("password");
                    if (password == null || password.isEmpty()) return error("请输入密码");
                    u.password = password;
                    u.setPassword = true;
                    return ok(json(u, token));
                }
                case "GET user/info": {
                    User u = userOf(token);
                    return u == null ? notLoggedIn() : ok(json(u, token));
                }
                case "POST user/update": {
                    User u = userOf(token);
                    if (u == null) return notLoggedIn();
                    JsonObject b = body != null ? body : gson.toJsonTree(p).getAsJsonObject();
                    if (has(b, "gender")) {
                        int gender = b.get("gender").getAsInt();
                        if (gender < 0 || gender > 2) return error("性别错误");
                        u.gender = gender;
                    }
                    if (has(b, "nickName")) u.nickName = b.get("nickName").getAsString();
                    if (has(b, "birthday")) u.birthday = b.get("birthday").getAsString();
                    if (has(b, "avatarUrl")) u.avatarUrl = b.get("avatarUrl").getAsString();
                    return ok(json(u, token));
                }
                case "GET user/avatars":
                    return ok(avatars);
                default:
                    return null;
            }
        }

        private JsonObject login(User u) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, u.phone);
            u.cibnAccessToken = UUID.randomUUID().toString().replace("-", "");
            return json(u, token);
        }

        private User userOf(String token) {
            String phone = token == null ? null : tokens.get(token);
            return phone == null ? null : users.get(phone);
        }

        private User userOrCreate(String phone) {
            User u = users.get(phone);
            if (u == null) {
                u = new User();
                u.userId = String.valueOf(nextUserId++);
                u.phone = phone;
                u.cibnUid = "cibn" + u.userId;
                u.cibnAccessToken = UUID.randomUUID().toString().replace("-", "");
                users.put(phone, u);
            }
            return u;
        }

        private JsonObject production(Long id) {
            for (JsonElement e : productions) {
                if (id != null && e.getAsJsonObject().get("productionId").getAsLong() == id) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        /** The User as the app reads it, with this session's token. */
        private JsonObject json(User u, String token) {
            JsonObject o = gson.toJsonTree(u).getAsJsonObject();
            o.addProperty("token", token);
            return o;
        }

        private Map<String, Object> inspect(User u) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.userId);
            m.put("phone", u.phone);
            m.put("nickName", u.nickName);
            m.put("gender", u.gender);
            m.put("birthday", u.birthday);
            m.put("avatarUrl", u.avatarUrl);
            m.put("setPassword", u.setPassword);
            m.put("vip", u.vip);
            m.put("vipDateBegin", u.vipDateBegin);
            m.put("phoneLimit", u.phoneLimit);
            m.put("cibnUid", u.cibnUid);
            m.put("cibnAccessToken", u.cibnAccessToken);
            m.put("password", u.password);
            return Collections.unmodifiableMap(m);
        }

        private static boolean has(JsonObject o, String name) {
            return o.has(name) && !o.get(name).isJsonNull();
        }

        private static String trim(String s) {
            return s == null ? "" : s.trim();
        }

        private static Long parseLong(String s) {
            try {
                return s == null ? null : Long.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private static Reply ok(Object data) {
            return new Reply(0, "ok", data);
        }

        private static Reply error(String message) {
            return new Reply(1, message, null);
        }

        private static Reply notLoggedIn() {
            return new Reply(401, "请先登录", null);
        }
    }

    /** The JSON envelope. */
    private static final class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** A stored user; field names are the app's User JSON names (password stays on the server). */
    private static final class User {
        String userId;
        String phone;
        String nickName;
        int gender;
        String birthday;
        String avatarUrl;
        boolean setPassword;
        boolean vip;
        Date vipDateBegin;
        boolean phoneLimit;
        String cibnUid;
        String cibnAccessToken;
        transient String password;
    }
}
