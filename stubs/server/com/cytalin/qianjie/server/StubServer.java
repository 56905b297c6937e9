/*
 * Stands in for the app's server, which cannot be had: a small HTTP server on the loopback address
 * at a free port. It answers GET/POST /api.php (query string, form-urlencoded and multipart bodies),
 * serves uploaded images at /uploads/<name>, seed images at /static/<name> and the pay page at /pay.
 * The calls themselves are answered by Api, from what the requests stored.
 */
package com.cytalin.qianjie.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    /** Seed file, relative to the working directory (Maven runs tests in the project root). */
    public static final String SEED_PATH = "stubs/server/com/cytalin/qianjie/server/seed.json";

    private final HttpServer http;
    private final Api api;
    /** The query string of the last /api.php request for each s. */
    private final Map<String, String> queries = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, JSONObject seed) {
        this.http = http;
        this.api = new Api(seed, baseUrlOf(http));
    }

    /** Starts a server with fresh state on a free loopback port. */
    public static StubServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            StubServer server = new StubServer(http, loadSeed());
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public String baseUrl() {
        return baseUrlOf(http);
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last made for this phone, or null. */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    /** The push id last reported (check_cid) for this phone's user, or null. */
    public String cid(String phone) {
        return api.cid(phone);
    }

    /** Makes checkUp offer an update to apps whose versionCode is lower than code. */
    public void setLatestVersion(int code, String url, String content) {
        api.setLatestVersion(code, url, content);
    }

    /** What the payment provider's notice would do: marks an unpaid order paid. False if it cannot be. */
    public boolean markPaid(String orderId) {
        return api.markPaid(orderId);
    }

    /** Makes get_community_type answer with these categories (cat_id, cat_name) from now on. */
    public void setCommunityCategories(JSONArray categories) {
        api.setCommunityCategories(categories);
    }

    /** The query string of the last /api.php request with this s (a POST body is not in it), or null. */
    public String query(String s) {
        return queries.get(s);
    }

    /** Feedback texts received, oldest first. */
    public List<String> feedback() {
        return api.feedback();
    }

    public static void main(String[] args) {
        StubServer server = start();
        System.out.println(server.baseUrl());
    }

    private static String baseUrlOf(HttpServer http) {
        InetSocketAddress a = http.getAddress();
        String host = a.getAddress().getHostAddress();
        return "http://" + (a.getAddress() instanceof Inet6Address ? "[" + host + "]" : host) + ":" + a.getPort() + "/";
    }

    private static JSONObject loadSeed() throws IOException {
        File file = new File(System.getProperty("stub_seed", SEED_PATH));
        if (file.isFile()) {
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed not found: " + file.getAbsolutePath());
            }
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                byte[] image = api.upload(path.substring("/uploads/".length()));
                send(ex, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
            } else if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.equals("/pay")) {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                send(ex, 200, "text/html; charset=utf-8", api.payPage(p.get("trade_no")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api.php")) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                queries.put(String.valueOf(p.get("s")), String.valueOf(ex.getRequestURI().getRawQuery()));
                if ("POST".equals(ex.getRequestMethod())) {
                    parseBody(ex, p, files);
                }
                JSONObject answer = api.call(p.get("s"), p, files, ex.getRemoteAddress().getAddress().getHostAddress());
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseBody(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = attr(type, "boundary");
            if (boundary != null) {
                parseMultipart(body, boundary, p, files);
            }
        }
    }

    static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to p; file parts go to files, their file name to p as "<name>.filename". */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(headEnd + blank.length, next - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null && fileName != null) {
                files.put(name, content);
                p.put(name + ".filename", fileName);
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A plain image for a seed image path, coloured after its name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
