// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client), which no registry here serves.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

/** Called on every request before it is sent, so that it can add what authenticates it. */
public interface Credentials {
    void prepareRequest(Request request);
}
