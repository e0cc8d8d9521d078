// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// a hub connection over long polling. start: GET <url>/negotiate?<query> gives {"ConnectionToken": t}; then
// GET <url>/poll?<query>&connectionToken=t in a loop, each answer {"M": [{"H": hub, "M": method, "A": [args]}]}
// dispatched to the hub proxies; invocations POST {"H","M","A","I"} to <url>/send (answer {"I"} or {"I","E"});
// stop POSTs to <url>/abort. A failed negotiate or poll calls the error callbacks and closes the connection.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

public class HubConnection {
    private final String url, queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private final List<ErrorCallback> onError = new CopyOnWriteArrayList<>();
    private final List<MessageReceivedHandler> onReceived = new CopyOnWriteArrayList<>();
    private final List<Runnable> onConnected = new CopyOnWriteArrayList<>(), onClosed = new CopyOnWriteArrayList<>();
    private final AtomicInteger invocations = new AtomicInteger();
    private volatile Credentials credentials;
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile AutomaticTransport transport;
    private volatile String connectionToken;
    private int runs;

    /** With useDefaultUrl, "signalr" is appended to the url as a path segment. */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        this.url = useDefaultUrl ? url + (url.endsWith("/") ? "" : "/") + "signalr" : url;
        this.queryString = queryString;
        this.logger = logger;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConnectionState getState() {
        return state;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        proxies.put(hubName.toLowerCase(Locale.ROOT), proxy);
        return proxy;
    }

    public void error(ErrorCallback callback) {
        onError.add(callback);
    }

    public void received(MessageReceivedHandler handler) {
        onReceived.add(handler);
    }

    /** Accepted, never called: this replacement does not reconnect by itself. */
    public void reconnected(Runnable callback) {
    }

    public void connected(Runnable callback) {
        onConnected.add(callback);
    }

    public void closed(Runnable callback) {
        onClosed.add(callback);
    }

    /** Connects on a new thread, which then keeps polling; the future completes once connected. */
    public synchronized SignalRFuture<Void> start(final AutomaticTransport transport) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        if (state != ConnectionState.Disconnected) {
            future.complete(null);
            return future;
        }
        final int run = ++runs;
        this.transport = transport;
        state = ConnectionState.Connecting;
        logger.log("Connecting to " + url, LogLevel.Information);
        Thread thread = new Thread(() -> longPoll(run, transport, future), "SignalR long polling");
        thread.setDaemon(true);
        thread.start();
        return future;
    }

    public void stop() {
        final AutomaticTransport transport;
        final String token;
        synchronized (this) {
            if (state == ConnectionState.Disconnected) return;
            transport = this.transport;
            token = connectionToken;
            this.transport = null;
            connectionToken = null;
            state = ConnectionState.Disconnected;
        }
        logger.log("Disconnected", LogLevel.Information);
        if (token != null) new Thread(() -> {
            try {
                transport.send(request("abort", token, ""));
            } catch (Exception ignored) {
                // the server drops the connection anyway when it is gone
            }
        }).start();
        for (Runnable callback : onClosed) callback.run();
    }

    private synchronized boolean current(int run) {
        return run == runs && state != ConnectionState.Disconnected;
    }

    private void longPoll(int run, AutomaticTransport transport, SignalRFuture<Void> future) {
        try {
            // This code goes from negotiate straight to poll, unlike the SignalR Java client's
            // long polling, which sends a connect request first.
            String token = parse(transport.send(request("negotiate", null, null))).get("ConnectionToken").getAsString();
            synchronized (this) {
                if (!current(run)) return;
                connectionToken = token;
                state = ConnectionState.Connected;
            }
            if (future.isCancelled()) {
                stop();
                return;
            }
            logger.log("Connected", LogLevel.Information);
            for (Runnable callback : onConnected) callback.run();
            future.complete(null);
            while (current(run)) {
                // The answer's "C" message id is never read or sent back. The SignalR Java client
                // passes it as messageId on its next poll.
                for (JsonElement message : parse(transport.send(request("poll", token, null))).getAsJsonArray("M")) {
                    if (!current(run)) return;
                    for (MessageReceivedHandler handler : onReceived) handler.onMessageReceived(message);
                    JsonObject call = message.getAsJsonObject();
                    HubProxy proxy = proxies.get(call.get("H").getAsString().toLowerCase(Locale.ROOT));
                    if (proxy != null) proxy.dispatch(call.get("M").getAsString(), call.getAsJsonArray("A"));
                }
            }
        } catch (Exception e) {
            if (!current(run)) return;
            logger.log(e.toString(), LogLevel.Critical);
            future.completeExceptionally(e);
            for (ErrorCallback callback : onError) callback.onError(e);
            stop();
        }
    }

    void send(final JsonObject message, final SignalRFuture<Void> future) {
        final AutomaticTransport transport = this.transport;
        final String token = connectionToken;
        if (state != ConnectionState.Connected || transport == null || token == null) {
            future.completeExceptionally(new IllegalStateException("The connection is not connected"));
            return;
        }
        message.addProperty("I", String.valueOf(invocations.getAndIncrement()));
        new Thread(() -> {
            try {
                JsonObject reply = parse(transport.send(request("send", token, message.toString())));
                if (reply.has("E")) throw new IllegalStateException(reply.get("E").getAsString());
                future.complete(null);
            } catch (Exception e) {
                logger.log(e.toString(), LogLevel.Critical);
                future.completeExceptionally(e);
            }
        }).start();
    }

    private Request request(String path, String token, String body) {
        // Only the caller's query string and the connectionToken go on the URL. The SignalR Java
        // client's requests also carry transport, clientProtocol and connectionData.
        Request request = new Request(body == null ? "GET" : "POST",
                url + "/" + path + "?" + queryString + (token == null ? "" : "&connectionToken=" + token), body);
        if (credentials != null) credentials.prepareRequest(request);
        return request;
    }

    private static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
