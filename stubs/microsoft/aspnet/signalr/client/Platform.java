// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// a plain stand-in: this replacement needs no platform component, its transport talks java.net HTTP.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

public class Platform {
    /**
     * The body is empty in this stub, unlike the SignalR Java client, where it stores the
     * component used to create HTTP connections.
     */
    public static void loadPlatformComponent(AndroidPlatformComponent component) {
    }
}
