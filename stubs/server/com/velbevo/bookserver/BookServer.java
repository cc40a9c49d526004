package com.velbevo.bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of the book server, which can't be had here: a small HTTP server on the JDK that
 * answers the app's requests from the data in {@code stubs/server/bookserver-data.json}, kept in
 * memory. It holds the server half of the wire encoding whose client half is
 * {@code com.solvovex.util.EncryptUtil}. Payment is not rebuilt: only the data file or a test's
 * own call gives a user balance.
 * <p>
 * Start: {@code new BookServer().start(port)} (port 0 picks a free one) or
 * {@code java -cp target/test-classes:<gson jar> com.velbevo.bookserver.BookServer [port]}.
 */
public class BookServer {

    public static final Path DATA_FILE = Paths.get("stubs/server/bookserver-data.json");
    static final Charset GB2312 = Charset.forName("GB2312");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final BookData data;
    private final PrivateKey requestKey;
    private final PublicKey responseKey;
    private final Endpoints endpoints;
    private HttpServer http;

    public BookServer() throws Exception {
        this(DATA_FILE);
    }

    public BookServer(Path dataFile) throws Exception {
        data = BookData.load(dataFile);
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        requestKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data.keys.requestPrivateKey)));
        responseKey = rsa.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(data.keys.responsePublicKey)));
        endpoints = new Endpoints(this);
    }

    /**
     * Starts listening on 127.0.0.1; returns the bound port.
     */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        int bound = http.getAddress().getPort();
        log("listening on http://127.0.0.1:" + bound + "/");
        return bound;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public BookData data() {
        return data;
    }

    /**
     * The endpoints' part of type, for a test's own calls on it.
     */
    public <T> T part(Class<T> type) {
        return endpoints.part(type);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("book.server", "http://127.0.0.1:8980/")).getPort();
        new BookServer().start(port);
    }

    static void log(String line) {
        System.out.println("[bookserver] " + line);
    }

    /**
     * One request as the app sends it: query parameters, and the decoded parameters of the form
     * field with the empty name.
     */
    static class Req {
        String path;
        String host;
        /**
         * The address's query as sent, for values encoded in another charset.
         */
        String query;
        final Map<String, String> params = new LinkedHashMap<>();
        /**
         * The form field holds the encoded parameters but its token could not be read.
         */
        boolean undecodable;
        /**
         * v of an OkGo request (BaseParams), -1 for other requests.
         */
        int v = -1;
        long tk;
        /**
         * The AES key of the form field (requests other than OkGo's BaseParams ones), the userid
         * header (the user of the session; also as userHeader) and the body as sent.
         */
        String key = "";
        String user = "";
        String userHeader = "";
        String body = "";
        /**
         * The form field of a request sent with an empty token (plain text).
         */
        String field = "";

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object[] reply;
        try {
            Req req = read(ex);
            log(ex.getRequestMethod() + " /" + req.path + " " + req.params.keySet());
            reply = endpoints.answer(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Object[]{500, "text/plain", e.toString()};
        }
        byte[] body = reply[2] instanceof byte[] ? (byte[]) reply[2] : String.valueOf(reply[2]).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (String) reply[1]);
        ex.sendResponseHeaders((Integer) reply[0], body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        URI uri = ex.getRequestURI();
        req.host = ex.getRequestHeaders().getFirst("Host");
        req.path = uri.getPath().replaceFirst("^/+", "");
        String query = uri.getRawQuery();
        // IService's getFree puts its parameters after '&' in the path itself
        int amp = req.path.indexOf('&');
        if (amp >= 0) {
            query = req.path.substring(amp + 1) + (query == null ? "" : "&" + query);
            req.path = req.path.substring(0, amp);
        }
        req.path = req.path.toLowerCase(Locale.ROOT);
        req.query = query;
        putParams(req.params, query, StandardCharsets.UTF_8);
        String userHeader = ex.getRequestHeaders().getFirst("userid");
        req.user = userHeader == null ? "" : URLDecoder.decode(userHeader, GB2312);
        req.userHeader = req.user;
        String field = formField(ex, req);
        if (field.isEmpty()) {
            return req;
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null && token.isEmpty()) {
            req.field = field;
            return req;
        }
        String tk = ex.getRequestHeaders().getFirst("tk");
        if (field.startsWith("{")) {
            JsonObject json = JsonParser.parseString(field).getAsJsonObject();
            field = json.get("body").getAsString();
            token = json.get("token").getAsString();
        }
        if (token != null && token.isEmpty()) {
            // the comment post sends its text plain in the form, with an empty token
            return req;
        }
        try {
            String params;
            String key = rsaDecrypt(token);
            if (tk != null && key.length() == 64) {
                try {
                    params = readOkGo(req, field, key, Long.parseLong(tk));
                } catch (IllegalArgumentException e) {
                    // BaseParams leaves its tk in OkGo's common headers, so later OkGo requests
                    // with a token of their own carry it too
                    req.key = key;
                    params = aesDecrypt(field, key);
                }
            } else {
                // an OkGo request that signs with a key of its own (the tk header stays common)
                req.key = key;
                params = aesDecrypt(field, key);
            }
            putParams(req.params, params, GB2312);
        } catch (Exception e) {
            req.undecodable = true;
        }
        return req;
    }

    private static String formField(HttpExchange ex, Req req) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        String body = buf.toString(StandardCharsets.UTF_8);
        req.body = body;
        for (String pair : body.split("&")) {
            if (pair.startsWith("=")) {
                return URLDecoder.decode(pair.substring(1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static void putParams(Map<String, String> into, String query, Charset charset) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // values the app URL-encodes hold '%'; others (Base64, JSON) are sent as they are
            if (value.indexOf('%') >= 0) {
                try {
                    value = URLDecoder.decode(value, charset);
                } catch (IllegalArgumentException e) {
                    // left as sent
                }
            }
            into.put(pair.substring(0, eq), value);
        }
    }

    /**
     * OkGo requests (BaseParams): the token is two 32-character strings mixed in runs of v + 1,
     * v = (app version + tk) % 11, and the AES key of the form field is the first string for an
     * even v, the second for an odd one. v is the one whose key opens the field.
     */
    private static String readOkGo(Req req, String field, String mixed, long tk) throws Exception {
        for (int v = 0; v < 11; v++) {
            try {
                String params = aesDecrypt(field, unmix(mixed, v + 1, v % 2));
                // a wrong key rarely passes the padding check, and then gives no plain text
                if (params.matches("[^\\p{Cntrl}\uFFFD]*=[^\\p{Cntrl}\uFFFD]*")) {
                    req.v = v;
                    req.tk = tk;
                    return params;
                }
            } catch (Exception e) {
                // not this v
            }
        }
        throw new IllegalArgumentException("no key");
    }

    static String mix(String first, String second, int m) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < first.length(); i += m) {
            out.append(first, i, Math.min(i + m, first.length()));
            out.append(second, i, Math.min(i + m, second.length()));
        }
        return out.toString();
    }

    /**
     * The string that {@link #mix} put first (head 0) or second (head 1).
     */
    static String unmix(String mixed, int m, int head) {
        StringBuilder out = new StringBuilder();
        int half = mixed.length() / 2;
        for (int i = 0; i < half; i += m) {
            int run = Math.min(m, half - i);
            int start = 2 * i + head * run;
            out.append(mixed, start, start + run);
        }
        return out.toString();
    }

    static String randomKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            key.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return key.toString();
    }

    String rsaDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, requestKey);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    String rsaEncrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, responseKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesEncrypt(String text, String key) throws Exception {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String base64, String key) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    static String b64(String text) {
        return text == null ? "" : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
