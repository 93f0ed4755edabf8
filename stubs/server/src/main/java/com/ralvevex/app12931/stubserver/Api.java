// The backend replacement (a stand-in for the app's real server): config, account, feed, gallery, events, pages,
// questionnaires and uploads.
package com.ralvevex.app12931.stubserver;

import static com.ralvevex.app12931.stubserver.State.arr;
import static com.ralvevex.app12931.stubserver.State.contains;
import static com.ralvevex.app12931.stubserver.State.num;
import static com.ralvevex.app12931.stubserver.State.obj;
import static com.ralvevex.app12931.stubserver.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ralvevex.app12931.stubserver.StubServer.HttpError;
import com.ralvevex.app12931.stubserver.StubServer.Req;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Api {
    static final int PAGE = 10;
    private final State st;

    Api(StubServer s, State st) {
        this.st = st;
        // ---- AppConfigApi ----
        s.route("PUT", "Client/DeviceToken", false, r -> { JsonObject b = r.obj(); st.deviceTokens.put(gs(b, "deviceId"), gs(b, "fcmToken")); return null; });
        s.route("POST", "Client/Logout", false, r -> { st.deviceTokens.remove(gs(r.obj(), "deviceId")); return null; });
        s.route("GET", "Application/AppConfigV2/{appId}", false, r -> {
            if (r.pi(0) != st.appId()) throw new HttpError(404, "ERROR_APPLICATION_NOT_FOUND");
            JsonObject c = obj(st.seed, "appConfig").deepCopy();
            absoluteIcons(c);
            return c;
        });
        s.route("GET", "AppDetails/AppV2/{appId}", false, r -> {
            JsonObject d = obj(st.seed, "appDetails").deepCopy();
            d.add("dailySchedules", obj(st.seed, "appConfig").get("dailySchedules"));
            absoluteIcons(d);
            return d;
        });
        s.route("PUT", "PushTracker/Location", false, r -> { st.seed.add("lastLocation", r.json()); return null; });
        s.route("GET", "Config/Menu", false, r -> obj(st.seed, "menuConfig"));

        // ---- MyAccountApi, RefreshTokenApi ----
        s.route("POST", "Token", false, r -> {
            Map<String, String> f = r.form();
            JsonObject u = st.userByEmail(f.getOrDefault("username", ""));
            if (u == null || !str(u, "password").equals(f.get("password"))) throw new HttpError(400, "ERROR_WRONG_EMAIL_OR_PASSWORD");
            return st.issueTokens(u.get("id").getAsInt());
        });
        s.route("GET", "Account/ExternalLoginV2", false, r -> st.issueTokens(arr(st.seed, "users").get(0).getAsJsonObject().get("id").getAsInt()));
        s.route("POST", "account/register/{device}", false, r -> {
            Map<String, String> f = r.form();
            String email = f.getOrDefault("email", "").trim();
            if (email.isEmpty() || f.getOrDefault("Password", "").isEmpty()) throw new HttpError(400, "ERROR_INVALID_EMAIL_OR_PASSWORD");
            if (st.userByEmail(email) != null) throw new HttpError(400, "ERROR_USER_ALREADY_EXISTS");
            JsonObject u = new JsonObject();
            int id = st.newId();
            u.addProperty("id", id);
            u.addProperty("email", email);
            u.addProperty("password", f.get("Password"));
            for (String k : new String[]{"firstName", "lastName", "phoneNumber", "imageName", "coverImageName"}) u.addProperty(k, "");
            u.add("accountAddress", new JsonObject());
            u.add("accountSettings", defaultSettings());
            arr(st.seed, "users").add(u);
            return st.issueTokens(id);
        });
        s.route("POST", "account/App/ForgotPassword", false, r -> {
            if (st.userByEmail(gs(r.obj(), "email")) == null) throw new HttpError(400, "ERROR_USER_NOT_FOUND");
            return null;
        });
        s.route("POST", "account/App/RefreshToken", false, r -> {
            Integer id = st.refreshTokens.remove(gs(r.obj(), "refresh_token"));
            if (id == null) throw new HttpError(400, "invalid_grant");
            return st.issueTokens(id);
        });
        s.route("GET", "Client/Profile/{id}", true, r -> {
            JsonObject u = st.user(r.pi(0));
            if (u == null) throw new HttpError(404, "ERROR_USER_NOT_FOUND");
            JsonObject p = publicUser(u);
            JsonObject conv = Chat.between(st, r.user(), r.pi(0));
            p.add("conversation", conv == null ? JsonNull.INSTANCE : Chat.conversation(st, conv, r.user()));
            return p;
        });
        s.route("GET", "Config/Login", false, r -> {
            JsonArray a = arr(st.seed, "loginTypes").deepCopy();
            a.forEach(t -> absoluteIcons(t.getAsJsonObject()));
            return a;
        });
        s.route("GET", "v2/Feed/Profile", true, r -> {
            Integer owner = r.qi("anotherProfileClientId");
            int who = owner == null ? r.user() : owner;
            return page(feed(r.viewer()).stream().filter(p -> num(p, "ownerId") == who).map(p -> post(p, r.viewer())).toList(), "id", r.qi("feedId"), PAGE);
        });
        s.route("GET", "Client/AppProfile", true, r -> account(r.user()));
        s.route("PUT", "Client/AppProfile", true, r -> {
            JsonObject u = st.user(r.user()), b = r.obj();
            for (String k : new String[]{"firstName", "lastName", "phoneNumber", "imageName", "coverImageName", "birthday", "gender", "accountAddress", "accountSettings"}) {
                JsonElement v = g(b, k);
                if (v != null && !v.isJsonNull()) u.add(k, v);
            }
            return account(r.user());
        });
        s.route("GET", "Settings/Device/{device}", false, r -> settings(r));
        s.route("PUT", "Settings/Device/{device}", false, r -> {
            JsonObject b = r.obj(), set = new JsonObject();
            for (String k : new String[]{"currencyId", "language", "showNotifications"}) if (g(b, k) != null) set.add(k, g(b, k));
            st.deviceSettings.put(r.p(0), set);
            if (r.userId != null) st.user(r.userId).add("accountSettings", set);
            return null;
        });
        s.route("PUT", "Client/ContactInfo", true, r -> {
            JsonObject u = st.user(r.user()), b = r.obj();
            for (String k : new String[]{"firstName", "lastName", "phoneNumber", "email"}) if (g(b, k) != null && !g(b, k).isJsonNull()) u.add(k, g(b, k));
            return null;
        });
        s.route("PUT", "Client/ChangePassword", true, r -> {
            JsonObject u = st.user(r.user()), b = r.obj();
            if (!str(u, "password").equals(gs(b, "currentPassword"))) throw new HttpError(400, "ERROR_WRONG_PASSWORD");
            u.addProperty("password", gs(b, "newPassword"));
            return null;
        });

        // ---- FeedApi ----
        s.route("GET", "v2/Feed/App/Pagination", false, r -> page(feed(r.viewer()).stream().map(p -> post(p, r.viewer())).toList(), "id", r.qi("feedId"), PAGE));
        s.route("GET", "Feed/{id}/CommentsPaginated", false, r -> comments(arr(feedPost(r.pi(0)), "comments"), r.qi("commentId"), r.qi("count")));
        s.route("GET", "Feed/{id}/Likes", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement id : arr(feedPost(r.pi(0)), "likes")) {
                JsonObject like = new JsonObject();
                like.add("owner", owner(id.getAsInt()));
                a.add(like);
            }
            return a;
        });
        s.route("POST", "v2/Feed/App", true, r -> {
            JsonObject b = r.obj(), p = new JsonObject();
            p.addProperty("id", st.newId());
            p.addProperty("ownerId", r.user());
            p.addProperty("description", gs(b, "description"));
            p.addProperty("createdOn", System.currentTimeMillis());
            p.addProperty("isFixed", false);
            p.add("attachments", g(b, "attachments") == null || g(b, "attachments").isJsonNull() ? new JsonArray() : sized(g(b, "attachments")));
            if (g(b, "openGraph") != null) p.add("openGraph", g(b, "openGraph"));
            p.add("likes", new JsonArray());
            p.add("comments", new JsonArray());
            arr(st.seed, "feed").add(p);
            return post(p, r.user());
        });
        s.route("POST", "Feed/App/Like", true, r -> { State.toggle(arr(feedPost(gi(r.obj(), "feedId")), "likes"), r.user()); return null; });
        s.route("DELETE", "v2/Feed/Client/{id}", true, r -> {
            JsonObject p = feedPost(r.pi(0));
            if (num(p, "ownerId") != r.user()) throw new HttpError(403, "ERROR_FORBIDDEN");
            arr(st.seed, "feed").remove(p);
            return null;
        });
        s.route("PUT", "v2/Feed/Client", true, r -> {
            JsonObject b = r.obj(), p = feedPost(gi(b, "id"));
            if (num(p, "ownerId") != r.user()) throw new HttpError(403, "ERROR_FORBIDDEN");
            for (String k : new String[]{"description", "attachments", "openGraph"}) if (g(b, k) != null) p.add(k, k.equals("attachments") ? sized(g(b, k)) : g(b, k));
            JsonObject e = new JsonObject();
            e.addProperty("id", p.get("id").getAsInt());
            for (String k : new String[]{"description", "attachments", "openGraph"}) if (p.has(k)) e.add(k, p.get(k));
            return e;
        });
        s.route("POST", "Feed/App/AddReport", true, r -> { JsonObject rep = r.obj(); rep.addProperty("byUser", r.user()); arr(st.seed, "reports").add(rep); return null; });
        s.route("POST", "Feed/App/AddComment", true, r -> {
            JsonObject b = r.obj();
            return addComment(arr(feedPost(gi(b, "feedId")), "comments"), gs(b, "text"), r.user());
        });
        s.route("PUT", "Comment", true, r -> { JsonObject b = r.obj(); ownComment(gi(b, "id"), r.user()).addProperty("text", gs(b, "text")); return null; });
        s.route("DELETE", "Feed/App/DeleteComment/{id}", true, r -> { deleteComment(r.pi(0), r.user()); return null; });

        // ---- FeedbackApi, AddonApi ----
        s.route("GET", "Feedback/App/{type}", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement q : arr(st.seed, "questionnaires")) if (num(q.getAsJsonObject(), "target") == r.pi(0)) {
                JsonObject o = q.getAsJsonObject().deepCopy();
                o.remove("target");
                a.add(o);
            }
            return a;
        });
        s.route("POST", "Answer/Create", false, r -> { arr(st.seed, "answers").add(r.json()); return null; });
        s.route("GET", "AppPage/Config", false, r -> {
            for (JsonElement e : arr(st.seed, "pages")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "id") != r.qi("pageId")) continue;
                JsonObject out = p.deepCopy();
                out.remove("id");
                arr(out, "tabs").forEach(t -> t.getAsJsonObject().remove("sections"));
                return out;
            }
            throw new HttpError(404, "ERROR_NOT_FOUND");
        });
        s.route("GET", "AppPage/Sections", false, r -> {
            for (JsonElement p : arr(st.seed, "pages"))
                for (JsonElement t : arr(p.getAsJsonObject(), "tabs"))
                    if (num(t.getAsJsonObject(), "id") == r.qi("tabId")) return page(objects(arr(t.getAsJsonObject(), "sections")), "id", r.qi("lastSectionId"), PAGE);
            throw new HttpError(404, "ERROR_NOT_FOUND");
        });
        s.route("POST", "AppPage/Email", false, r -> { arr(st.seed, "pageEmails").add(r.json()); return null; });

        // ---- FileApi ----
        s.route("POST", "Upload", true, r -> upload(s, r, "images"));
        s.route("POST", "Upload/File", true, r -> upload(s, r, "files"));
        s.route("POST", "Upload/Sound", true, r -> upload(s, r, "sounds"));
        s.route("POST", "Upload/Video", true, r -> upload(s, r, "videos"));

        // ---- GalleryApi ----
        s.route("GET", "v2/Album", false, r -> {
            List<JsonObject> albums = new ArrayList<>();
            for (JsonObject a : objects(arr(st.seed, "albums"))) {
                JsonObject o = a.deepCopy();
                o.remove("files");
                o.addProperty("itemsCount", arr(a, "files").size());
                albums.add(o);
            }
            return page(albums, "id", r.qi("id"), count(r, PAGE));
        });
        s.route("GET", "v2/AlbumFiles", false, r -> page(albumFiles(r.qi("albumId"), r.viewer()), "id", r.qi("id"), count(r, PAGE)));
        s.route("GET", "AlbumFiles/All", false, r -> page(albumFiles(null, r.viewer()), "id", r.qi("id"), count(r, PAGE)));
        s.route("GET", "AlbumFile/Comments/{id}", false, r -> comments(arr(albumFile(r.pi(0)), "comments"), r.qi("id"), r.qi("count")));
        s.route("DELETE", "AlbumFileComment/{id}", true, r -> { deleteComment(r.pi(0), r.user()); return null; });
        s.route("PUT", "AlbumFileComment", true, r -> { JsonObject b = r.obj(); ownComment(gi(b, "id"), r.user()).addProperty("text", gs(b, "text")); return null; });
        s.route("POST", "AlbumFileComment", true, r -> {
            JsonObject b = r.obj();
            return addComment(arr(albumFile(gi(b, "albumFileId")), "comments"), gs(b, "text"), r.user());
        });
        s.route("POST", "AlbumFiles/Like", true, r -> { State.toggle(arr(albumFile(gi(r.obj(), "itemId")), "likes"), r.user()); return null; });
        s.route("POST", "AlbumFiles/IncrementAmountOfShares/{id}", false, r -> { JsonObject f = albumFile(r.pi(0)); f.addProperty("shares", num(f, "shares") + 1); return null; });

        // ---- EventApi ----
        s.route("GET", "AppEvent/{id}", false, r -> event(findEvent(r.pi(0)), r.viewer()));
        s.route("GET", "AppEvent", false, r -> page(events().stream().map(e -> event(e, r.viewer())).toList(), "id", r.qi("appEventId"), PAGE));
        s.route("GET", "AppEvent/ByMonthDay", true, r -> {
            LocalDate first = day(r.ql("dateStamp")).withDayOfMonth(1);
            JsonArray a = new JsonArray();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                JsonObject item = new JsonObject();
                item.addProperty("day", d.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
                LocalDate dd = d;
                item.addProperty("isEventsExists", events().stream().anyMatch(e -> onDay(e, dd)));
                a.add(item);
            }
            return a;
        });
        s.route("GET", "AppEvent/ByDate", true, r -> {
            LocalDate d = day(r.ql("dateStamp"));
            return State.list(events().stream().filter(e -> onDay(e, d)).map(e -> event(e, r.viewer())).toList());
        });
        s.route("GET", "AppEvent/{id}/Subscribe", true, r -> { JsonArray a = arr(findEvent(r.pi(0)), "subscribers"); if (!contains(a, r.user())) a.add(r.user()); return null; });
        s.route("GET", "AppEvent/{id}/Unsubscribe", true, r -> { JsonArray a = arr(findEvent(r.pi(0)), "subscribers"); if (contains(a, r.user())) State.toggle(a, r.user()); return null; });
    }

    // ---- request field lookup: camelCase, snake_case or another case all match ----

    static JsonElement g(JsonObject o, String name) {
        if (o.has(name)) return o.get(name);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().replace("_", "").equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    static String gs(JsonObject o, String name) { JsonElement e = g(o, name); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    static Integer gi(JsonObject o, String name) { JsonElement e = g(o, name); return e == null || e.isJsonNull() ? null : e.getAsInt(); }

    static List<JsonObject> objects(JsonArray a) { List<JsonObject> l = new ArrayList<>(); a.forEach(e -> l.add(e.getAsJsonObject())); return l; }

    static int count(Req r, int def) { Integer c = r.qi("count"); return c == null || c <= 0 ? def : c; }

    /** PaginationResponse: the items after the one whose id is the cursor (the last one the app has). */
    static JsonObject page(List<JsonObject> items, String idKey, Integer cursor, int size) {
        int from = 0;
        if (cursor != null) for (int i = 0; i < items.size(); i++) if (num(items.get(i), idKey) == cursor) from = i + 1;
        int to = Math.min(items.size(), from + size);
        JsonObject o = new JsonObject();
        o.add("data", State.list(items.subList(from, to)));
        o.addProperty("isLast", to >= items.size());
        return o;
    }

    // ---- people ----

    /** A post, comment or like owner: 0 is the app itself (posts from the shop), others are clients. */
    JsonObject owner(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("userName", st.fullName(id));
        o.addProperty("imageName", id == State.ADMIN ? str(obj(st.seed, "appDetails"), "imageIconName") : st.image(id));
        o.addProperty("memberType", id == State.ADMIN ? "0" : "1");
        return o;
    }

    JsonObject publicUser(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "firstName", "lastName", "imageName"}) p.add(k, u.get(k));
        return p;
    }

    /** Account and AppProfile share Client/AppProfile, so the answer carries both shapes. */
    JsonObject account(int userId) {
        JsonObject a = st.user(userId).deepCopy();
        a.remove("password");
        a.addProperty("fullName", st.fullName(userId));
        a.addProperty("backgroundImage", str(a, "coverImageName"));
        a.add("address", a.get("accountAddress"));
        a.addProperty("amountOfFeeds", objects(arr(st.seed, "feed")).stream().filter(p -> num(p, "ownerId") == userId).count());
        a.addProperty("amountOfPurchases", st.purchases.stream().filter(p -> num(p, "userId") == userId).count());
        a.addProperty("amountOfBookings", st.bookings.stream().filter(b -> num(b, "userId") == userId).count());
        a.addProperty("amountOfWishes", st.wishes.stream().filter(w -> num(w, "userId") == userId).count());
        return a;
    }

    private JsonObject settings(Req r) {
        JsonObject set = st.deviceSettings.get(r.p(0));
        if (set == null && r.userId != null) set = st.user(r.userId).getAsJsonObject("accountSettings");
        return set == null ? defaultSettings() : set;
    }

    private static JsonObject defaultSettings() {
        JsonObject set = new JsonObject(), lang = new JsonObject();
        set.addProperty("currencyId", 1);
        lang.addProperty("languageShortName", "en");
        lang.addProperty("languageFullName", "English");
        set.add("language", lang);
        set.addProperty("showNotifications", true);
        return set;
    }

    /** iconPath is used as an absolute URL by the app; the seed keeps it relative to the server. */
    private void absoluteIcons(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::absoluteIcons);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            if (en.getKey().equals("iconPath") && !en.getValue().getAsString().startsWith("http")) en.setValue(new com.google.gson.JsonPrimitive(st.url + en.getValue().getAsString()));
            else absoluteIcons(en.getValue());
        }
    }

    // ---- feed ----

    /** Pinned posts first, then newest first. */
    private List<JsonObject> feed(int viewer) {
        List<JsonObject> posts = new ArrayList<>(objects(arr(st.seed, "feed")));
        posts.sort(Comparator.comparing((JsonObject p) -> !p.get("isFixed").getAsBoolean()).thenComparing(p -> -num(p, "createdOn")));
        return posts;
    }

    private JsonObject feedPost(int id) {
        for (JsonObject p : objects(arr(st.seed, "feed"))) if (num(p, "id") == id) return p;
        throw new HttpError(404, "ERROR_FEED_NOT_FOUND");
    }

    JsonObject post(JsonObject p, int viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "description", "createdOn", "isFixed", "attachments", "openGraph", "booking", "couponFeed"}) if (p.has(k)) o.add(k, p.get(k));
        o.add("feedOwner", owner((int) num(p, "ownerId")));
        o.addProperty("isLiked", contains(arr(p, "likes"), viewer));
        o.addProperty("likesCount", arr(p, "likes").size());
        o.addProperty("commentsCount", arr(p, "comments").size());
        if (p.has("productId")) o.add("productModel", Commerce.product(st, (int) num(p, "productId"), viewer));
        if (p.has("eventId")) o.add("eventModel", event(findEvent((int) num(p, "eventId")), viewer));
        return o;
    }

    // ---- comments (feed and gallery share them; ids are unique across both) ----

    private JsonObject comments(JsonArray all, Integer cursor, Integer count) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objects(all)) list.add(comment(c));
        list.sort(Comparator.comparing(c -> -num(c, "createdOn")));
        return page(list, "id", cursor, count == null || count <= 0 ? 20 : count);
    }

    private JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "text", "createdOn"}) o.add(k, c.get(k));
        o.add("commentOwner", owner((int) num(c, "ownerId")));
        return o;
    }

    private JsonObject addComment(JsonArray to, String text, int userId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", st.newId());
        c.addProperty("ownerId", userId);
        c.addProperty("text", text);
        c.addProperty("createdOn", System.currentTimeMillis());
        to.add(c);
        return comment(c);
    }

    private List<JsonArray> commentLists() {
        List<JsonArray> lists = new ArrayList<>();
        objects(arr(st.seed, "feed")).forEach(p -> lists.add(arr(p, "comments")));
        objects(arr(st.seed, "albums")).forEach(a -> objects(arr(a, "files")).forEach(f -> lists.add(arr(f, "comments"))));
        return lists;
    }

    private JsonObject ownComment(int id, int userId) {
        for (JsonArray l : commentLists())
            for (JsonObject c : objects(l))
                if (num(c, "id") == id) {
                    if (num(c, "ownerId") != userId) throw new HttpError(403, "ERROR_FORBIDDEN");
                    return c;
                }
        throw new HttpError(404, "ERROR_COMMENT_NOT_FOUND");
    }

    private void deleteComment(int id, int userId) {
        JsonObject c = ownComment(id, userId);
        commentLists().forEach(l -> l.remove(c));
    }

    // ---- gallery ----

    private JsonObject albumFile(int id) {
        for (JsonObject a : objects(arr(st.seed, "albums"))) for (JsonObject f : objects(arr(a, "files"))) if (num(f, "id") == id) return f;
        throw new HttpError(404, "ERROR_NOT_FOUND");
    }

    private List<JsonObject> albumFiles(Integer albumId, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : objects(arr(st.seed, "albums"))) {
            if (albumId != null && num(a, "id") != albumId) continue;
            for (JsonObject f : objects(arr(a, "files"))) {
                JsonObject o = f.deepCopy();
                o.remove("likes");
                o.remove("comments");
                o.remove("shares");
                o.addProperty("isLiked", contains(arr(f, "likes"), viewer));
                o.addProperty("amountOfLikes", arr(f, "likes").size());
                o.addProperty("amountOfComments", arr(f, "comments").size());
                out.add(o);
            }
        }
        return out;
    }

    // ---- events ----

    private List<JsonObject> events() {
        List<JsonObject> l = new ArrayList<>(objects(arr(st.seed, "events")));
        l.sort(Comparator.comparing(e -> num(e, "startDate")));
        return l;
    }

    private JsonObject findEvent(int id) {
        for (JsonObject e : objects(arr(st.seed, "events"))) if (num(e, "id") == id) return e;
        throw new HttpError(404, "ERROR_EVENT_NOT_FOUND");
    }

    private JsonObject event(JsonObject e, int viewer) {
        JsonObject o = e.deepCopy();
        o.remove("subscribers");
        boolean subscribed = contains(arr(e, "subscribers"), viewer);
        o.addProperty("isSubscribed", subscribed);
        o.addProperty("canSubscribe", e.get("canSubscribe").getAsBoolean() && !subscribed); // the app flips the two together
        return o;
    }

    private static LocalDate day(Long ms) { return Instant.ofEpochMilli(ms == null ? System.currentTimeMillis() : ms).atZone(ZoneOffset.UTC).toLocalDate(); }

    private static boolean onDay(JsonObject e, LocalDate d) {
        return !day(num(e, "startDate")).isAfter(d) && !day(num(e, "endDate")).isBefore(d);
    }

    // ---- uploads: multipart/form-data with one part ----

    private JsonArray upload(StubServer s, Req r, String category) {
        String type = r.contentType == null ? "" : r.contentType;
        int bi = type.indexOf("boundary=");
        if (bi < 0) throw new HttpError(400, "ERROR_NO_FILE");
        byte[] boundary = ("--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int start = indexOf(b, boundary, 0);
        int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = indexOf(b, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headEnd);
        if (start < 0 || headEnd < 0 || end < 0) throw new HttpError(400, "ERROR_NO_FILE");
        String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
        String original = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
        if (original.equals(head)) original = "file";
        String name = UUID.randomUUID().toString().substring(0, 8) + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, end);
        s.storeUpload(category + "/" + name, data);
        JsonObject f = new JsonObject();
        f.addProperty("fileName", name);
        String thumb = category.equals("images") ? name : name.replaceAll("\\.[^.]*$", "") + "_thumb.png";
        f.addProperty("thumbnail", thumb);
        f.addProperty("displayName", original);
        JsonArray a = new JsonArray();
        a.add(f);
        return a;
    }

    /** Gives each uploaded image or video of a post the size read from its file, as the app expects. */
    private JsonElement sized(JsonElement attachments) {
        if (attachments.isJsonArray()) for (JsonElement e : attachments.getAsJsonArray()) {
            if (!e.isJsonObject() || e.getAsJsonObject().has("mediaSize")) continue;
            JsonObject a = e.getAsJsonObject();
            boolean video = str(a, "type").equals("1");
            byte[] data = st.uploads.get((video ? "videos/" : "images/") + str(a, "fileName"));
            int[] size = data == null ? null : video ? videoSize(data) : imageSize(data);
            if (size == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("width", size[0]);
            m.addProperty("height", size[1]);
            a.add("mediaSize", m);
        }
        return attachments;
    }

    private static int[] imageSize(byte[] data) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            return img == null ? null : new int[]{img.getWidth(), img.getHeight()};
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** An MP4's picture size: the width and height (16.16) that end its first track header (tkhd) with a picture. */
    private static int[] videoSize(byte[] data) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data);
        byte[] tkhd = "tkhd".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(data, tkhd, 4); i >= 0; i = indexOf(data, tkhd, i + 4)) {
            int end = i - 4 + b.getInt(i - 4);
            if (end > i + 8 && end <= data.length && b.getInt(end - 8) >>> 16 > 0) return new int[]{b.getInt(end - 8) >>> 16, b.getInt(end - 4) >>> 16};
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
