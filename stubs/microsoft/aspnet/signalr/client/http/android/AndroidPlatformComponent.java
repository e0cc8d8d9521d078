// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// a plain stand-in for the Android platform component (see Platform).
package microsoft.aspnet.signalr.client.http.android;

/**
 * This class is empty, unlike the client's Android component, which supplies the HTTP connection.
 */
public class AndroidPlatformComponent {
}
