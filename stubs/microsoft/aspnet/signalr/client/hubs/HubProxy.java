// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// a proxy of one hub. It invokes hub methods and hands the hub's calls to the subscribed handlers, each
// argument parsed by Gson into the handler's parameter class.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubProxy {
    private static final Gson GSON = new Gson();
    private final HubConnection connection;
    private final String hubName;
    private final Map<String, List<Subscription>> subscriptions = new ConcurrentHashMap<>();

    private interface Subscription {
        void run(JsonArray args) throws Exception;
    }

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    /** Calls a hub method; the future fails when the connection is not connected or the hub refuses. */
    public SignalRFuture<Void> invoke(String method, Object... args) {
        JsonObject message = new JsonObject();
        message.addProperty("H", hubName);
        message.addProperty("M", method);
        // The reply's "R" result is never read. Only this Void form exists here, unlike the
        // SignalR Java client, which also has invoke(resultClass, method, args).
        message.add("A", GSON.toJsonTree(args));
        SignalRFuture<Void> future = new SignalRFuture<>();
        connection.send(message, future);
        return future;
    }

    public <E1> void on(String eventName, final SubscriptionHandler1<E1> handler, final Class<E1> parameter1) {
        add(eventName, args -> handler.run(GSON.fromJson(args.get(0), parameter1)));
    }

    /** Subscribes each public method of the handler (not Object's own) to the hub calls of its name. */
    public void subscribe(final Object handler) {
        for (final Method method : handler.getClass().getMethods()) {
            if (method.getDeclaringClass() == Object.class) continue;
            add(method.getName(), args -> {
                Type[] types = method.getGenericParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) values[i] = GSON.fromJson(args.get(i), types[i]);
                method.invoke(handler, values);
            });
        }
    }

    private void add(String method, Subscription subscription) {
        subscriptions.computeIfAbsent(method.toLowerCase(Locale.ROOT), k -> new CopyOnWriteArrayList<>()).add(subscription);
    }

    void dispatch(String method, JsonArray args) throws Exception {
        List<Subscription> list = subscriptions.get(method.toLowerCase(Locale.ROOT));
        if (list != null) for (Subscription subscription : list) subscription.run(args);
    }
}
