// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// the result of a start or an invocation, completed from the connection's threads.
package microsoft.aspnet.signalr.client;

import java.util.concurrent.CompletableFuture;

/**
 * This is a CompletableFuture with none of the done, onError or onCancelled hooks that the SignalR
 * Java client's SignalRFuture offers.
 */
public class SignalRFuture<V> extends CompletableFuture<V> {
    public void cancel() {
        cancel(true);
    }
}
