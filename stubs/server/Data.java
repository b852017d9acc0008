/*
 * Stand-in for the data held by the app's three servers (business, SSO, IM): the in-memory store of
 * the local stand-in server (StandInServer), seeded at start from standin-data.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The seeded school data plus the server-side state (tokens, SMS codes, uploads). */
final class Data {

    static final String FILE_NAME = "standin-data.json";
    static final Gson GSON = new Gson();

    final JsonObject root;
    /** token → teacherID */
    final Map<String, String> tokens = new HashMap<>();
    /** phone → last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** upload key → [content type, bytes] */
    final Map<String, Object[]> uploads = new HashMap<>();
    private int serial = 1000;

    private Data(JsonObject root) {
        this.root = root;
    }

    /** Loads the seed from the given file, else standin.data, else the class path, else stubs/server/. */
    static Data load(String path) throws IOException {
        if (path == null) path = System.getProperty("standin.data");
        InputStream in = null;
        if (path != null) in = new FileInputStream(path);
        if (in == null) in = Data.class.getResourceAsStream(FILE_NAME);
        if (in == null) in = Data.class.getResourceAsStream("/" + FILE_NAME);
        if (in == null) {
            File f = new File("stubs/server/" + FILE_NAME);
            if (!f.exists()) throw new IOException("seed data not found: " + FILE_NAME);
            in = new FileInputStream(f);
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(r).getAsJsonObject();
            return new Data((JsonObject) resolveTimes(root, System.currentTimeMillis()));
        }
    }

    // ---- seed times: "@today+8h", "@now-2h", "@today-3d+9h30m" ----

    private static final Pattern TIME = Pattern.compile("@(today|now)((?:[+-]?\\d+[dhm])*)");
    private static final Pattern STEP = Pattern.compile("([+-]?)(\\d+)([dhm])");

    private static JsonElement resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveTimes(en.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveTimes(a.get(i), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TIME.matcher(e.getAsString());
            if (m.matches()) {
                long t = m.group(1).equals("now") ? now : dayStart(now);
                Matcher s = STEP.matcher(m.group(2));
                String sign = "+"; // "+8h20m": a step without a sign keeps the previous one
                while (s.find()) {
                    if (!s.group(1).isEmpty()) sign = s.group(1);
                    long n = Long.parseLong(s.group(2)) * (s.group(3).equals("d") ? 86400000L : s.group(3).equals("h") ? 3600000L : 60000L);
                    t += sign.equals("+") ? n : -n;
                }
                return new JsonPrimitive(t);
            }
            if (e.getAsString().startsWith("@today") || e.getAsString().startsWith("@now"))
                throw new IllegalArgumentException("bad seed time: " + e.getAsString());
        }
        return e;
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- access ----

    String nextId(String prefix) {
        return prefix + (++serial);
    }

    JsonArray arr(String name) {
        return arr(root, name);
    }

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(name, e);
        }
        return e.getAsJsonArray();
    }

    JsonObject obj(String name) {
        return root.getAsJsonObject(name);
    }

    List<JsonObject> list(String name) {
        return objects(arr(name));
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (p.test(o)) out.add(o);
        return out;
    }

    /** The element of the named list whose idField equals id, or null. */
    JsonObject find(String name, String idField, String id) {
        if (id == null) return null;
        for (JsonObject o : list(name)) if (id.equals(str(o, idField))) return o;
        return null;
    }

    String lookup(String mapName, Object key) {
        JsonObject m = root.getAsJsonObject(mapName);
        return m == null || key == null ? null : str(m, String.valueOf(key));
    }

    JsonObject teacher(String id) { return find("teachers", "teacherID", id); }
    JsonObject student(String id) { return find("students", "studentID", id); }
    JsonObject clazz(String id) { return find("clazzes", "clazzID", id); }
    JsonObject grade(String id) { return find("grades", "gradeID", id); }
    JsonObject room(String id) { return find("rooms", "clazzroomID", id); }

    // ---- field helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try { return e.getAsLong(); } catch (RuntimeException ex) { return 0; }
    }

    static int num(JsonObject o, String k) {
        return (int) lng(o, k);
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()) || "true".equals(e.getAsString()));
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static boolean has(JsonObject o, String k, String v) {
        return strs(o, k).contains(v);
    }

    static void addTo(JsonObject o, String k, String v) {
        if (!has(o, k, v)) arr(o, k).add(v);
    }

    static boolean eq(JsonObject o, String k, String v) {
        return Objects.equals(str(o, k), v);
    }

    // ---- JSON building ----

    /** An object from alternating keys and values (String, Number, Boolean, JsonElement, Collection, null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static <T extends JsonObject> List<T> sortDesc(List<T> l, String field) {
        l.sort(Comparator.comparingLong((JsonObject x) -> lng(x, field)).reversed());
        return l;
    }
}
