package backend;

// Stand-in for the app's own server (accounts, config, rewards, video reports, risk, statistics,
// the mediation SDK's placement config and the WeChat sign-in service), which can't be had. It is
// not part of the app: a plain JDK HTTP server on loopback for runs and tests.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.wzsdk.implarchitecture.config.ConfigConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server: reads each request (query, JSON, form or multipart body; a "data" or "cipher" field
 * encrypted with ConfigConstants.aesKey is decrypted and merged), routes it by path to
 * {@link Accounts} and answers in the envelope the client parses: {errCode, msg, obj} with obj
 * AES-encrypted; the mediation SDK gets {code, msg, data} and WeChat calls get WeChat's own shape.
 * Settings come from one file: the system property backend.settings if set, else
 * stubs/backend/settings.json relative to the working directory (the project root under Maven),
 * else backend/settings.json on the class path.
 */
public final class BackendServer {

    public static final String OK = "0000";
    static final Gson GSON = new Gson();

    /** A handler's answer; obj is the payload before encryption. */
    static final class Reply {
        final String errCode; final String msg; final Object obj; final String raw;
        Reply(String errCode, String msg, Object obj, String raw) {
            this.errCode = errCode; this.msg = msg; this.obj = obj; this.raw = raw;
        }
    }

    static Reply ok(Object obj) { return new Reply(OK, "success", obj == null ? new JsonObject() : obj, null); }
    static Reply fail(String code, String msg) { return new Reply(code, msg, null, null); }
    /** Sent as is, no envelope (WeChat, the mediation SDK, plain-obj replies). */
    static Reply raw(Object body) { return new Reply(OK, "", null, body instanceof String ? (String) body : GSON.toJson(body)); }

    /** One request as the handlers see it. */
    static final class Req {
        final String path; final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final JsonObject params = new JsonObject();
        Req(String path) { this.path = path; }
        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String str(String key, String def) { String s = str(key); return s == null || s.isEmpty() ? def : s; }
        int num(String key, int def) {
            try { return (int) Double.parseDouble(str(key)); } catch (Exception e) { return def; }
        }
        double dbl(String key, double def) {
            try { return Double.parseDouble(str(key)); } catch (Exception e) { return def; }
        }
        String header(String name) { return headers.get(name); }
        /** The client's token: the hzToken or token header, else the same names in the body. */
        String token() {
            for (String k : new String[]{"hzToken", "token"}) {
                String v = headers.get(k);
                if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
            }
            String b = str("hzToken");
            return b != null ? b : str("token");
        }
        /** The device id: the deviceId header, else the body's deviceId. */
        String deviceId() {
            String v = headers.get("deviceId");
            if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
            return str("deviceId", "unknown-device");
        }
        JsonArray array(String key) {
            JsonElement e = params.get(key);
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
            if (e != null && e.isJsonPrimitive()) {
                try { JsonElement p = JsonParser.parseString(e.getAsString()); if (p.isJsonArray()) return p.getAsJsonArray(); }
                catch (Exception ignored) { }
            }
            return new JsonArray();
        }
    }

    interface Handler { Reply handle(Req req) throws Exception; }

    private final HttpServer server;
    private final ExecutorService executor;
    private volatile JsonObject settings;
    private final Accounts accounts;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> records = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> lastRequest = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        settings = loadSettings();
        accounts = new Accounts(this);
        accounts.register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT/": the value for the app's base-URL setting (system property app.baseUrl). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The parsed settings file; changes made to it take effect on the next request. */
    public JsonObject settings() { return settings; }

    /** Reads the settings file again. */
    public void reloadSettings() { settings = loadSettings(); }

    public Accounts accounts() { return accounts; }

    /** How many requests reached a path. */
    public int requestCount(String path) { AtomicInteger n = requests.get(path); return n == null ? 0 : n.get(); }

    /** How many records (stat rows, events) a stat or event path received, over all its requests. */
    public int recordCount(String path) { AtomicInteger n = records.get(path); return n == null ? 0 : n.get(); }

    /** Record counts of every stat and event path that received something. */
    public Map<String, Integer> recordCounts() {
        Map<String, Integer> m = new TreeMap<>();
        records.forEach((k, v) -> m.put(k, v.get()));
        return Collections.unmodifiableMap(m);
    }

    /** The decrypted, merged parameters of the last request to a path (null if none). */
    public JsonObject lastRequest(String path) { return lastRequest.get(path); }

    void addRecords(String path, int n) { records.computeIfAbsent(path, k -> new AtomicInteger()).addAndGet(n); }

    // ---------------------------------------------------------------- settings

