// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client), which no registry here serves.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receive-only: unlike the SignalR client's HubProxy, this stub has no invoke for calling server
 * methods, and on accepts only one-argument handlers.
 */
public class HubProxy {
    private final String hubName;
    private final List<Subscription<?>> subscriptions = new CopyOnWriteArrayList<>();

    HubProxy(String hubName) {
        this.hubName = hubName;
    }

    public String getHubName() {
        return hubName;
    }

    /** Each call adds a handler; a pushed call of that method (name case-insensitive) runs them all. */
    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        subscriptions.add(new Subscription<>(eventName, handler, parameter1));
    }

    void invokeEvent(String method, JsonArray args, Gson gson) {
        for (Subscription<?> subscription : subscriptions) {
            if (subscription.eventName.equalsIgnoreCase(method)) subscription.run(args, gson);
        }
    }

    private static final class Subscription<E1> {
        final String eventName;
        final SubscriptionHandler1<E1> handler;
        final Class<E1> type;

        Subscription(String eventName, SubscriptionHandler1<E1> handler, Class<E1> type) {
            this.eventName = eventName;
            this.handler = handler;
            this.type = type;
        }

        void run(JsonArray args, Gson gson) {
            handler.run(args.size() > 0 ? gson.fromJson(args.get(0), type) : null);
        }
    }
}
