/*
 * Stand-in for the app's server (AppConfig.APP_URL), which can't be had here: a small HTTP server
 * on a loopback port that answers the endpoints the app calls, as form POSTs, with the reply shape
 * {"status":100,"msgs":"…","datas":{…}}. Its data starts from the JSON files in stubs/server/data/
 * (each holds some of the tables) and lives in memory: an action changes it, so the next read shows
 * the change. Login hands out an appKey; a call whose appKey is unknown gets status 88.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** A request: its form and query params, and the user its appKey names (null if none). */
    public static class Req {
        public final String path;
        public final Map<String, String> params;
        public JsonObject user;

        Req(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return dflt;
            }
        }
    }

    /** A refusal: its status and message become the reply. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String msgs) {
            super(msgs);
            this.status = status;
        }

        public Fail(String msgs) {
            this(101, msgs);
        }
    }

    public interface Handler {
        /** Returns the reply's datas (may be null), or throws Fail. */
        JsonElement handle(Req req);
    }

    private static StubServer running;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final HttpServer http;
    public JsonObject data;
    /** Paths whose calls are dropped unanswered, as a lost connection would; reset() clears them. */
    public final Set<String> unreachable = ConcurrentHashMap.newKeySet();

    /** Starts the server on the port of the system property stub.port, once per JVM. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer(Integer.parseInt(System.getProperty("stub.port", "8088")));
        }
        return running;
    }

    StubServer(int port) throws IOException {
        reset();
        UserApi.register(this);
        LoginApi.register(this);
        MineApi.register(this);
        JobApi.register(this);
        CompanyApi.register(this);
        ChatApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Loads the data files again and forgets every session. */
    public synchronized void reset() throws IOException {
        data = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(System.getProperty("stub.data", "stubs/server/data")), "*.json")) {
            for (Path file : files) {
                JsonObject tables = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
                    data.add(table.getKey(), table.getValue());
                }
            }
        }
        sessions.clear();
        unreachable.clear();
    }

    /** An endpoint that needs a known appKey. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** An endpoint that anyone may call. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        open.put(path, true);
    }

    public String newSession(JsonObject user) {
        String appKey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(appKey, user.get("userId").getAsString());
        return appKey;
    }

    /** Forgets a session: its appKey is unknown from now on. */
    public void endSession(String appKey) {
        sessions.remove(appKey);
    }

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The page of rows that the params "page" (from 1) and "pageSize" (10 if missing) name. */
    public static JsonArray page(JsonArray rows, Req req) {
        int size = req.getInt("pageSize", 10);
        int from = (req.getInt("page", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** {key: value}, the reply's datas. */
    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject datas = new JsonObject();
        datas.add(key, value);
        return datas;
    }

    /** {outer: {inner: value}}, the shape of the list replies. */
    public static JsonObject wrap(String outer, String inner, JsonElement value) {
        return wrap(outer, wrap(inner, value));
    }

    /** The row's field as text, "" when the row or the field is missing or null. */
    public static String str(JsonObject o, String field) {
        return str(o, field, "");
    }

    /** The row's field as text, dflt when the row or the field is missing or null. */
    public static String str(JsonObject o, String field, String dflt) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : dflt;
    }

    /** The next id for a row of the table: one more than the largest there. */
    public String nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return String.valueOf(max + 1);
    }

    private void serve(HttpExchange ex) throws IOException {
        if (unreachable.contains(ex.getRequestURI().getPath())) {
            ex.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(read(ex.getRequestBody()), params);
        Req req = new Req(ex.getRequestURI().getPath(), params);
        JsonObject reply = new JsonObject();
        int code = 200;
        synchronized (this) {
            Handler h = routes.get(req.path);
            if (h == null) {
                code = 404;
                reply.addProperty("status", 404);
                reply.addProperty("msgs", "no such endpoint");
            } else {
                try {
                    String userId = sessions.get(req.get("appKey"));
                    req.user = userId == null ? null : find("users", "userId", userId);
                    if (req.user == null && !open.containsKey(req.path)) {
                        throw new Fail(88, "登录失效，请重新登录");
                    }
                    JsonElement datas = h.handle(req);
                    reply.addProperty("status", 100);
                    reply.addProperty("msgs", "操作成功");
                    if (datas != null) {
                        reply.add("datas", datas);
                    }
                } catch (Fail f) {
                    reply.addProperty("status", f.status);
                    reply.addProperty("msgs", f.getMessage());
                }
            }
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }
}
