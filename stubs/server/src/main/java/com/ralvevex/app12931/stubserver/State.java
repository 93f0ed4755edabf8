// The backend replacement (a stand-in for the app's real server): its in-memory state, seeded from seed.json.
package com.ralvevex.app12931.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server knows. The seed parts stay JsonObjects (names and enum values as the app's models read them) and are
 * changed in place; the lists below hold what the app creates. Public setters are for tests that pick a seed
 * variant or play the payment provider.
 */
public final class State {
    public static final int ADMIN = 0;
    private static final Pattern DAY = Pattern.compile("@day([+-]\\d+) (\\d\\d):(\\d\\d)");

    public final JsonObject seed;
    /** Set by test code only: the payment pages then report success instead of failure. */
    public volatile boolean paid;
    String url = "";
    int nextId = 1000;
    final Map<String, Integer> accessTokens = new ConcurrentHashMap<>();
    final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    final List<JsonObject> purchases = new ArrayList<>(), bookings = new ArrayList<>(), wishes = new ArrayList<>();
    final List<JsonObject> conversations = new ArrayList<>(), messages = new ArrayList<>(), received = new ArrayList<>();
    final Map<String, JsonObject> deviceSettings = new ConcurrentHashMap<>();
    final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, Conn> connections = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A chat hub connection: its user and the pushes waiting for the next poll. */
    static final class Conn {
        final int userId;
        final LinkedBlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();
        Conn(int userId) { this.userId = userId; }
    }

    State() {
        try (InputStreamReader in = new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = resolveDays(new JsonParser().parse(in)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        if (seed.has("conversations")) seed.getAsJsonArray("conversations").forEach(c -> conversations.add(c.getAsJsonObject()));
        if (seed.has("messages")) seed.getAsJsonArray("messages").forEach(m -> messages.add(m.getAsJsonObject()));
    }

    // ---- seed variants and switches (tests) ----

    /** ESSENTIAL, SUBSTANCE or VIOLET_DREAMS (sent as the app's MenuType values "0", "1", "2"). */
    public void setMenuType(String menuType) { obj(seed, "menuConfig").addProperty("menuType", String.valueOf(List.of("ESSENTIAL", "SUBSTANCE", "VIOLET_DREAMS").indexOf(menuType))); }

    public void setEmptyMenu() { obj(seed, "menuConfig").add("navigationItems", new JsonArray()); }

    public void setStopped(boolean stopped) { seed.addProperty("stopped", stopped); }

    public void setPrivateApp(boolean privateApp) { obj(seed, "appConfig").addProperty("isPrivateApp", privateApp); }

    public void setPaid(boolean paid) { this.paid = paid; }

    /** Ends the sessions as time does: the access tokens stop working, and the refresh tokens too when asked. */
    public void expireTokens(boolean refreshTokensToo) {
        accessTokens.clear();
        if (refreshTokensToo) refreshTokens.clear();
    }

    public boolean isStopped() { return seed.get("stopped").getAsBoolean(); }

    public int appId() { return seed.get("appId").getAsInt(); }

    /** The seed object as the server keeps it (e.g. "appConfig", "feed"); changes show in later answers. */
    public JsonObject seedPart(String name) { return obj(seed, name); }

    // ---- tokens ----

    synchronized JsonObject issueTokens(int userId) {
        String access = token(), refresh = token();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    /** URL-safe, since the chat client appends it to its URLs as it is. */
    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    synchronized int newId() { return nextId++; }

    // ---- users ----

    JsonObject user(int id) {
        for (JsonElement u : arr(seed, "users")) if (u.getAsJsonObject().get("id").getAsInt() == id) return u.getAsJsonObject();
        return null;
    }

    JsonObject userByEmail(String email) {
        for (JsonElement u : arr(seed, "users")) if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return u.getAsJsonObject();
        return null;
    }

    String fullName(int id) {
        if (id == ADMIN) return str(obj(seed, "appDetails"), "name");
        JsonObject u = user(id);
        return u == null ? "" : (str(u, "firstName") + " " + str(u, "lastName")).trim();
    }

    String image(int id) {
        JsonObject u = id == ADMIN ? obj(seed, "admin") : user(id);
        return u == null ? "" : str(u, "imageName");
    }

    /** The id that chat uses for the shop side, whose member type is ADMIN ("0"). */
    int adminChatId() { return obj(seed, "admin").get("id").getAsInt(); }

    // ---- JSON helpers ----

    static JsonObject obj(JsonObject o, String k) { return o.getAsJsonObject(k); }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    static long num(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsLong(); }

    static JsonArray list(Iterable<? extends JsonElement> items) { JsonArray a = new JsonArray(); items.forEach(a::add); return a; }

    static boolean contains(JsonArray a, int id) { for (JsonElement e : a) if (e.getAsInt() == id) return true; return false; }

    static void toggle(JsonArray a, int id) {
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsInt() == id) { a.remove(i); return; }
        a.add(id);
    }

    /** Today's midnight (UTC) plus N days and a time of day, in epoch ms: the app reads dates as UTC wall clock. */
    private static JsonElement resolveDays(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> en.setValue(resolveDays(en.getValue())));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, resolveDays(a.get(i))); }
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DAY.matcher(e.getAsString());
            if (m.matches()) {
                long day = LocalDate.now(ZoneOffset.UTC).plusDays(Long.parseLong(m.group(1))).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
                return new JsonPrimitive(day + (Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 60_000);
            }
        }
        return e == null ? JsonNull.INSTANCE : e;
    }
}
