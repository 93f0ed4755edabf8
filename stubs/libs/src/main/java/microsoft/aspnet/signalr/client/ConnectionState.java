// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client), which no registry here serves.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnected
}
