// Stand-in for the app's own REST server, its object storage (OBS) and its file host: a small
// HTTP server on 127.0.0.1 that answers the ApiService paths from the data set in
// stubs/backend/data.json. Used by the tests and the start command; not part of the app.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Bucket name handed out by the obsKey answer; requests for /{bucket}/... are storage requests. */
    static final String BUCKET = "bg-obs";

    private final HttpServer server;
    private final ExecutorService executor;
    final Store store;
    private final List<Route> routes = new ArrayList<>();
    final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    static final class StoredObject {
        final byte[] bytes;
        final String contentType;
        final String etag;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.etag = md5Hex(bytes);
        }
    }

    /** A handler answers a request with a JsonElement (sent as JSON) or a Raw body. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String[] segs) {
            if (segs.length != parts.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), segs[i]);
                } else if (!p.equals(segs[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        store = new Store(this);
        new AccountApi(this).register();
        new StudyApi(this).register();
        new CommunityApi(this).register();
        server.createContext("/", this::dispatch);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL for the app's "baseUrl" setting, e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Scheme, host and port without a trailing slash; replaces {base} in the data set. */
    String host() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code issued by sendverifycode (no SMS can be received here). */
    public String lastVerifyCode() {
        return store.lastVerifyCode;
    }

    /** The last code issued for a mobile number, or null. */
    public String verifyCodeFor(String mobile) {
        Store.Code c = store.codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** Horizontal offset (in the background image's pixels) that solves the given slider captcha. */
    public int sliderOffset(String sliderId) {
        Integer x = store.sliders.get(sliderId);
        return x == null ? -1 : x;
    }

    /** Offset that solves the most recently issued slider captcha. */
    public int lastSliderOffset() {
        return store.lastSliderX;
    }

    /** The last error report a teacher sent (postMyErrReport), or null. */
    public java.util.Map<String, String> lastErrorReport() {
        synchronized (store) {
            return store.errorReports.isEmpty() ? null : store.errorReports.get(store.errorReports.size() - 1);
        }
    }

    /** Bytes of an object stored through the OBS endpoint (or an upload), or null. */
    public byte[] storedObject(String key) {
        StoredObject o = objects.get(key);
        return o == null ? null : o.bytes;
    }

    /** Announces a new app release (both version fields), as the operators do when one is out. */
    public void publishVersion(String version) {
        store.agency.addProperty("appVNo", version);
        store.agency.addProperty("verNo", version);
    }

    /** The live and replay visits recorded so far, each as "live:&lt;liveId&gt;" or "playback:&lt;liveId&gt;". */
    public java.util.List<String> liveRecords() {
        synchronized (store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (Map<String, String> m : store.liveRecords) out.add(m.get("kind") + ":" + m.get("liveId"));
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("backend listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern, h));
    }

    void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern, h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
            if (path.startsWith("rest/")) path = path.substring(5);
            String[] segs = path.split("/", -1);
            for (int i = 0; i < segs.length; i++) segs[i] = pathDecode(segs[i]);
            String method = ex.getRequestMethod().toUpperCase();

            if (isStorageRequest(ex, segs)) {
                Obs.handle(this, ex, segs);
                return;
            }
            for (Route route : routes) {
                if (!route.method.equals(method) && !(route.method.equals("GET") && method.equals("HEAD"))) continue;
                Map<String, String> params = route.match(segs);
                if (params == null) continue;
                Req req = new Req(ex, params, readAll(ex.getRequestBody()));
                Object out;
                synchronized (store) {
                    out = route.handler.handle(req);
                }
                send(ex, out);
                return;
            }
            Raw file = Files.serve(this, method, segs);
            if (file != null) {
                send(ex, file);
                return;
            }
            send(ex, new Raw(404, "text/plain; charset=utf-8", ("no route: " + method + " /" + path).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private boolean isStorageRequest(HttpExchange ex, String[] segs) {
        if (segs.length >= 1 && segs[0].equals(BUCKET)) return true;
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        return hostHeader != null && hostHeader.startsWith(BUCKET + ".");
    }

    void send(HttpExchange ex, Object out) throws IOException {
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
        } else {
            String json = gson.toJson(out instanceof JsonElement ? (JsonElement) out : gson.toJsonTree(out));
            json = json.replace("{base}", host());
            raw = new Raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (raw.contentType != null) ex.getResponseHeaders().set("Content-Type", raw.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head || raw.body == null || raw.body.length == 0) {
            if (head && raw.body != null) ex.getResponseHeaders().set("Content-Length", String.valueOf(raw.body.length));
            ex.sendResponseHeaders(raw.status, -1);
        } else {
            ex.sendResponseHeaders(raw.status, raw.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
    }

    // ---------------------------------------------------------------- request

    /** One request: path parameters, query, form fields and multipart parts. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> path;
        final Map<String, String> query;
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        final byte[] body;

        Req(HttpExchange ex, Map<String, String> path, byte[] body) {
            this.ex = ex;
            this.path = path;
            this.body = body;
            this.query = parseUrlEncoded(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parseUrlEncoded(new String(body, StandardCharsets.UTF_8)));
            } else if (ct != null && ct.startsWith("multipart/")) {
                parts.addAll(Multipart.parse(ct, body));
            }
        }

        String p(String name) {
            return path.get(name);
        }

        /** Query parameter; "" when absent. */
        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        /** Form field; "" when absent. */
        String f(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            k = URLDecoder.decode(k, StandardCharsets.UTF_8);
            v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            m.putIfAbsent(k, v);
        }
        return m;
    }

    /** Percent-decoding of one path segment ('+' stays '+'). */
    static String pathDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5Hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
