/*
 * Holds routes and tables in concurrent maps and draws both row ids and file paths from one
 * counter that starts at 1000; seed raises that counter past every seeded id, so later inserts
 * don't overwrite seeded rows. handle takes the origin and path from the URI and serves a stored
 * file first. Otherwise it looks up the route, builds a Req whose userId comes from the token map,
 * and merges the query string and then the body (multipart, JSON object or form) into params; a
 * JSON array body goes to array instead. A Refuse becomes HTTP 200 with its code and message,
 * NoToken becomes 401 with body 20006, and any other exception becomes 500. where walks a TreeMap
 * copy, so rows come back in ascending id order, first returns the lowest matching id, and
 * handlers can remove rows while looping over the result.
 */
package com.briteria.pupu.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stand-in for the app's own server: keeps every table in memory, answers each path the app's params name
 * (on both hosts) in the shape of the app's beans, and enforces the rules the app's callbacks expect:
 * code 20000 with data, 20001/20002/20003 with a message where a rule refuses, and an HTTP error whose body
 * is 20006 where a login token is needed and missing or unknown. The areas' routes live in the *Routes classes.
 */
public final class Backend {
    public static final int OK = 20000, FAILED = 20001, WRONG_PASSWORD = 20002, NO_PERMISSION = 20003;

    /** One answer: HTTP status, content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A rule refused the request: answered as {code, message}. */
    public static final class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** No valid login token: answered as an HTTP error with body 20006. */
    static final class NoToken extends RuntimeException {
    }

    /** A request as the routes see it. */
    public static final class Req {
        /** "http://host:port" the app addressed; uploaded files are served back on it. */
        public final String origin;
        public final String path;
        /** Query, form, JSON-object and multipart fields together. */
        public final JSONObject params = new JSONObject();
        /** The body when it is a JSON array. */
        public JSONArray array;
        /** Multipart file parts by field name. */
        public final Map<String, byte[]> files = new TreeMap<>();
        final Long userId;

        Req(String origin, String path, Long userId) {
            this.origin = origin;
            this.path = path;
            this.userId = userId;
        }

        /** The logged-in user's id; a request without a valid token gets the token error. */
        public long user() {
            if (userId == null) {
                throw new NoToken();
            }
            return userId;
        }

        public String str(String key) {
            return params.getString(key);
        }

        public long num(String key) {
            String value = str(key);
            return value == null || value.isEmpty() || "null".equals(value) ? 0 : Long.parseLong(value.trim());
        }
    }

    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, JSONObject>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Login tokens (as the app sends them back, decrypted) to user ids. */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone number (also written to the log). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The OCR access tokens handed out by /pu/master/authToken; the OCR answer refuses any other. */
    public final Set<String> ocrTokens = ConcurrentHashMap.newKeySet();
    /** Length of the SMS codes; the starter sets it from the app's R.integer.codeLength. */
    public int codeLength = 6;

    public Backend() {
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        MasterRoutes.register(this);
        ArticleRoutes.register(this);
        EditorRoutes.register(this);
        FollowerRoutes.register(this);
        UserRoutes.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    // ---- answers

    public static JSONObject ok(Object data) {
        JSONObject o = message(OK, "成功");
        o.put("data", data);
        return o;
    }

    public static JSONObject message(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    public static Refuse refuse(int code, String message) {
        return new Refuse(code, message);
    }

    /** One page of rows in the shape the app's paged beans read: records, total, current, size. */
    public static JSONObject page(List<JSONObject> all, Req r) {
        int size = (int) (r.num("size") > 0 ? r.num("size") : 10);
        int current = (int) Math.max(r.num("current"), 1);
        JSONObject page = new JSONObject(true);
        int from = Math.min((current - 1) * size, all.size());
        page.put("records", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        page.put("total", all.size());
        page.put("current", current);
        page.put("size", size);
        return page;
    }

    /** A user as registering makes one (for tests and the seed). */
    public JSONObject newUser(String mobile, String password) {
        return AccountRoutes.newUser(this, mobile, password);
    }

    /** Publishes a new version record with its APK (served with Content-Length). */
    public void publishVersion(String version, String content, int force, byte[] apk) {
        AccountRoutes.publishVersion(this, version, content, force, apk);
    }

    // ---- tables

    public Map<Long, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    public JSONObject insert(String table, JSONObject row) {
        if (row.getLongValue("id") == 0) {
            row.put("id", ids.incrementAndGet());
        }
        table(table).put(row.getLongValue("id"), row);
        return row;
    }

    public JSONObject get(String table, long id) {
        return table(table).get(id);
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : new TreeMap<>(table(table)).values()) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JSONObject first(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = where(table, test);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- files

    /** Keeps the bytes and returns the URL on the host the app addressed. */
    public String putFile(String origin, String name, byte[] data) {
        String path = "/files/" + ids.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, data);
        return origin + path;
    }

    /** Fills the tables from the seed file (-Dstub.seed, default stubs/server/seed.json). */
    public void seed() throws Exception {
        File file = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (String table : seed.keySet()) {
            for (Object row : seed.getJSONArray(table)) {
                JSONObject o = (JSONObject) row;
                insert(table, o);
                ids.set(Math.max(ids.get(), o.getLongValue("id")));
            }
        }
    }

    // ---- dispatch

    Reply handle(String method, String uri, String token, String contentType, byte[] body) {
        String origin = uri.replaceFirst("^([a-zA-Z]+://[^/]*).*$", "$1");
        String path = uri.replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*$", "");
        byte[] file = files.get(path);
        if (file != null) {
            return new Reply(200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : path.endsWith(".png") ? "image/png" : "image/jpeg", file);
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            System.out.println("stub: no route for " + method + " " + uri);
            return json(404, message(404, "no route for " + path));
        }
        Req r = new Req(origin, path, token == null ? null : tokens.get(token));
        try {
            int q = uri.indexOf('?');
            if (q >= 0) {
                form(r.params, uri.substring(q + 1));
            }
            parse(r, contentType == null ? "" : contentType, body);
            return json(200, handler.handle(r));
        } catch (Refuse e) {
            return json(200, message(e.code, e.getMessage()));
        } catch (NoToken e) {
            return new Reply(401, "text/plain", "20006".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Reply json(int status, JSONObject o) {
        return new Reply(status, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void parse(Req r, String type, byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            multipart(r, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), body);
        } else if (text.startsWith("[")) {
            r.array = JSON.parseArray(text);
        } else if (text.startsWith("{")) {
            r.params.putAll(JSON.parseObject(text));
        } else if (!text.isEmpty()) {
            form(r.params, text);
        }
    }

    private static void form(JSONObject params, String text) throws Exception {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(Req r, String boundary, byte[] body) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, headEnd + 4, next - 2 - (headEnd + 4));
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.files.put(name, part.toByteArray());
            } else {
                r.params.put(name, new String(part.toByteArray(), StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
