// The backend replacement (a stand-in for the app's real server): HTTP plumbing, media, web login, payment pages.
package com.ralvevex.app12931.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Serves, under one base URL: the REST paths of the app's Retrofit interfaces, media under uploads/, the chat hub
 * under signalr/, the web social login under account/externalLogin and payment pages under payment/.
 * The app is pointed at it with the system property app.server = url().
 */
public final class StubServer {
    static final String PAY_MARK = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/";
    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    private final List<Route> routes = new ArrayList<>();
    private final State state;
    private final Chat chat;

    interface Handler { Object handle(Req r); }

    private record Route(String method, Pattern pattern, boolean auth, Handler handler) { }

    /** An answer with a status other than 200; its body is the error JSON the app's error parsing reads. */
    static final class HttpError extends RuntimeException {
        final int code;
        HttpError(int code, String key) { super(key); this.code = code; }
    }

    /** One REST call: path parameters, query, body, and the caller when the token was good. */
    static final class Req {
        final String method;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        final Integer userId;

        Req(String method, Map<String, String> query, byte[] body, String contentType, Integer userId) {
            this.method = method; this.query = query; this.body = body; this.contentType = contentType; this.userId = userId;
        }

        String p(int i) { return params.get(i); }
        int pi(int i) { return Integer.parseInt(params.get(i)); }
        Integer qi(String k) { String v = query.get(k); return v == null || v.isEmpty() ? null : Integer.valueOf(v); }
        Long ql(String k) { String v = query.get(k); return v == null || v.isEmpty() ? null : Long.valueOf(v); }
        JsonElement json() { return body.length == 0 ? JsonNull.INSTANCE : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)); }
        JsonObject obj() { JsonElement e = json(); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
        Map<String, String> form() { return parseQuery(new String(body, StandardCharsets.UTF_8)); }
        int user() { if (userId == null) throw new HttpError(401, "ERROR_UNAUTHORIZED"); return userId; }
        int viewer() { return userId == null ? -1 : userId; }
    }

    private StubServer(int port, Consumer<State> seedMutator) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        state = new State();
        state.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        if (seedMutator != null) seedMutator.accept(state);
        chat = new Chat(this, state);
        new Api(this, state);
        new Commerce(this, state);
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static StubServer start(int port) { return start(port, null); }

    /** seedMutator picks a seed variant before the first call, e.g. {@code s -> s.setMenuType("SUBSTANCE")}. */
    public static StubServer start(int port, Consumer<State> seedMutator) {
        try {
            return new StubServer(port, seedMutator);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return state.url; }

    public State state() { return state; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.url());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    /** A REST route: the path as in the Retrofit annotation, with {name} for a path parameter. */
    void route(String method, String path, boolean auth, Handler handler) {
        String regex = path.replaceAll("\\{[^}]+}", "([^/]*)");
        Route route = new Route(method, Pattern.compile(regex, Pattern.CASE_INSENSITIVE), auth, handler);
        // Fixed paths first: AppEvent/ByDate before AppEvent/{eventId}, Purchase/MyPurchases before Purchase/{purchaseId}.
        int params = path.split("\\{", -1).length, at = routes.size();
        while (at > 0 && routes.get(at - 1).pattern.pattern().split("\\(", -1).length > params) at--;
        routes.add(at, route);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath().substring(1);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String lower = path.toLowerCase();
            if (lower.startsWith("uploads/")) media(ex, path.substring(8));
            else if (lower.startsWith("signalr/")) chat.hub(ex, path.replaceFirst("(?i)^(signalr/)+", ""), query);
            else if (lower.startsWith("account/externallogin") && !lower.startsWith("account/externalloginv2")) socialLogin(ex, query);
            else if (lower.startsWith("payment/")) payment(ex, path);
            else rest(ex, path, query, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rest(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        Integer userId = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            String[] parts = auth.trim().split("\\s+");
            if (parts.length == 2 && parts[0].equalsIgnoreCase("bearer")) userId = state.accessTokens.get(parts[1]);
        }
        try {
            if (state.isStopped()) throw new HttpError(403, "ERROR_APPLICATION_IS_STOPPED");
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(method) || !m.matches()) continue;
                Req req = new Req(method, query, body, ex.getRequestHeaders().getFirst("Content-Type"), userId);
                for (int i = 1; i <= m.groupCount(); i++) req.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
                if (route.auth) req.user();
                Object result;
                synchronized (state) {
                    result = route.handler.handle(req);
                }
                send(ex, 200, "application/json", json(result));
                return;
            }
            throw new HttpError(404, "ERROR_NOT_FOUND");
        } catch (HttpError e) {
            send(ex, e.code, "application/json", error(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", error("ERROR_AN_INTERNAL_SERVER_ERROR"));
        }
    }

    /** The error body: RetrofitException reads the server's error key under "message". */
    private static byte[] error(String key) {
        JsonObject o = new JsonObject();
        o.addProperty("message", key);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] json(Object result) {
        if (result == null) return new byte[0];
        return GSON.toJson(result instanceof JsonElement je ? je : GSON.toJsonTree(result)).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/html", ("<a href=\"" + location + "\">continue</a>").getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- media: uploads/{images,sounds,files,videos}/<name> ----

    private void media(HttpExchange ex, String key) throws IOException {
        key = URLDecoder.decode(key, StandardCharsets.UTF_8);
        byte[] data = state.uploads.get(key);
        String type = "application/octet-stream";
        if (data == null && key.startsWith("images/")) data = placeholderPng(key);
        else if (data == null && key.startsWith("files/") && key.endsWith(".pdf")) data = PDF.getBytes(StandardCharsets.US_ASCII);
        if (key.endsWith(".png")) type = "image/png";
        else if (key.endsWith(".jpg") || key.endsWith(".jpeg")) type = "image/jpeg";
        else if (key.endsWith(".pdf")) type = "application/pdf";
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, data);
    }

    /** A small PNG of one colour taken from the name, standing for any seeded image. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";

    /** Stores an uploaded file (Upload* endpoints) under its media key, e.g. "images/ab12_photo.png". */
    void storeUpload(String key, byte[] data) { state.uploads.put(key, data); }

    // ---- web social login and payment pages ----

    /** Logs in as the first seed user and sends the browser to redirectUrl with the tokens in the fragment. */
    private void socialLogin(HttpExchange ex, Map<String, String> query) throws IOException {
        String redirectUrl = query.getOrDefault("redirectUrl", "http://sociallogin.example/");
        int userId = State.arr(state.seed, "users").get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject t = state.issueTokens(userId);
        redirect(ex, redirectUrl + "#access_token=" + t.get("access_token").getAsString() + "&refresh_token=" + t.get("refresh_token").getAsString()
                + "&token_type=bearer");
    }

    /**
     * payment/{shop|booking}/{id}: the provider's page. Unpaid (the default) it goes on to the fail URL; a test that
     * sets State.paid gets the success URL. The marker pages themselves are plain text.
     */
    private void payment(HttpExchange ex, String path) throws IOException {
        if (path.contains(PAY_MARK)) {
            send(ex, 200, "text/html", ("<html><body>" + path.substring(path.lastIndexOf('/') + 1) + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        redirect(ex, state.url + "payment/" + PAY_MARK + (state.paid ? "success" : "fail") + "?order=" + path.substring(8));
    }
}
