// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client), which no registry here serves.
// This client has a single transport: long polling over plain HTTP (see HubConnection).
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

public class AutomaticTransport implements ClientTransport {
    public AutomaticTransport(Logger logger) {
    }

    @Override
    public String getName() {
        return "longPolling";
    }
}
