// Stand-in for the app's report/analytics servers (stats.example, data.analytics.example) and the
// video content server (api.video.example). It runs on 127.0.0.1 and is reached through the JVM proxy
// setting http.proxyHost/http.proxyPort; it computes every answer from its catalogue (videos.json)
// and the request.
package com.zendalia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    private static StandInServer instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;
    private final JSONArray catalogue;
    private final Object lock = new Object();
    private final Map<String, List<Map<String, String>>> recorded = new HashMap<>();

    public volatile int upApps = 0;
    public volatile int interval = 24;
    public volatile int newResInterval = 48;
    public volatile int switchValue = 1;

    private StandInServer() throws Exception {
        try (InputStream in = StandInServer.class.getResourceAsStream("/videos.json")) {
            if (in == null) throw new IOException("classpath resource /videos.json not found");
            catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start: " + e, e);
            }
        }
        synchronized (instance.lock) {
            instance.recorded.clear();
        }
        instance.upApps = 0;
        instance.interval = 24;
        instance.newResInterval = 48;
        instance.switchValue = 1;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Map<String, String>> reports(String kind) {
        synchronized (lock) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> r : recorded.getOrDefault(kind, List.of())) copy.add(new LinkedHashMap<>(r));
            return copy;
        }
    }

    public List<Map<String, String>> awaitReports(String kind, int count, long timeoutMillis) {
        long deadline = System.nanoTime() + timeoutMillis * 1_000_000L;
        synchronized (lock) {
            while (recorded.getOrDefault(kind, List.of()).size() < count) {
                long left = (deadline - System.nanoTime()) / 1_000_000L;
                if (left <= 0) break;
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return reports(kind);
    }

    private static final class Fail extends RuntimeException {
        final int status, code;
        Fail(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    private void handle(HttpExchange ex) {
        try {
            int status = 200;
            String body;
            try {
                body = route(ex);
            } catch (Fail f) {
                status = f.status;
                body = error(f.code, f.getMessage());
            } catch (Exception e) {
                status = 500;
                body = error(50000, "stand-in server failure: " + e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (IOException ignored) { // client went away
        } finally {
            ex.close();
        }
    }

    private String route(HttpExchange ex) throws Exception {
        URI uri = ex.getRequestURI();
        String host = String.valueOf(uri.getHost()).toLowerCase(Locale.ROOT);
        String path = uri.getPath() == null ? "" : uri.getPath();
        Map<String, String> q = parse(uri.getRawQuery());
        Map<String, String> rec = new LinkedHashMap<>(q);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            rec.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        if (host.equals("stats.example")) {
            String a = rec.getOrDefault("a", "");
            if (a.equals("active")) return record("active", rec, new JSONObject().put("succ", 1));
            if (a.equals("reportdownload")) return record("download", rec, new JSONObject().put("succ", 1));
            if (a.equals("switcher")) return record("switch", rec, new JSONObject().put("succ", switchValue));
        } else if (host.equals("data.analytics.example")) {
            if (path.equals("/api/sdk/reportactive")) {
                return record("daily", rec, new JSONObject().put("succ", 1).put("up_apps", upApps)
                        .put("interval", interval).put("new_res_interval", newResInterval));
            }
            if (path.equals("/api/sdk/reportapps")) return record("apps", rec, new JSONObject().put("succ", 1));
        } else if (host.equals("api.video.example")) {
            if (path.equals("/video/detail")) return detail(q.getOrDefault("id", ""));
            if (List.of("/video/list", "/video/search", "/video/info").contains(path)) return listing(path, q);
        }
        throw new Fail(404, 40400, "no such path: " + path);
    }

    private String record(String kind, Map<String, String> rec, JSONObject answer) {
        synchronized (lock) {
            recorded.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
            lock.notifyAll();
        }
        return answer.toString();
    }

    private String detail(String id) throws JSONException {
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject v = catalogue.getJSONObject(i);
            if (v.getString("id").equals(id)) return v.toString();
        }
        throw new Fail(404, 40401, "video not found: " + id);
    }

    private String listing(String path, Map<String, String> q) throws JSONException {
        int page = paging(q, "page", 1);
        int pagesize = paging(q, "pagesize", 1);
        int offset = paging(q, "offset", 0);
        boolean list = path.equals("/video/list");
        String keyword = q.getOrDefault("keyword", "");
        String category = list ? "" : q.getOrDefault("category", "");
        String tag = list ? "" : q.getOrDefault("tag", "");
        String kw = keyword.toLowerCase(Locale.ROOT);
        List<JSONObject> matches = new ArrayList<>();
        TreeSet<String> categories = new TreeSet<>();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject v = catalogue.getJSONObject(i);
            JSONArray tags = v.getJSONArray("tags");
            boolean kwHit = kw.isEmpty() || v.getString("title").toLowerCase(Locale.ROOT).contains(kw)
                    || v.getString("description").toLowerCase(Locale.ROOT).contains(kw);
            boolean tagHit = tag.isEmpty();
            for (int t = 0; t < tags.length(); t++) {
                String s = tags.getString(t);
                if (s.toLowerCase(Locale.ROOT).contains(kw)) kwHit = true;
                if (s.equals(tag)) tagHit = true;
            }
            if (kwHit && tagHit && (category.isEmpty() || v.getString("category").equals(category))) {
                matches.add(v);
                categories.add(v.getString("category"));
            }
        }
        JSONArray items = new JSONArray();
        long start = offset + (long) (page - 1) * pagesize;
        for (long i = start; i < Math.min(start + pagesize, matches.size()); i++) {
            JSONObject v = matches.get((int) i);
            items.put(new JSONObject().put("id", v.getString("id")).put("title", v.getString("title"))
                    .put("category", v.getString("category")).put("tags", v.getJSONArray("tags"))
                    .put("duration", v.getInt("duration")));
        }
        JSONObject answer = new JSONObject().put("total", matches.size()).put("page", page)
                .put("pagesize", pagesize).put("items", items);
        if (path.equals("/video/search") || (path.equals("/video/info") && "1".equals(q.get("flag")))) {
            answer.put("extra", new JSONObject().put("keyword", keyword)
                    .put("categories", new JSONArray(categories)).toString());
        }
        return answer.toString();
    }

    private static int paging(Map<String, String> q, String name, int min) {
        String raw = q.get(name);
        try {
            int value = Integer.parseInt(raw == null ? "" : raw.trim());
            if (value >= min) return value;
        } catch (NumberFormatException ignored) { // reported below
        }
        throw new Fail(400, 40001, "bad paging parameter " + name + "='" + raw + "', need an integer >= " + min);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    private static String error(int code, String message) {
        return "{\"error_code\":" + code + ",\"error_message\":" + JSONObject.quote(message) + "}";
    }
}
