/*
 * Keeps one SignalR hub connection alive for the chat screen while this started service runs.
 * onCreate builds the connection only once, in static fields that later service instances reuse:
 * it adds a bearer-token header, subscribes to the "setNewMessage" and "setTicketStatus" hub
 * calls, and routes the error and closed callbacks into a retry loop. onStartCommand records the
 * ticket id and, if the connection is disconnected, has scheduleReconnect start it 5 seconds
 * later. The connected callback posts CONNECTED on EventBus and joins the ticket. onDestroy posts
 * DISCONNECTED, then stops and clears the shared connection so the next onCreate builds a new one.
 */
package tr.com.evridex.JetFix.services.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

import org.greenrobot.eventbus.EventBus;

import tr.com.evridex.JetFix.api.response.StatusResponse;
import tr.com.evridex.JetFix.model.ChatMessage;
import tr.com.evridex.JetFix.enums.TicketStatus;
import tr.com.evridex.JetFix.events.SignalEventHolder;
import tr.com.evridex.JetFix.events.StatusHolder;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class SignalRService extends Service {

    /**
     * Static, so these fields outlive a single service instance; a null connection means none has
     * been built, or onDestroy cleared it.
     */
    private static HubConnection connection;
    private static HubProxy hubProxy;
    private static SignalRFuture<Void> connectFuture;
    private String ticketId;
    private String hubName = "ticketHub";

    /**
     * Created on the thread that runs onCreate, so every reconnect attempt posted through it runs
     * on that thread, even when triggered from SignalR callback threads.
     */
    private Handler handler;

    public enum ConnectionStatus {
        CONNECTED, DISCONNECTED
    }

    /**
     * Returning null means the service can only be started and stopped, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaced on every onCreate, before the early return, so retries are posted on the
        // current instance's handler even when the connection is reused.
        handler = new Handler();

        final String authHeader = "Bearer " + PrefsStorage.getAuthToken(getApplicationContext());
        // A connection left over from an earlier instance keeps its handlers and its token, so the
        // header captured above is used only when a new connection is built.
        if (connection != null) return;

        Credentials credentials = new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                request.addHeader("Authorization", authHeader);
            }
        };

        // The hub URL comes from the "jetfix.hub.url" system property, with a built-in default.
        // The token is also sent as a "BearerToken" query parameter. The Logger drops every
        // message.
        connection = new HubConnection(System.getProperty("jetfix.hub.url", "https://api.chat-service.example/signalr/hubs"),
                "BearerToken=" + PrefsStorage.getAuthToken(getApplicationContext()), true, new Logger() {
            @Override
            public void log(String message, LogLevel level) {
            }});
        connection.setCredentials(credentials);

        hubProxy = connection.createHubProxy(hubName);

        // Any connection error starts another 5-second retry, not an immediate one.
        connection.error(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {

                scheduleReconnect();
            }
        });


        // Each pushed chat message is deserialized into ChatMessage, logged as JSON and forwarded
        // to EventBus subscribers wrapped in a StatusHolder.
        hubProxy.on("setNewMessage", new SubscriptionHandler1<ChatMessage>() {
            @Override
            public void run(final ChatMessage message) {
                onMessage(message);
            }

            public void onMessage(final ChatMessage message) {
                com.orhanobut.logger.Logger.json(new Gson().toJson(message));
                EventBus.getDefault().post(new StatusHolder(message));
            }
        }, ChatMessage.class);

        hubProxy.on("setTicketStatus", new SubscriptionHandler1<StatusResponse>() {
            @Override
            public void run(StatusResponse statusResponse) {
                onStatus(statusResponse);
            }
            public void onStatus(StatusResponse statusResponse) {
                if(statusResponse.getStatus() == TicketStatus.CLOSED.getCode()){

                }
            }
        }, StatusResponse.class);


        hubProxy.subscribe(new Object());



        // Callback to be executed whenever the connection receives a message
        connection.received(new MessageReceivedHandler() {
            @Override
            public void onMessageReceived(JsonElement json) {
            }
        });

        // Callback to be executed whenever the connection is reconnected
        connection.reconnected(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Callback to be executed when the connection is established
        connection.connected(new Runnable() {
            @Override
            public void run() {
                // Listeners learn of the connection before the ticket join is sent.
                EventBus.getDefault().post(new SignalEventHolder(ConnectionStatus.CONNECTED));
                // Joins the ticket from the intent on every (re)connect.
                hubProxy.invoke("JoinTicket", ticketId);
            }
        });

        // Callback to be executed when the connection is closed
        connection.closed(new Runnable() {
            @Override
            public void run() {
                Log.d("CONNECTION_STATUS", "closed");

                // Closing also ends in a retry. After onDestroy clears connection, the retry
                // runnable finds null and stops, which ends the loop.
                scheduleReconnect();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posted whether or not a connection exists, so listeners always see DISCONNECTED when the
        // service is destroyed.
        EventBus.getDefault().post(new SignalEventHolder(ConnectionStatus.DISCONNECTED));

        Log.d("CONNECTION_STATUS", "destroyed");
        if (connection != null) {
            try {
                connection.stop();
                // Cleared only after stop returns. If stop throws, the catch below leaves the
                // static fields set, and the next onCreate reuses that connection.
                connection = null;
                hubProxy = null;
                if (connectFuture != null) {
                    connectFuture.cancel();
                }
                connectFuture = null;
            } catch (Exception e) {
                Log.e("SignalRService", "onDestroy:", e);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int ret = super.onStartCommand(intent, flags, startId);
        startConnection();
        // Read after startConnection, but the start is posted 5000 ms later to the same
        // main-thread handler, so ticketId is set before the connected callback can use it.
        ticketId = intent != null ? intent.getStringExtra("SIGNAL_R_TICKET_ID") : null;
        return ret;
    }

    /**
     * Expects onCreate to have built connection. The Android platform component is loaded on every
     * start command, before any connection attempt.
     */
    private synchronized void startConnection() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        if (connection.getState() == ConnectionState.Disconnected) {
            scheduleReconnect();
        }
    }

    /**
     * Each call posts one attempt 5 seconds out. The attempt rechecks state when it runs, so
     * several triggers (error, closed, start command) lead to at most one start while connecting.
     * A start that throws is retried every 5 seconds until it succeeds or the connection is
     * cleared.
     */
    private synchronized void scheduleReconnect() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (connection == null || connection.getState() != ConnectionState.Disconnected) {
                        return;
                    }
                    connectFuture = connection.start(new AutomaticTransport(connection.getLogger()));
                } catch (Exception e) {
                    scheduleReconnect();
                }
            }
        }, 5000);
    }
}
