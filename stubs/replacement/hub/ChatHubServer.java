// Replacement of the chat hub (SignalR hub "ticketHub") that services/messaging/SignalRService talks to: the
// server side of the SignalR client replacement in stubs/microsoft, long polling over plain HTTP on 127.0.0.1.
// Under any path prefix: GET negotiate?BearerToken=... -> {"ConnectionToken": t} (401 for an unknown token);
// GET poll?connectionToken=t -> {"M": [{"H","M","A"}...]} (held up to 20 s while nothing is queued);
// POST send?connectionToken=t with {"H","M","A","I"} -> {"I"} (JoinTicket) or {"I","E"}; POST abort drops t.
package replacement.hub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class ChatHubServer {
    private static final String HUB = "ticketHub";
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "chat hub");
        thread.setDaemon(true);
        return thread;
    });
    private final Function<String, String> userIdForToken;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    private static class Connection {
        final String userId;
        final BlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();

        Connection(String userId) {
            this.userId = userId;
        }
    }

    private ChatHubServer(Function<String, String> userIdForToken) throws IOException {
        this.userIdForToken = userIdForToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ChatHubServer start(Function<String, String> userIdForToken) throws IOException {
        return new ChatHubServer(userIdForToken);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/signalr/hubs";
    }

    /** Queues the hub call method(jsonArgument) for every connection of the user. */
    public void push(String userId, String method, String jsonArgument) {
        for (Connection connection : connections.values()) {
            if (!connection.userId.equals(userId)) continue;
            JsonObject call = new JsonObject();
            call.addProperty("H", HUB);
            call.addProperty("M", method);
            JsonArray args = new JsonArray();
            args.add(new JsonParser().parse(jsonArgument));
            call.add("A", args);
            connection.queue.add(call);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String op = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            // the client appends the token unencoded, so '+' stays '+'
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
        }
        String token = query.get("connectionToken");
        Connection connection = token == null ? null : connections.get(token);
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            // Negotiate answers with a ConnectionToken alone. ASP.NET SignalR's negotiate reply
            // also carries fields such as ConnectionId, ProtocolVersion and the timeouts.
            if (op.equals("negotiate")) {
                String userId = userIdForToken.apply(query.get("BearerToken"));
                if (userId == null) {
                    status = 401;
                } else {
                    token = UUID.randomUUID().toString();
                    connections.put(token, new Connection(userId));
                    reply.addProperty("ConnectionToken", token);
                }
            } else if (connection == null) {
                status = 404;
            } else if (op.equals("poll")) {
                JsonArray messages = new JsonArray();
                // The poll is held for at most 20 s, which is shorter than the 110 s default of
                // ASP.NET SignalR. The reply carries only M, without the C message id that SignalR
                // adds so a client can resume.
                JsonObject first = connection.queue.poll(20, TimeUnit.SECONDS);
                if (first != null) messages.add(first);
                for (JsonObject next; (next = connection.queue.poll()) != null; ) messages.add(next);
                reply.add("M", messages);
            } else if (op.equals("send")) {
                JsonObject call = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                reply.add("I", call.get("I"));
                if (!HUB.equalsIgnoreCase(call.get("H").getAsString()) || !"JoinTicket".equalsIgnoreCase(call.get("M").getAsString()))
                    reply.addProperty("E", "Unknown hub method " + call.get("H").getAsString() + "." + call.get("M").getAsString());
            } else if (op.equals("abort")) {
                connections.remove(token);
            } else {
                // Any other path gets 404. That includes the connect, start and reconnect requests
                // that the long-polling transport of ASP.NET SignalR also serves. Only negotiate,
                // poll, send and abort are answered here.
                status = 404;
            }
        } catch (InterruptedException e) {
            status = 503;
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
