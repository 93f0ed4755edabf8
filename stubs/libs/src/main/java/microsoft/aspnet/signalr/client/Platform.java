// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client), which no registry here serves.
package microsoft.aspnet.signalr.client;

public final class Platform {
    private static PlatformComponent component;

    private Platform() {
    }

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        component = platformComponent;
    }

    public static String getUserAgent() {
        return "SignalR (lang=Java; os=" + (component != null ? component.getOSName() : "java") + ")";
    }
}