    static JsonObject loadSettings() {
        String prop = System.getProperty("backend.settings");
        try {
            if (prop != null && !prop.isEmpty() && new File(prop).isFile()) return parseFile(new File(prop));
            File rel = new File("stubs/backend/settings.json");
            if (rel.isFile()) return parseFile(rel);
            InputStream in = BackendServer.class.getResourceAsStream("/backend/settings.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend settings unreadable", e);
        }
        throw new IllegalStateException("backend settings not found: set -Dbackend.settings=PATH or run from the project root");
    }

    private static JsonObject parseFile(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** settings().get(name) as an object ({} if absent). */
    JsonObject section(String name) {
        JsonElement e = settings.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonElement setting(String name) {
        JsonElement e = settings.get(name);
        return e == null ? new JsonObject() : e;
    }

    // ---------------------------------------------------------------- encryption

    static String encrypt(String plain) { return AesUtils.encrypt(plain, ConfigConstants.aesKey); }

    static String decrypt(String cipher) { return AesUtils.decrypt(cipher, ConfigConstants.aesKey); }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/") && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
            requests.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            serveFile(ex, path.substring("/files/".length()));
            return;
        }
        Req req = new Req(path);
        Reply reply;
        try {
            ex.getRequestHeaders().forEach((k, v) -> { if (!v.isEmpty()) req.headers.put(k, v.get(0)); });
            readQuery(ex.getRequestURI().getRawQuery(), req.params);
            readBody(ex, req);
            unwrap(req.params);
            requests.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            lastRequest.put(path, req.params.deepCopy());
            Handler h = routes.get(path);
            if (h == null && path.length() > 1 && path.endsWith("/")) h = routes.get(path.substring(0, path.length() - 1));
            reply = h == null ? null : h.handle(req);
            if (reply == null) {
                send(ex, 404, envelope(fail("404", "no such path: " + path)));
                return;
            }
        } catch (Exception e) {
            reply = fail("500", "server error: " + e);
        }
        send(ex, 200, reply.raw != null ? reply.raw : envelope(reply));
    }

