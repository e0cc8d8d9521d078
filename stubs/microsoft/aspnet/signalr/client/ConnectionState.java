// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// the states a HubConnection goes through.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    /**
     * Reconnecting is absent here, unlike the SignalR Java client's enum, since this stub never
     * reconnects.
     */
    Connecting, Connected, Disconnected
}
