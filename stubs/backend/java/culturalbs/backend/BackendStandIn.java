/*
 * Stand-in for the app's backend servers (app-backend, member-backend, points-backend,
 * culture-portal and the live service behind GlobalConsts.SH_IP). It is NOT the real backend:
 * a small server of this project's own, on 127.0.0.1 only, that serves the paths of the app's
 * Retrofit services (POST api/<ServiceName>, form-urlencoded fields, or a JSON body) from data
 * loaded out of stubs/backend/seed.json (system property culturalBS.seed overrides the path).
 * Data stays in memory: what a request changes stays changed while the server runs. SMS codes
 * are not sent anywhere: they go to an outbox, printed to stdout and readable by lastSmsCode.
 * Any other path takes file uploads (PUT, as the OSS client sends the avatar) and serves them
 * back (GET). The text "${base}" in the seed is replaced by this server's base URL.
 */
package culturalbs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class BackendStandIn {
    /** Services whose failure data carries the message text (ResultBean replies, and the login, whose app then shows its own failure text). */
    private static final Set<String> RESULT_SERVICES = Set.of("App_FixPswService", "App_FixUserInfoService",
            "App_ForgetPswResetService", "App_ForgetPswSendMsgService", "App_LoginPswService", "App_RegisterService",
            "App_SendTelMsgService", "App_ShareAddScoreService", "LiveDetailService",
            "Me_CancelFavoriteService", "Activity_SetUserTagService");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject db;
    private final Map<String, String> outbox = new ConcurrentHashMap<>();  // phone -> last code sent
    private final Map<String, String> codes = new HashMap<>();             // phone -> code not used yet
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();   // uploaded objects by path
    private final SecureRandom random = new SecureRandom();

    /** A request that the data refuses; the message goes back to the app. */
    private static class Failure extends RuntimeException {
        Failure(String msg) { super(msg); }
    }

    private BackendStandIn(int port) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("culturalBS.seed",
                "stubs/backend/seed.json"))), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        db = JsonParser.parseString(seed.replace("${base}", baseUrl)).getAsJsonObject();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonObject d : list("scoreDetails")) {
            if (d.has("daysAgo")) {  // dates relative to the start, so "the last 30 days" keeps rows
                d.addProperty("date", f.format(new Date(System.currentTimeMillis() - d.get("daysAgo").getAsLong() * 86400000L)));
                d.remove("daysAgo");
            }
        }
        server.createContext("/api/", this::handleApi);
        server.createContext("/", this::handleFile);
    }

    public static BackendStandIn start(int port) {
        try {
            BackendStandIn b = new BackendStandIn(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return baseUrl; }

    public void stop() { server.stop(0); }

    /** The last SMS code sent to this phone, or null. */
    public String lastSmsCode(String phone) { return outbox.get(phone); }

    public static void main(String[] args) {
        BackendStandIn b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in at " + b.baseUrl() + " (SMS outbox printed below)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handleApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject reply;
        try {
            reply = call(name, params(ex));
        } catch (RuntimeException e) {  // a Failure, or a body that does not parse
            String msg = e instanceof Failure ? e.getMessage() : "请求格式错误";
            reply = new JsonObject();
            reply.addProperty("status", "500");
            reply.addProperty("msg", msg);
            if (RESULT_SERVICES.contains(name)) reply.addProperty("data", msg);
        }
        if (reply == null) {
            send(ex, 404, "application/json;charset=UTF-8", ("{\"status\":\"404\",\"msg\":\"no service " + name + "\"}").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleFile(HttpExchange ex) throws IOException {
        // The OSS client sends "//key" to an IP endpoint, which a URI would read as a host
        String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] body = ex.getRequestBody().readAllBytes();
            files.put(path, body);
            ex.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase() + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, "text/plain", new byte[0]);
        } else if (files.containsKey(path)) {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, method.equals("HEAD") ? new byte[0] : files.get(path));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Query string, then a form-urlencoded or JSON body; empty values count as missing. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            if (!body.trim().isEmpty()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            decodeForm(body, p);
        }
        p.values().removeIf(v -> v.trim().isEmpty());
        return p;
    }

    private static void decodeForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonObject call(String name, Map<String, String> p) {
        switch (name) {
            case "App_CheckVersionService": return checkVersion(p);
            case "App_SendTelMsgService": return ok(sendCode(need(p, "userMobileNo", "请输入手机号"), false));
            case "App_ForgetPswSendMsgService": return ok(sendCode(need(p, "userMobileNo", "请输入手机号"), true));
            case "App_RegisterService": return register(p);
            case "App_LoginPswService": return loginPsw(p);
            case "App_LoginTheThirdService": return loginThird(p);
            case "App_GetUserInfoService": return ok(userinfoList(user(p)));
            case "App_FixUserInfoService": return fixUserInfo(p);
            case "App_FixPswService": return fixPsw(p);
            case "App_ForgetPswResetService": return resetPsw(p);
            case "App_HomeBannerService": return ok(sorted(filter(list("banners"),
                    match(p, "advertPostion", "advertPostion").and(match(p, "advertType", "advertType"))),
                    Comparator.comparingDouble(o -> num(o, "advertSort"))));
            case "App_HomeActListService": return ok(filter(list("activities"), o -> "1".equals(str(o, "recommend"))));
            case "App_HomeBrandService": return ok(sorted(list("brands"), Comparator.comparingDouble(o -> num(o, "sort"))));
            case "Wenderful_ListService": return ok(page(sorted(filter(list("reviews"),
                    match(p, "reviewTypeId", "reviewTypeId").and(match(p, "activityAreaId", "activityAreaId"))),
                    Comparator.comparing((JsonObject o) -> str(o, "reviewStartTime")).reversed()), p));
            case "Activity_ListService": return activityList(p);
            case "Venue_ListService": return venueList(p);
            case "Team_ListService": return teamList(p, false);
            case "Team_ListRecruitingService": return teamList(p, true);
            case "Activity_TagListService": return actTags(p);
            case "Activity_SetUserTagService": return setUserTags(p);
            case "Venue_TagListService": return ok(gson.toJsonTree(tagNames(need(p, "type", "缺少类型"))));
            case "Activity_Venue_AreaListService": return ok(gson.toJsonTree(areas(need(p, "type", "缺少类型"))));
            case "Team_AreaListService": {
                JsonArray a = new JsonArray();
                for (String s : areas(p.getOrDefault("type", "3"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("dictName", s);
                    a.add(o);
                }
                return ok(a);
            }
            case "Team_TagListService": return ok(db.getAsJsonArray("teamTags").deepCopy());
            case "Me_MyFavoriteListService": return favorites(p);
            case "Me_CancelFavoriteService": return cancelFavorite(p);
            case "User_ScoreListForLastThirtyDaysService": return scoreList(p, true);
            case "User_ScoreListEntire": return scoreList(p, false);
            case "App_ShareAddScoreService": return shareAddScore(p);
            case "LiveDetailService": {
                String id = need(p, "liveActivityId", "缺少直播活动ID");
                for (JsonObject o : list("liveActivities")) {
                    if (id.equals(str(o, "liveActivityId"))) return ok(gson.toJson(o));
                }
                throw new Failure("直播活动不存在");
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A success reply; data is a message text, a JSON tree or a list of rows (copied). */
    private JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "200");
        r.addProperty("msg", "成功");
        if (data instanceof String) {
            r.addProperty("data", (String) data);
        } else if (data instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) data) a.add(((JsonElement) o).deepCopy());
            r.add("data", a);
        } else {
            r.add("data", (JsonElement) data);
        }
        return r;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        if (!db.has(key)) db.add(key, new JsonArray());
        for (JsonElement e : db.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String need(Map<String, String> p, String k, String msg) {
        String v = p.get(k);
        if (v == null) throw new Failure(msg);
        return v;
    }

    private static int intParam(Map<String, String> p, String k, int def) {
        try {
            return p.containsKey(k) ? Integer.parseInt(p.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            throw new Failure("参数错误:" + k);
        }
    }

    /** Field equals the parameter; a missing parameter matches everything. */
    private static Predicate<JsonObject> match(Map<String, String> p, String param, String field) {
        String v = p.get(param);
        return o -> v == null || v.equals(str(o, field));
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (f.test(o)) r.add(o);
        return r;
    }

    private static List<JsonObject> sorted(List<JsonObject> l, Comparator<JsonObject> c) {
        List<JsonObject> r = new ArrayList<>(l);
        if (c != null) r.sort(c);  // stable: ties keep the seed's order
        return r;
    }

    /** pageIndex is the offset of the first row, pageNum the page size. */
    private static List<JsonObject> page(List<JsonObject> l, Map<String, String> p) {
        int from = intParam(p, "pageIndex", 0), size = intParam(p, "pageNum", 20);
        if (from < 0 || size < 0) throw new Failure("参数错误:分页");
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- version

    private JsonObject checkVersion(Map<String, String> p) {
        String type = need(p, "mobileType", "缺少设备类型");
        int[] mine = version(need(p, "versionNo", "缺少版本号"));
        for (JsonObject v : list("versions")) {
            if (!type.equals(str(v, "mobileType"))) continue;
            JsonObject d = new JsonObject();
            String updateType = compare(mine, version(str(v, "latestVersion"))) >= 0 ? "0"
                    : compare(mine, version(str(v, "minVersion"))) < 0 ? "1" : "2";
            d.addProperty("updateType", updateType);
            d.addProperty("updateVersion", str(v, "latestVersion"));
            d.addProperty("updateDescription", str(v, "updateDescription"));
            d.addProperty("updateLink", str(v, "updateLink"));
            return ok(d);
        }
        throw new Failure("未知的设备类型");
    }

    private static int[] version(String s) {
        String[] parts = s.replaceFirst("^[vV]", "").split("\\.");
        int[] r = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) r[i] = Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            throw new Failure("版本号格式错误");
        }
        return r;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0, y = i < b.length ? b[i] : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    // ---------------------------------------------------------------- users

    private JsonObject findUser(String userId) {
        for (JsonObject u : list("users")) if (str(u, "userId").equals(userId)) return u;
        return null;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : list("users")) if (str(u, "userMobileNo").equals(mobile)) return u;
        return null;
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject u = findUser(need(p, "userId", "请先登录"));
        if (u == null) throw new Failure("用户不存在");
        return u;
    }

    private JsonArray userinfoList(JsonObject u) {
        JsonObject i = new JsonObject();
        for (String k : new String[]{"userId", "userName", "userMobileNo", "userHeadImgUrl", "userSex", "userType", "teamUserSize"}) {
            i.addProperty(k, str(u, k));
        }
        i.addProperty("userIntegral", String.valueOf(integral(str(u, "userId"))));
        JsonArray a = new JsonArray();
        a.add(i);
        return a;
    }

    private String sendCode(String phone, boolean forReset) {
        if (!phone.matches("1\\d{10}")) throw new Failure("请输入正确的手机号");
        if (forReset && userByMobile(phone) == null) throw new Failure("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        outbox.put(phone, code);
        System.out.println("[SMS outbox] " + phone + " <- 验证码 " + code);
        return "短信发送成功";
    }

    private void useCode(String phone, Map<String, String> p) {
        String code = need(p, "code", "请输入验证码");
        if (!codes.containsKey(phone)) throw new Failure("该手机号未获取验证码");
        if (!codes.get(phone).equals(code)) throw new Failure("验证码错误");
        codes.remove(phone);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = need(p, "userMobileNo", "请输入手机号");
        String name = need(p, "userName", "请输入昵称");
        String pwd = need(p, "userPwd", "请输入密码");
        if (userByMobile(phone) != null) throw new Failure("该手机号已注册");
        useCode(phone, p);
        JsonObject u = new JsonObject();
        u.addProperty("userId", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("userName", name);
        u.addProperty("userMobileNo", phone);
        u.addProperty("userPwd", pwd.toLowerCase());
        u.addProperty("userSex", "1");
        u.addProperty("userHeadImgUrl", "");
        u.addProperty("userType", "1");
        u.addProperty("teamUserSize", "0");
        u.addProperty("registerOrigin", "1");
        db.getAsJsonArray("users").add(u);
        return ok("注册成功");
    }

    private JsonObject loginPsw(Map<String, String> p) {
        String login = need(p, "userMobileNo", "请输入用户名");
        String pwd = need(p, "userPwd", "请输入密码").toLowerCase();
        for (JsonObject u : list("users")) {
            if ((login.equals(str(u, "userMobileNo")) || login.equals(str(u, "userName"))) && pwd.equals(str(u, "userPwd"))) {
                JsonObject d = new JsonObject();
                d.addProperty("userId", str(u, "userId"));
                return ok(d);
            }
        }
        throw new Failure("帐号或密码错误");
    }

    private JsonObject loginThird(Map<String, String> p) {
        String operId = need(p, "operId", "缺少第三方帐号");
        String origin = need(p, "registerOrigin", "缺少登录来源");
        for (JsonObject u : list("users")) {
            if (operId.equals(str(u, "operId")) && origin.equals(str(u, "registerOrigin"))) return ok(userinfoList(u));
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("userName", p.getOrDefault("userNickName", "用户" + operId.substring(0, Math.min(6, operId.length()))));
        u.addProperty("userMobileNo", "");
        u.addProperty("userSex", "2".equals(p.get("userSex")) ? "2" : "1");
        u.addProperty("userHeadImgUrl", p.getOrDefault("userHeadImgUrl", ""));
        u.addProperty("userBirth", p.getOrDefault("userBirthStr", ""));
        u.addProperty("userType", "1");
        u.addProperty("teamUserSize", "0");
        u.addProperty("registerOrigin", origin);
        u.addProperty("operId", operId);
        db.getAsJsonArray("users").add(u);
        return ok(userinfoList(u));
    }

    private JsonObject fixUserInfo(Map<String, String> p) {
        JsonObject u = user(p);
        String sex = p.get("userSex"), phone = p.get("userTelephone");
        if (sex != null && !sex.equals("1") && !sex.equals("2")) throw new Failure("性别参数错误");
        if (phone != null && !phone.equals(str(u, "userMobileNo")) && userByMobile(phone) != null) throw new Failure("该手机号已被使用");
        if (sex != null) u.addProperty("userSex", sex);
        if (p.containsKey("userName")) u.addProperty("userName", p.get("userName"));
        if (phone != null) u.addProperty("userMobileNo", phone);
        if (p.containsKey("userHeadImgUrl")) u.addProperty("userHeadImgUrl", p.get("userHeadImgUrl"));
        return ok("修改成功");
    }

    private JsonObject fixPsw(Map<String, String> p) {
        JsonObject u = user(p);
        String old = need(p, "password", "请输入您的密码").toLowerCase();
        String pwd = need(p, "newPassword", "请输入您的新密码").toLowerCase();
        if (!old.equals(str(u, "userPwd"))) throw new Failure("原密码错误");
        u.addProperty("userPwd", pwd);
        return ok("密码修改成功");
    }

    private JsonObject resetPsw(Map<String, String> p) {
        String phone = need(p, "userMobileNo", "请输入手机号");
        String pwd = need(p, "newPassword", "请输入新密码").toLowerCase();
        JsonObject u = userByMobile(phone);
        if (u == null) throw new Failure("该手机号未注册");
        useCode(phone, p);
        u.addProperty("userPwd", pwd);
        return ok("密码重置成功");
    }

    // ---------------------------------------------------------------- tags and areas

    private List<String> tagNames(String type) {
        String key = "1".equals(type) ? "venueTags" : "2".equals(type) ? "activityTags" : null;
        if (key == null) throw new Failure("未知类型");
        return gson.fromJson(db.get(key), new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
    }

    private JsonObject actTags(Map<String, String> p) {
        JsonObject u = p.containsKey("userId") ? findUser(p.get("userId")) : null;
        JsonArray chosen = u != null && u.has("selectedTags") ? u.getAsJsonArray("selectedTags") : null;
        JsonArray a = new JsonArray();
        for (String t : tagNames(p.getOrDefault("type", "2"))) {
            JsonObject o = new JsonObject();
            o.addProperty("tagName", t);
            // A user who never chose keeps every tag
            o.addProperty("status", chosen == null || chosen.contains(new com.google.gson.JsonPrimitive(t)) ? "1" : "2");
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject setUserTags(Map<String, String> p) {
        JsonObject u = user(p);
        List<String> known = tagNames("2");
        Set<String> chosen = new LinkedHashSet<>();
        for (String t : p.getOrDefault("userSelectTag", "").split(",")) {
            if (t.trim().isEmpty()) continue;
            if (!known.contains(t.trim())) throw new Failure("没有标签:" + t.trim());
            chosen.add(t.trim());
        }
        if (chosen.isEmpty()) throw new Failure("至少选择一个标签");
        u.add("selectedTags", gson.toJsonTree(chosen));
        return ok("已修改");
    }

    /** The area dictionary, limited to the areas that venues (1), activities (2) or teams (3) use. */
    private List<String> areas(String type) {
        String key = "1".equals(type) ? "venues" : "2".equals(type) ? "activities" : "3".equals(type) ? "teams" : null;
        String field = "1".equals(type) ? "venueArea" : "2".equals(type) ? "activityArea" : "clubArea";
        if (key == null) throw new Failure("未知类型");
        Set<String> used = new LinkedHashSet<>();
        for (JsonObject o : list(key)) used.add(str(o, field));
        List<String> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("areas")) if (used.contains(e.getAsString())) r.add(e.getAsString());
        return r;
    }

    // ---------------------------------------------------------------- lists

    private JsonObject activityList(Map<String, String> p) {
        String name = p.get("activityName");
        List<JsonObject> l = filter(list("activities"), match(p, "extTagName", "extTagName")
                .and(match(p, "extBusinessName", "activityArea"))
                .and(match(p, "activityIsReservation", "activityIsReservation"))
                .and(o -> name == null || str(o, "activityName").toLowerCase().contains(name.toLowerCase())));
        Comparator<JsonObject> c;
        switch (p.getOrDefault("sortType", "1")) {
            case "2": {  // 即将开始: the coming ones first, soonest first; then those already begun
                String now = now("yyyy-MM-dd HH:mm");
                c = Comparator.comparing((JsonObject o) -> str(o, "activityStartTime").compareTo(now) < 0)
                        .thenComparing(o -> str(o, "activityStartTime").compareTo(now) < 0 ? invert(str(o, "activityStartTime")) : str(o, "activityStartTime"));
                break;
            }
            case "3": c = Comparator.comparing((JsonObject o) -> str(o, "activityCreateTime")).reversed(); break;  // 最新发布
            case "4": c = Comparator.comparingDouble((JsonObject o) -> -num(o, "browseCount")); break;          // 人气最高
            case "5": c = Comparator.comparingDouble((JsonObject o) -> -num(o, "evaluateScore")); break;        // 评价最好
            default: c = null;                                                                                  // 智能排序: as kept
        }
        return ok(page(sorted(l, c), p));
    }

    /** Digits mapped to 9-d, so that ascending order of the result is descending order of s. */
    private static String invert(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) b.append(Character.isDigit(ch) ? (char) ('9' - ch + '0') : ch);
        return b.toString();
    }

    private JsonObject venueList(Map<String, String> p) {
        String name = p.get("venueName");
        List<JsonObject> l = page(filter(list("venues"), match(p, "extTagName", "extTagName")
                .and(match(p, "extBusinessName", "venueArea"))
                .and(match(p, "venueIsReserve", "venueIsReserve"))
                .and(o -> name == null || str(o, "venueName").toLowerCase().contains(name.toLowerCase()))), p);
        JsonArray a = new JsonArray();
        for (JsonObject v : l) {
            JsonObject o = v.deepCopy();
            List<String> imgs = new ArrayList<>();
            if (o.has("rooms")) for (JsonElement r : o.remove("rooms").getAsJsonArray()) imgs.add(str(r.getAsJsonObject(), "roomImg"));
            o.addProperty("extRoomCount", String.valueOf(imgs.size()));
            o.addProperty("extRoomImg", String.join(",", imgs));
            o.addProperty("extActivityCount", String.valueOf(filter(list("activities"), x -> str(x, "venueId").equals(str(v, "venueId"))).size()));
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject teamList(Map<String, String> p, boolean recruitingOnly) {
        List<JsonObject> l = filter(list("teams"), match(p, "clubType", "clubType")
                .and(match(p, "activityAreaName", "clubArea"))
                .and(o -> !recruitingOnly || "1".equals(str(o, "recruiting"))));
        Comparator<JsonObject> c;
        switch (p.getOrDefault("orderBy", "1")) {
            case "2": c = Comparator.comparing((JsonObject o) -> str(o, "clubCreateTime")).reversed(); break;  // 发布时间
            case "3": c = Comparator.comparingDouble((JsonObject o) -> -num(o, "memberCount")); break;        // 人气最高
            default: c = null;                                                                                // 智能排序 / 招募中
        }
        return ok(page(sorted(l, c), p));
    }

    // ---------------------------------------------------------------- favourites

    /** collectType -> the list it points into and the fields shown as name, info and icon. */
    private static final Map<String, String[]> FAVORITE_KINDS = Map.of(
            "1", new String[]{"venues", "venueId", "venueName", "venueAddress", "venueIconUrl"},
            "2", new String[]{"activities", "activityId", "activityName", "activityAddress", "activityIconUrl"},
            "5", new String[]{"teams", "id", "clubName", "clubAddress", "clubLogo"},
            "7", new String[]{"reviews", "reviewId", "reviewName", "reviewHostUnit", "reviewCoverUrl"},
            "8", new String[]{"brands", "brandId", "tagName", "tagTitle", "tagImageUrl"},
            "9", new String[]{"intangibles", "id", "name", "info", "iconUrl"});

    private JsonObject favorites(Map<String, String> p) {
        String userId = str(user(p), "userId");
        String type = need(p, "collectType", "缺少收藏类型");
        String[] kind = FAVORITE_KINDS.get(type);
        if (kind == null) throw new Failure("未知收藏类型");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : sorted(filter(list("favorites"), o -> userId.equals(str(o, "userId")) && type.equals(str(o, "collectType"))),
                Comparator.comparing((JsonObject o) -> str(o, "collectTime")).reversed())) {
            for (JsonObject item : list(kind[0])) {
                if (!str(item, kind[1]).equals(str(f, "relateId"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("relateId", str(f, "relateId"));
                r.addProperty("collectType", type);
                r.addProperty("name", str(item, kind[2]));
                r.addProperty("info", str(item, kind[3]));
                r.addProperty("iconUrl", str(item, kind[4]));
                rows.add(r);
            }
        }
        return ok(page(rows, p));
    }

    private JsonObject cancelFavorite(Map<String, String> p) {
        String userId = str(user(p), "userId");
        String type = need(p, "collectType", "缺少收藏类型"), id = need(p, "relateId", "缺少收藏对象");
        JsonArray all = db.getAsJsonArray("favorites");
        for (int i = 0; i < all.size(); i++) {
            JsonObject f = all.get(i).getAsJsonObject();
            if (userId.equals(str(f, "userId")) && type.equals(str(f, "collectType")) && id.equals(str(f, "relateId"))) {
                all.remove(i);
                return ok("已取消");
            }
        }
        throw new Failure("没有这条收藏");
    }

    // ---------------------------------------------------------------- points

    private long integral(String userId) {
        long sum = 0;
        for (JsonObject d : list("scoreDetails")) {
            if (userId.equals(str(d, "userId"))) sum += ("1".equals(str(d, "changeType")) ? -1 : 1) * (long) num(d, "integralChange");
        }
        return sum;
    }

    private JsonObject scoreList(Map<String, String> p, boolean last30Days) {
        String userId = str(user(p), "userId");
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 30L * 86400000L));
        List<JsonObject> rows = page(sorted(filter(list("scoreDetails"),
                o -> userId.equals(str(o, "userId")) && (!last30Days || str(o, "date").compareTo(since) >= 0)),
                Comparator.comparing((JsonObject o) -> str(o, "date")).reversed()), p);
        JsonArray details = new JsonArray();
        for (JsonObject d : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(d, "name"));
            o.addProperty("description", str(d, "description"));
            o.addProperty("date", str(d, "date"));
            o.addProperty("changeType", (int) num(d, "changeType"));
            o.addProperty("integralChange", (int) num(d, "integralChange"));
            details.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("integralNow", String.valueOf(integral(userId)));
        data.add("userIntegralDetails", details);
        JsonObject r = ok(data);
        r.addProperty("status", "1");
        return r;
    }

    private JsonObject shareAddScore(Map<String, String> p) {
        String userId = str(user(p), "userId");
        String link = need(p, "shareLink", "缺少分享链接");
        JsonObject rule = db.getAsJsonObject("shareScore");
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("name", str(rule, "name"));
        d.addProperty("description", link);
        d.addProperty("date", now("yyyy-MM-dd HH:mm:ss"));
        d.addProperty("changeType", 0);
        d.addProperty("integralChange", (int) num(rule, "integral"));
        db.getAsJsonArray("scoreDetails").add(d);
        return ok("分享成功，积分+" + (int) num(rule, "integral"));
    }
}
