/*
 * Stand-in for the app's three servers, which can't be had: the business server
 * (android.edu.admin.business.api.BusinessService), the sign-in/SSO server
 * (android.edu.admin.sso.api.AuthService) and the IM server (android.im.repository.chat.ImService).
 * One local HTTP server (okhttp mockwebserver) on 127.0.0.1 serves the endpoints listed in
 * shared/notes/api.md under three prefixes: /sso/, /business/ and /im/api/app/v<n>/. Its data lives
 * in memory, seeded from standin-data.json; every answer is computed from the request and that data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class StandInServer extends Dispatcher {

    // ---- envelope (android.network.resty.domain.Entity: success is code == Entity.CODE_OK == 200) ----
    static final String CODE_FIELD = "code";
    static final int CODE_OK = 200;
    static final int CODE_FAIL = 400;
    static final int CODE_UNAUTHORIZED = 401;
    static final int PAGE_SIZE = 10;

    static final String SSO = "sso", BIZ = "business", IM = "im";
    /** AMap's web search service (PlaceApi): no app sign, no sign-in. */
    static final String LBS = "lbs";

    /** What a route answers: an HTTP status and a JSON envelope. */
    static final class Reply {
        final int status;
        final JsonObject body;
        Reply(int status, JsonObject body) { this.status = status; this.body = body; }
    }

    interface Handler { Reply handle(Req r) throws Exception; }

    private static final class Route {
        final String method; final String[] segs; final boolean open; final Handler h;
        Route(String method, String path, boolean open, Handler h) {
            this.method = method; this.segs = path.split("/"); this.open = open; this.h = h;
        }
    }

    /** MockWebServer logs every request at INFO; kept here so the level set below sticks. */
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());

    final Data data;
    private final MockWebServer web = new MockWebServer();
    private final Map<String, List<Route>> routes = new HashMap<>();
    String baseUrl;

    StandInServer(Data data) {
        this.data = data;
        AccountApi.register(this);
        WorkApi.register(this);
        SchoolApi.register(this);
        PlaceApi.register(this);
    }

    // ---- start ----

    /** Starts a server with the default seed on 127.0.0.1:port (0 = a free port); returns its base URL. */
    public static String start(int port) throws IOException {
        return launch(port, null).baseUrl;
    }

    /** Starts a server with the seed at dataPath (null = default lookup, see Data.load). */
    public static StandInServer launch(int port, String dataPath) throws IOException {
        if (!Boolean.getBoolean("standin.verbose")) WEB_LOG.setLevel(Level.WARNING);
        StandInServer s = new StandInServer(Data.load(dataPath));
        s.seedFiles(s.data.root);
        s.web.setDispatcher(s);
        s.web.start(InetAddress.getByName("127.0.0.1"), port);
        s.baseUrl = "http://127.0.0.1:" + s.web.getPort();
        return s;
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The last SMS code "sent" to a phone (the stand-in has no SMS gateway; it also prints it). */
    public String lastSmsCode(String phone) {
        synchronized (data) { return data.smsCodes.get(phone); }
    }

    /** Usage: java server.StandInServer [port (0 = free)] [data file] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = launch(port, args.length > 1 ? args[1] : null);
        System.out.println(s.baseUrl);
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- routing ----

    void route(String area, String method, String path, Handler h) {
        routes.computeIfAbsent(area, k -> new ArrayList<>()).add(new Route(method, path, false, h));
    }

    /** A route that needs no token (sign-in, SMS code, password reset). The sign is still checked. */
    void openRoute(String area, String method, String path, Handler h) {
        routes.computeIfAbsent(area, k -> new ArrayList<>()).add(new Route(method, path, true, h));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            synchronized (data) {
                return respond(handle(request));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return respond(new Reply(500, envelope(CODE_FAIL, "服务器错误：" + e)));
        }
    }

    private Object handle(RecordedRequest raw) throws Exception {
        HttpUrl url = raw.getRequestUrl();
        String path = url.encodedPath();
        if (raw.getMethod().equals("GET") && path.startsWith("/files/")) return file(path.substring(7));

        String area, rest;
        if (path.startsWith("/sso/")) { area = SSO; rest = path.substring(5); }
        else if (path.startsWith("/business/")) { area = BIZ; rest = path.substring(10); }
        else if (path.matches("/im/api/app/v\\d+/.*")) { area = IM; rest = path.substring(path.indexOf('/', 13) + 1); }
        else if (path.startsWith("/lbs/")) { area = LBS; rest = path.substring(5); }
        else return new Reply(404, envelope(CODE_FAIL, "no such endpoint: " + path));

        String[] segs = rest.split("/");
        for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i], "UTF-8");
        boolean pathKnown = false;
        for (Route rt : routes.getOrDefault(area, Collections.emptyList())) {
            Map<String, String> params = match(rt.segs, segs);
            if (params == null) continue;
            pathKnown = true;
            if (!rt.method.equals(raw.getMethod())) continue;

            if (!area.equals(LBS) && !signOk(raw)) return new Reply(401, envelope(CODE_UNAUTHORIZED, "签名错误"));
            Req r = new Req(this, raw, url, params);
            if (!rt.open) {
                if (r.user == null) return new Reply(401, envelope(CODE_UNAUTHORIZED, "登录已失效，请重新登录"));
            }
            return rt.h.handle(r);
        }
        return new Reply(pathKnown ? 405 : 404, envelope(CODE_FAIL, "no such endpoint: " + raw.getMethod() + " " + path));
    }

    private static Map<String, String> match(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{")) params.put(p.substring(1, p.length() - 1), segs[i]);
            else if (!p.equals(segs[i])) return null;
        }
        return params;
    }

    /** The seed's /files/ names answer with small content of their type: a one-colour PNG, a short page, a small zip for an APK. */
    private void seedFiles(JsonElement e) throws IOException {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) seedFiles(en.getValue());
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) seedFiles(x);
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("/files/")) {
            String key = e.getAsString().substring(7), type;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (key.endsWith(".png")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, 0x4A90D9);
                ImageIO.write(img, "png", out);
                type = "image/png";
            } else if (key.endsWith(".apk")) {
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                    zip.write("Manifest-Version: 1.0\r\n".getBytes(StandardCharsets.UTF_8));
                }
                type = "application/vnd.android.package-archive";
            } else {
                out.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + key + "</title></head><body><p>" + key
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                type = "text/html; charset=utf-8";
            }
            data.uploads.put(key, new Object[]{type, out.toByteArray()});
        }
    }

    private Object file(String key) {
        Object[] f = data.uploads.get(key);
        if (f == null) return new Reply(404, envelope(CODE_FAIL, "no such file"));
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", (String) f[0]).setBody(new Buffer().write((byte[]) f[1]));
    }

    private static MockResponse respond(Object o) {
        if (o instanceof MockResponse) return (MockResponse) o;
        Reply r = (Reply) o;
        return new MockResponse().setResponseCode(r.status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Cache-Control", "no-cache")
                .setBody(r.body.toString());
    }

    // ---- signing (android.network.resty.signing.SignInterceptor) ----

    /**
     * The app signs with UPPERCASE(hex(MD5(appSecret + Σ name+value))) over the names sorted with
     * String.compareTo, one value per name, and puts the result into "sign". The sign is looked for
     * as a header first (then it covers every header sent except "sign"), else as a query parameter
     * (then it covers every query parameter except "sign").
     */
    private boolean signOk(RecordedRequest raw) {
        String secret = Data.str(data.obj("app"), "appSecret");
        String appId = Data.str(data.obj("app"), "appID");
        Headers h = raw.getHeaders();
        HttpUrl url = raw.getRequestUrl();
        Map<String, String> args = new HashMap<>();
        String sign = h.get("sign");
        if (sign != null) {
            for (String name : h.names()) if (!name.equalsIgnoreCase("sign")) args.put(name, h.get(name));
        } else {
            sign = url.queryParameter("sign");
            if (sign == null) return false;
            for (String name : url.queryParameterNames()) if (!name.equals("sign")) args.put(name, url.queryParameter(name));
        }
        String sentAppId = h.get("appid") != null ? h.get("appid") : url.queryParameter("appid");
        if (!appId.equals(sentAppId)) return false;
        List<String> names = new ArrayList<>(args.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder(secret);
        for (String n : names) sb.append(n).append(args.get(n));
        return ByteString.encodeUtf8(sb.toString()).md5().hex().toUpperCase().equals(sign);
    }

    // ---- replies ----

    static JsonObject envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(CODE_FIELD, code);
        o.addProperty("msg", msg);
        return o;
    }

    static Reply ok() { return ok("成功", null); }

    static Reply ok(JsonElement result) { return ok("成功", result); }

    static Reply ok(String msg, JsonElement result) {
        JsonObject o = envelope(CODE_OK, msg);
        if (result != null) o.add("result", result);
        return new Reply(200, o);
    }

    static Reply list(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return ok(a);
    }

    static Reply fail(String msg) {
        return new Reply(200, envelope(CODE_FAIL, msg));
    }

    /** One page of items from ?pageStart (an offset from 0), PAGE_SIZE long, with page{start,num,total}. */
    static Reply page(Req r, List<? extends JsonElement> all) {
        long start = Math.max(0, r.qLong("pageStart", 0));
        JsonArray a = new JsonArray();
        for (long i = start; i < Math.min(all.size(), start + PAGE_SIZE); i++) a.add(all.get((int) i));
        JsonObject o = envelope(CODE_OK, "成功");
        o.add("result", a);
        o.add("page", Data.o("start", start, "num", (long) PAGE_SIZE, "total", (long) all.size()));
        return new Reply(200, o);
    }

    // ---- shared views of the seed data (wire shapes from api.md §8) ----

    String url(String s) {
        return s == null || !s.startsWith("/") ? s : baseUrl + s;
    }

    String avatar(JsonObject person) {
        return url(Data.str(person, "headImage"));
    }

    JsonObject clazz(JsonObject c) {
        if (c == null) return null;
        String name = Data.str(c, "clazzTinyName");
        return Data.o("clazzID", Data.str(c, "clazzID"), "clazzAdviser", name(Data.str(c, "clazzAdviser")), "clazzTinyName", name,
                "clazzName", Data.str(c, "clazzShortName"), "clazzShortName", Data.str(c, "clazzShortName"), "seq", Data.num(c, "seq"),
                "isChecked", false, "startDate", Data.lng(c, "startDate"), "endDate", Data.lng(c, "endDate"));
    }

    String name(String teacherID) {
        return Data.str(data.teacher(teacherID), "name");
    }

    /** Grades with the given classes, in seed order; grades with none of them are left out. */
    JsonArray grades(List<JsonObject> clazzes) {
        JsonArray out = new JsonArray();
        for (JsonObject g : data.list("grades")) {
            JsonArray cs = new JsonArray();
            for (JsonObject c : clazzes) if (Data.eq(c, "gradeID", Data.str(g, "gradeID"))) cs.add(clazz(c));
            if (cs.size() > 0) out.add(Data.o("seq", Data.num(g, "seq"), "gradeID", Data.str(g, "gradeID"), "gradeName", Data.str(g, "gradeName"), "clazzes", cs));
        }
        return out;
    }

    JsonObject student(JsonObject s) {
        if (s == null) return null;
        JsonObject c = data.clazz(Data.str(s, "clazzID"));
        String guardian = null;
        for (JsonObject g : data.list("guardians")) if (Data.eq(g, "studentID", Data.str(s, "studentID"))) { guardian = Data.str(g, "memberName"); break; }
        return Data.o("studentID", Data.str(s, "studentID"), "name", Data.str(s, "name"), "headImage", avatar(s), "avatar", avatar(s),
                "clazzName", Data.str(c, "clazzShortName"), "clazzTinyName", Data.str(c, "clazzTinyName"), "gender", Data.num(s, "gender"),
                "age", Data.num(s, "age"), "guardianName", guardian, "seatNo", Data.str(s, "seatNo"), "isChecked", false);
    }

    JsonObject student(String id) {
        return student(data.student(id));
    }

    /** Member{isCheck, phone, avatar, userID, name, url, structureTree, teacherID} */
    JsonObject member(JsonObject t) {
        JsonObject g = data.find("groups", "groupID", Data.str(t, "groupID"));
        return Data.o("isCheck", false, "phone", Data.str(t, "phone"), "avatar", avatar(t), "userID", Data.str(t, "teacherID"),
                "name", Data.str(t, "name"), "url", chatUrl(Data.str(t, "teacherID")), "structureTree", Data.str(g, "groupName"),
                "teacherID", Data.str(t, "teacherID"));
    }

    /** The web chat page of a user or group on this host. */
    String chatUrl(String id) {
        return baseUrl + "/im/chat.html?id=" + id;
    }

    List<JsonObject> studentsOf(String clazzID) {
        return data.where("students", s -> clazzID == null || Data.eq(s, "clazzID", clazzID));
    }

    /** Classes a teacher may see: all for school leaders (roleType 1, 2, 5), else the classes they teach or lead. */
    List<JsonObject> visibleClazzes(JsonObject t) {
        int roleType = roleType(t);
        return data.where("clazzes", c -> roleType == 1 || roleType == 2 || roleType == 5 || Data.has(t, "clazzIDs", Data.str(c, "clazzID"))
                || Data.eq(c, "clazzAdviser", Data.str(t, "teacherID")));
    }

    JsonObject currentRole(JsonObject t) {
        for (JsonObject r : Data.objects(Data.arr(t, "roles"))) if (Data.eq(r, "roleID", Data.str(t, "currentRoleID"))) return r;
        return null;
    }

    int roleType(JsonObject t) {
        return Data.num(currentRole(t), "roleType");
    }

    // ---- multipart (image/upload, mine/headImage) ----

    static final class Part {
        String name, filename, contentType;
        byte[] bytes;
    }

    static List<Part> multipart(Req r) throws IOException {
        List<Part> parts = new ArrayList<>();
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = ct.substring(bi + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] body = r.bytes();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4, dataEnd = next - 2; // strip the CRLF before the delimiter
            p.bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, p.bytes, 0, p.bytes.length);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        int i = line.indexOf(" " + key + "=\"");
        if (i < 0) i = line.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        int e = line.indexOf('"', s);
        return e < 0 ? null : line.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded part; returns its key (served again at /files/<key>). */
    String keep(Part p) {
        String name = p.filename != null ? p.filename : "upload";
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = data.nextId("img") + ext;
        data.uploads.put(key, new Object[]{p.contentType != null ? p.contentType : "application/octet-stream", p.bytes});
        return key;
    }

    String fileUrl(String key) {
        return baseUrl + "/files/" + key;
    }

    /** Image{imageKey, imageUrl} for stored upload keys; unknown keys are left out. */
    JsonArray images(List<String> keys) {
        JsonArray a = new JsonArray();
        for (String k : keys) if (data.uploads.containsKey(k)) a.add(Data.o("imageKey", k, "imageUrl", fileUrl(k)));
        return a;
    }

    List<String> imageUrls(List<String> keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(data.uploads.containsKey(k) ? fileUrl(k) : url(k));
        return out;
    }

    // ---- the request as the handlers see it ----

    static final class Req {
        final StandInServer s;
        final Data d;
        final RecordedRequest raw;
        final HttpUrl url;
        final Map<String, String> params;
        final JsonObject user;
        final String token;
        private byte[] bytes;
        private JsonObject body;

        Req(StandInServer s, RecordedRequest raw, HttpUrl url, Map<String, String> params) throws IOException {
            this.s = s; this.d = s.data; this.raw = raw; this.url = url; this.params = params;
            String tk = raw.getHeader("token");
            this.token = tk == null ? null : URLDecoder.decode(tk, "UTF-8");
            String id = token == null ? null : d.tokens.get(token);
            this.user = id == null ? null : d.teacher(id);
        }

        String me() { return Data.str(user, "teacherID"); }
        String p(String name) { return params.get(name); }
        String header(String name) { return raw.getHeader(name); }

        String q(String name) {
            String v = url.queryParameter(name);
            return v == null || v.isEmpty() ? null : v;
        }

        List<String> qAll(String name) {
            List<String> out = new ArrayList<>();
            for (String v : url.queryParameterValues(name)) if (v != null && !v.isEmpty()) out.add(v);
            return out;
        }

        long qLong(String name, long def) {
            try { return q(name) == null ? def : Long.parseLong(q(name)); } catch (NumberFormatException e) { return def; }
        }

        int qInt(String name, int def) {
            return (int) qLong(name, def);
        }

        byte[] bytes() throws IOException {
            if (bytes == null) {
                byte[] b = raw.getBody().clone().readByteArray();
                if ("gzip".equalsIgnoreCase(raw.getHeader("Content-Encoding")) || (b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b)) {
                    try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(b))) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        b = out.toByteArray();
                    }
                }
                bytes = b;
            }
            return bytes;
        }

        /** The JSON body, or an empty object when there is none. */
        JsonObject body() throws IOException {
            if (body == null) {
                String text = new String(bytes(), StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        String b(String name) throws IOException { return Data.str(body(), name); }
        List<String> bList(String name) throws IOException { return Data.strs(body(), name); }
    }

    /** Keeps insertion order; used to group by day and the like. */
    static <K, V> Map<K, V> ordered() {
        return new LinkedHashMap<>();
    }
}