    /**
     * GET /files/NAME: a generated APK-like file (a zip holding an AndroidManifest.xml entry and
     * filler) of the size settings "files".NAME.size names (default 64 KiB), for app and update
     * downloads; a NAME.png is an image (icon, QR code, avatar) of one colour ("files".NAME.color).
     * "files".NAME.chunkDelayMs slows each 8 KiB chunk so progress can be watched.
     * A "Range: bytes=N-" header gets the rest from N (206). Names not in settings get 404.
     */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        JsonObject files = section("files");
        JsonElement e = files.get(name);
        if (e == null || !e.isJsonObject()) {
            send(ex, 404, envelope(fail("404", "no such file: " + name)));
            return;
        }
        JsonObject f = e.getAsJsonObject();
        int size = f.has("size") ? f.get("size").getAsInt() : 64 * 1024;
        long delay = f.has("chunkDelayMs") ? f.get("chunkDelayMs").getAsLong() : 0;
        byte[] data = name.endsWith(".png") ? solidPng(f.has("color") ? f.get("color").getAsString() : "#1E88E5") : apkLike(name, size);
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            try {
                from = Integer.parseInt(range.substring(6, range.indexOf('-')).trim());
            } catch (RuntimeException ignored) {
                from = 0;
            }
            if (from < 0 || from >= data.length) from = 0;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            ex.sendResponseHeaders(206, data.length - from);
        } else {
            ex.sendResponseHeaders(200, data.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i < data.length; i += 8192) {
                out.write(data, i, Math.min(8192, data.length - i));
                out.flush();
                if (delay > 0) {
                    try { Thread.sleep(delay); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); return; }
                }
            }
        } catch (IOException clientGone) {
            // the client paused or went away
        }
    }

    /** A 96x96 PNG of one colour ("#RRGGBB"): the placeholder image of icons, QR codes and avatars. */
    static byte[] solidPng(String color) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /**
     * AndroidManifest.xml in Android's binary XML form, which is what a package parser reads:
     * {@code <manifest xmlns:android="…" package=PKG android:versionCode="1" android:versionName="1.0"/>}.
     */
    static byte[] binaryManifest(String pkg) {
        String[] strings = { "versionCode", "versionName", "android", "http://schemas.android.com/apk/res/android", "package", "manifest", pkg, "1.0" };
        java.nio.ByteBuffer pool = java.nio.ByteBuffer.allocate(1024 + 2 * pkg.length()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = pool.position();
            pool.putShort((short) strings[i].length());
            for (char c : strings[i].toCharArray()) pool.putChar(c);
            pool.putShort((short) 0);
        }
        while (pool.position() % 4 != 0) pool.put((byte) 0);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(2048 + pool.position()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Each chunk: type, header size, chunk size, then its fields. The file's size is set at the end.
        b.putShort((short) 0x0003).putShort((short) 8).putInt(0);
        // string pool (UTF-16), then the resource ids of the first two strings (android:versionCode, android:versionName)
        b.putShort((short) 0x0001).putShort((short) 28).putInt(28 + 4 * strings.length + pool.position())
                .putInt(strings.length).putInt(0).putInt(0).putInt(28 + 4 * strings.length).putInt(0);
        for (int o : offsets) b.putInt(o);
        b.put(pool.array(), 0, pool.position());
        b.putShort((short) 0x0180).putShort((short) 8).putInt(16).putInt(0x0101021b).putInt(0x0101021c);
        // xmlns:android, <manifest> with its three attributes, </manifest>, the namespace's end
        b.putShort((short) 0x0100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        b.putShort((short) 0x0102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1)
                .putInt(-1).putInt(5).putShort((short) 20).putShort((short) 20).putShort((short) 3).putShort((short) 0).putShort((short) 0).putShort((short) 0);
        attribute(b, -1, 4, 6, 0x03, 6);
        attribute(b, 3, 0, -1, 0x10, 1);
        attribute(b, 3, 1, 7, 0x03, 7);
        b.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(5);
        b.putShort((short) 0x0101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        b.putInt(4, b.position());
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    /** One attribute of a binary XML element: namespace, name, raw string and typed value (string indexes, -1 for none). */
    private static void attribute(java.nio.ByteBuffer b, int ns, int name, int raw, int type, int data) {
        b.putInt(ns).putInt(name).putInt(raw).putShort((short) 8).put((byte) 0).put((byte) type).putInt(data);
    }

    /** A zip of about size bytes: a binary AndroidManifest.xml naming the file, then a stored filler entry. */
    static byte[] apkLike(String name, int size) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream(Math.max(size, 256));
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bo)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.write(binaryManifest("stand.in." + name.replaceAll("[^A-Za-z0-9]", "_")));
            zip.closeEntry();
            int filler = Math.max(0, size - 400);
            byte[] payload = new byte[filler];
            new java.util.Random(name.hashCode()).nextBytes(payload);
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("assets/filler.bin");
            entry.setMethod(java.util.zip.ZipEntry.STORED);
            entry.setSize(filler);
            entry.setCompressedSize(filler);
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(payload);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(payload);
            zip.closeEntry();
        }
        return bo.toByteArray();
    }

    /**
     * The client's envelope around r. A settings address that starts with "/files/" names a file
     * this stand-in serves, so it goes out as an address on this server.
     */
    String envelope(Reply r) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", r.errCode);
        o.addProperty("msg", r.msg);
        o.addProperty("security", r.obj != null);
        o.addProperty("error", !OK.equals(r.errCode));
        o.addProperty("lastVisitTime", String.valueOf(System.currentTimeMillis()));
        if (r.obj != null) {
            String json = r.obj instanceof String ? (String) r.obj : GSON.toJson(r.obj);
            o.addProperty("obj", encrypt(json.replace("\"/files/", "\"" + baseUrl() + "files/")));
        }
        return o.toString();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void readQuery(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception ignored) { }
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        }
        String body = new String(bo.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) return;
        String type = req.header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            String boundary = "--" + req.header("Content-Type").substring(b + 9).trim();
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int nameAt = part.indexOf("name=\"");
                int sep = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || sep < 0) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(sep + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                req.params.addProperty(name, value);
            }
        } else if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> req.params.add(e.getKey(), e.getValue()));
        } else {
            readQuery(body, req.params);
        }
    }

    /** A "data" or "cipher" field that decrypts (or parses) to a JSON object is merged into the params. */
    private static void unwrap(JsonObject params) {
        for (String key : new String[]{"data", "cipher"}) {
            JsonElement e = params.get(key);
            if (e == null) continue;
            JsonObject inner = null;
            if (e.isJsonObject()) {
                inner = e.getAsJsonObject();
            } else if (e.isJsonPrimitive()) {
                String s = e.getAsString();
                String plain = s.startsWith("{") ? s : decrypt(s);
                try {
                    if (plain != null && plain.startsWith("{")) inner = JsonParser.parseString(plain).getAsJsonObject();
                } catch (Exception ignored) { }
            }
            if (inner != null) inner.entrySet().forEach(en -> { if (!en.getKey().equals(key)) params.add(en.getKey(), en.getValue()); });
        }
    }

    /** Starts the server on the port given as the first argument (default 8089) and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer s = start(port);
        System.out.println("backend stand-in listening on " + s.baseUrl() + " (set -Dapp.baseUrl=" + s.baseUrl() + " for the app)");
        Thread.currentThread().join();
    }
}
