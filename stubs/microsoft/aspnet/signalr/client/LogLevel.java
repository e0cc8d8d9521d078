// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// the level of a log line.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
