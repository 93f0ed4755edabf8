// The backend replacement (a stand-in for the app's real server): chat over REST and the chat hub that pushes
// addMessage, IsTyping and Seen to connected clients (plain long polling, see signalr/connect and signalr/poll).
package com.ralvevex.app12931.stubserver;

import static com.ralvevex.app12931.stubserver.Api.g;
import static com.ralvevex.app12931.stubserver.Api.gi;
import static com.ralvevex.app12931.stubserver.Api.gs;
import static com.ralvevex.app12931.stubserver.Api.objects;
import static com.ralvevex.app12931.stubserver.Api.page;
import static com.ralvevex.app12931.stubserver.State.arr;
import static com.ralvevex.app12931.stubserver.State.num;
import static com.ralvevex.app12931.stubserver.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ralvevex.app12931.stubserver.StubServer.HttpError;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class Chat {
    /** ChatConversationModel.Type values: CLIENT_TO_ADMIN, CLIENT_TO_CLIENT. */
    private static final String ADMIN_TYPE = "0", CLIENT_TYPE = "1";
    private final State st;

    Chat(StubServer s, State st) {
        this.st = st;
        s.route("GET", "Chat/App", true, r -> {
            List<JsonObject> mine = new ArrayList<>(mine(r.user()));
            mine.sort(Comparator.comparing(c -> -lastTime(st, c)));
            return State.list(mine.stream().map(c -> conversation(st, c, r.user())).toList());
        });
        s.route("GET", "v2/Chat/App", true, r -> {
            String search = r.query.getOrDefault("search", "").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            List<JsonObject> mine = new ArrayList<>(mine(r.user()));
            mine.sort(Comparator.comparing(c -> -lastTime(st, c)));
            for (JsonObject c : mine) {
                String names = String.join(" ", ids(c).stream().filter(m -> m != r.user()).map(m -> name(st, m)).toList());
                if (names.toLowerCase().contains(search)) found.add(conversation(st, c, r.user()));
            }
            return page(found, "id", r.qi("conversationId"), Api.count(r, 20));
        });
        s.route("GET", "Chat/App/Support", true, r -> conversation(st, adminConversation(r.user()), r.user()));
        s.route("GET", "v2/Chat/App/{id}", true, r -> {
            JsonObject c = member(r.p(0), r.user());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : st.messages) if (str(m, "conversationId").equals(str(c, "id"))) list.add(message(st, m, r.user()));
            list.sort(Comparator.comparing(m -> -num(m, "id")));
            return page(list, "id", r.qi("messageId"), 20);
        });
        s.route("GET", "v2/Chat/App/Search", true, r -> {
            String search = r.query.getOrDefault("search", "").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : objects(arr(st.seed, "users"))) {
                int id = u.get("id").getAsInt();
                if (id == r.user() || between(st, r.user(), id) != null || !name(st, id).toLowerCase().contains(search)) continue;
                JsonObject user = chatMember(st, id);
                user.remove("memberType");
                found.add(user);
            }
            return page(found, "id", r.qi("clientId"), Api.count(r, 20));
        });
        s.route("POST", "Chat/App", true, r -> send(r.obj(), r.user()));
        s.route("PUT", "Chat/App", true, r -> {
            JsonObject b = r.obj(), m = own(gi(b, "id"), r.user());
            m.addProperty("body", gs(b, "body"));
            return message(st, m, r.user());
        });
        s.route("DELETE", "Chat/App", true, r -> {
            JsonObject m = own(r.qi("messageId"), r.user());
            st.messages.remove(m);
            return message(st, m, r.user());
        });
        s.route("PUT", "Chat/Seen", true, r -> {
            JsonObject b = r.obj(), c = member(gs(b, "conversationId"), r.user());
            int upTo = gi(b, "messageId") == null ? Integer.MAX_VALUE : gi(b, "messageId");
            for (JsonObject m : st.messages)
                if (str(m, "conversationId").equals(str(c, "id")) && num(m, "ownerId") != r.user() && num(m, "id") <= upTo) m.addProperty("status", "1");
            JsonObject seen = new JsonObject();
            seen.addProperty("conversationId", str(c, "id"));
            seen.addProperty("messageId", upTo);
            pushOthers(c, r.user(), "Seen", seen);
            return null;
        });
        s.route("PUT", "Chat/IsTyping", true, r -> {
            JsonObject c = member(gs(r.obj(), "conversationId"), r.user()), typing = new JsonObject();
            typing.addProperty("conversationId", str(c, "id"));
            pushOthers(c, r.user(), "IsTyping", typing);
            return null;
        });
    }

    // ---- hub: signalr/connect?bearer_token=..., signalr/poll?connectionId=..., signalr/abort?connectionId=... ----

    void hub(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String op = path.replaceAll("[/?].*", "").toLowerCase();
        if (op.equals("connect")) {
            Integer userId = st.accessTokens.get(query.getOrDefault("bearer_token", ""));
            if (userId == null) { StubServer.send(ex, 401, "application/json", "{\"message\":\"ERROR_UNAUTHORIZED\"}".getBytes(StandardCharsets.UTF_8)); return; }
            String id = UUID.randomUUID().toString();
            st.connections.put(id, new State.Conn(userId));
            StubServer.send(ex, 200, "application/json", ("{\"connectionId\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        State.Conn conn = st.connections.get(query.getOrDefault("connectionId", ""));
        if (conn == null || !(op.equals("poll") || op.equals("abort"))) { StubServer.send(ex, 404, "text/plain", "unknown connection".getBytes(StandardCharsets.UTF_8)); return; }
        JsonArray out = new JsonArray();
        if (op.equals("abort")) st.connections.remove(query.get("connectionId"));
        else {
            try {
                JsonObject first = conn.queue.poll(5, TimeUnit.SECONDS);
                if (first != null) {
                    List<JsonObject> rest = new ArrayList<>();
                    conn.queue.drainTo(rest);
                    out.add(first);
                    rest.forEach(out::add);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        StubServer.send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void push(int userId, String method, JsonObject payload) {
        JsonObject call = new JsonObject();
        call.addProperty("method", method);
        JsonArray args = new JsonArray();
        args.add(payload);
        call.add("args", args);
        for (State.Conn c : st.connections.values()) if (c.userId == userId) c.queue.add(call.deepCopy());
    }

    private void pushOthers(JsonObject conv, int from, String method, JsonObject payload) {
        for (JsonElement m : arr(conv, "memberIds")) if (m.getAsInt() != from) push(m.getAsInt(), method, payload);
    }

    // ---- conversations and messages ----

    /** Stores a message (creating its conversation for a first message) and pushes it to every member. */
    private JsonObject send(JsonObject b, int from) {
        String convId = gs(b, "conversationId");
        JsonObject conv;
        if (!convId.isEmpty()) conv = member(convId, from);
        else {
            Integer to = null;
            JsonElement members = g(b, "members");
            if (members != null && members.isJsonArray())
                for (JsonElement m : members.getAsJsonArray()) {
                    JsonObject mo = m.getAsJsonObject();
                    if (!gs(mo, "memberType").equals("0") && gi(mo, "id") != null && gi(mo, "id") != from) to = gi(mo, "id");
                }
            if (to == null) conv = adminConversation(from);
            else {
                if (st.user(to) == null) throw new HttpError(404, "ERROR_USER_NOT_FOUND");
                conv = between(st, from, to);
                if (conv == null) conv = newConversation(CLIENT_TYPE, from, to);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", st.newId());
        m.addProperty("conversationId", str(conv, "id"));
        m.addProperty("ownerId", from);
        m.addProperty("body", gs(b, "body"));
        m.addProperty("createdOn", System.currentTimeMillis());
        m.addProperty("randomId", gs(b, "randomId"));
        JsonElement location = g(b, "location");
        boolean hasLocation = location != null && location.isJsonObject();
        m.add("location", hasLocation ? location : JsonNull.INSTANCE);
        m.addProperty("type", hasLocation ? "1" : "0");
        JsonElement attachments = g(b, "attachments");
        m.add("attachments", attachments != null && attachments.isJsonArray() ? attachments : new JsonArray());
        m.addProperty("status", "0");
        st.messages.add(m);
        for (JsonElement member : arr(conv, "memberIds")) push(member.getAsInt(), "addMessage", message(st, m, member.getAsInt()));
        return message(st, m, from);
    }

    private static List<Integer> ids(JsonObject conv) {
        List<Integer> ids = new ArrayList<>();
        arr(conv, "memberIds").forEach(m -> ids.add(m.getAsInt()));
        return ids;
    }

    private List<JsonObject> mine(int userId) {
        return st.conversations.stream().filter(c -> State.contains(arr(c, "memberIds"), userId)).toList();
    }

    private JsonObject member(String convId, int userId) {
        for (JsonObject c : mine(userId)) if (str(c, "id").equals(convId)) return c;
        throw new HttpError(404, "ERROR_CONVERSATION_NOT_FOUND");
    }

    private JsonObject own(Integer messageId, int userId) {
        for (JsonObject m : st.messages) if (messageId != null && num(m, "id") == messageId && num(m, "ownerId") == userId) return m;
        throw new HttpError(404, "ERROR_MESSAGE_NOT_FOUND");
    }

    private JsonObject adminConversation(int userId) {
        for (JsonObject c : mine(userId)) if (str(c, "type").equals(ADMIN_TYPE)) return c;
        return newConversation(ADMIN_TYPE, userId, st.adminChatId());
    }

    private JsonObject newConversation(String type, int a, int b) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(st.newId()));
        c.addProperty("type", type);
        JsonArray ids = new JsonArray();
        ids.add(a);
        ids.add(b);
        c.add("memberIds", ids);
        st.conversations.add(c);
        return c;
    }

    static JsonObject between(State st, int a, int b) {
        for (JsonObject c : st.conversations)
            if (str(c, "type").equals(CLIENT_TYPE) && State.contains(arr(c, "memberIds"), a) && State.contains(arr(c, "memberIds"), b)) return c;
        return null;
    }

    private static String name(State st, int id) { return id == st.adminChatId() ? State.str(st.seed.getAsJsonObject("admin"), "firstName") + " " + State.str(st.seed.getAsJsonObject("admin"), "lastName") : st.fullName(id); }

    /** ChatMember; the shop side has member type ADMIN ("0"), clients CLIENT ("1"). */
    static JsonObject chatMember(State st, int id) {
        JsonObject u = id == st.adminChatId() ? st.seed.getAsJsonObject("admin") : st.user(id), o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("memberType", id == st.adminChatId() ? "0" : "1");
        o.addProperty("firstName", str(u, "firstName"));
        o.addProperty("lastName", str(u, "lastName"));
        o.addProperty("imageName", str(u, "imageName"));
        return o;
    }

    private static long lastTime(State st, JsonObject conv) {
        return st.messages.stream().filter(m -> str(m, "conversationId").equals(str(conv, "id"))).mapToLong(m -> num(m, "createdOn")).max().orElse(0);
    }

    /** ChatConversationModel as the viewer sees it: the other party first, then the viewer. */
    static JsonObject conversation(State st, JsonObject conv, int viewer) {
        JsonObject o = new JsonObject();
        o.add("id", conv.get("id"));
        o.add("type", conv.get("type"));
        JsonArray members = new JsonArray();
        for (JsonElement m : arr(conv, "memberIds")) if (m.getAsInt() != viewer) members.add(chatMember(st, m.getAsInt()));
        members.add(chatMember(st, viewer));
        o.add("members", members);
        JsonObject last = null;
        for (JsonObject m : st.messages)
            if (str(m, "conversationId").equals(str(conv, "id")) && (last == null || num(m, "id") > num(last, "id"))) last = m;
        o.add("lastMessage", last == null ? JsonNull.INSTANCE : message(st, last, viewer));
        return o;
    }

    /** ChatMessage as one member sees it (isOwn differs per member); members are Member (id, memberType). */
    static JsonObject message(State st, JsonObject m, int viewer) {
        JsonObject o = m.deepCopy();
        o.remove("ownerId");
        o.addProperty("isOwn", num(m, "ownerId") == viewer);
        o.add("owner", chatMember(st, (int) num(m, "ownerId")));
        JsonArray members = new JsonArray();
        for (JsonObject c : st.conversations)
            if (str(c, "id").equals(str(m, "conversationId")))
                arr(c, "memberIds").forEach(id -> {
                    JsonObject member = new JsonObject();
                    member.add("id", id);
                    member.addProperty("memberType", id.getAsInt() == st.adminChatId() ? "0" : "1");
                    members.add(member);
                });
        o.add("members", members);
        return o;
    }
}
