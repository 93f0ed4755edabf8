// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client), which no registry here serves.
// It speaks a plain long-polling protocol with the chat part of the backend replacement:
//   GET <url>/connect?<queryString>       -> 200 {"connectionId":"..."} (401 when the token is refused)
//   GET <url>/poll?connectionId=<id>      -> 200 [{"method":"addMessage","args":[{...}]}, ...]
// and hands each pushed call to the handlers registered with HubProxy.on, the argument parsed with
// getGson() (by default a Gson with the app's naming policy; setGson replaces it).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

public class HubConnection {
    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private final List<StateChangedCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    private Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private Credentials credentials;
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile Thread loop;
    private volatile HttpURLConnection openRequest;
    private volatile String connectionId;

    /** With useDefaultUrl, "signalr" is appended to url unless it already ends with it. */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.url = useDefaultUrl && !base.endsWith("signalr") ? base + "/signalr" : base;
        this.queryString = queryString;
        this.logger = logger;
    }

    /**
     * Unlike the SignalR client, which throws when a proxy is created on a connection that is not
     * Disconnected, this stub creates or returns a proxy in any state.
     */
    public HubProxy createHubProxy(String hubName) {
        return proxies.computeIfAbsent(hubName.toLowerCase(), k -> new HubProxy(hubName));
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public Logger getLogger() {
        return logger;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public ConnectionState getState() {
        return state;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void stateChanged(StateChangedCallback callback) {
        stateCallbacks.add(callback);
    }

    /** Connects on a background thread, then polls there until disconnect() or an error. */
    public void start(ClientTransport transport) {
        // A second call while not Disconnected is silently ignored, and nothing is returned to
        // wait on, unlike the SignalR client's start, which returns a SignalRFuture.
        if (state != ConnectionState.Disconnected) return;
        setState(ConnectionState.Connecting);
        Thread thread = new Thread(this::run, "SignalR-" + transport.getName());
        thread.setDaemon(true);
        loop = thread;
        thread.start();
    }

    public void disconnect() {
        Thread thread = loop;
        loop = null;
        HttpURLConnection request = openRequest;
        if (request != null) request.disconnect();
        if (thread != null) thread.interrupt();
        if (state != ConnectionState.Disconnected) setState(ConnectionState.Disconnected);
    }

    private void run() {
        Thread self = Thread.currentThread();
        try {
            String connect = url + "/connect" + (queryString == null || queryString.isEmpty() ? "" : "?" + queryString);
            JsonObject answer = get(connect).getAsJsonObject();
            connectionId = answer.get("connectionId").getAsString();
            if (loop != self) return;
            setState(ConnectionState.Connected);
            String poll = url + "/poll?connectionId=" + URLEncoder.encode(connectionId, "UTF-8");
            while (loop == self) {
                for (JsonElement item : get(poll).getAsJsonArray()) {
                    if (loop != self) break;
                    deliver(item.getAsJsonObject());
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any failure, a refused token or a poll timeout included, ends the connection as
            // Disconnected; unlike the SignalR client, this stub never moves to Reconnecting and
            // never retries.
            if (loop == self) logger.log("Connection error: " + e, LogLevel.Critical);
        } finally {
            if (loop == self) {
                loop = null;
                setState(ConnectionState.Disconnected);
            }
        }
    }

    private void deliver(JsonObject item) {
        String method = item.get("method").getAsString();
        logger.log("Received " + method, LogLevel.Verbose);
        for (HubProxy proxy : proxies.values()) {
            try {
                proxy.invokeEvent(method, item.getAsJsonArray("args"), gson);
            } catch (RuntimeException e) {
                logger.log("Error in the handler of " + method + ": " + e, LogLevel.Critical);
            }
        }
    }

    private JsonElement get(String address) throws IOException {
        Request request = new Request("GET", address);
        request.addHeader("User-Agent", Platform.getUserAgent());
        if (credentials != null) credentials.prepareRequest(request);
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        openRequest = connection;
        try {
            connection.setRequestMethod(request.getVerb());
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(30_000);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " from " + address);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader);
            }
        } finally {
            openRequest = null;
            connection.disconnect();
        }
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        logger.log("State " + oldState + " -> " + newState, LogLevel.Information);
        for (StateChangedCallback callback : stateCallbacks) callback.stateChanged(oldState, newState);
    }
}
