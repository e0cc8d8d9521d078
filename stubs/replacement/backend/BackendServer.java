// Stands in for the app's backend API (api/JetFixApi, base URL https://api.backend.example/): an
// in-memory HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson), seeded from seed.json.
package replacement.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    public interface Listener {
        void messageAdded(String userId, String ticketId, String messageJson);

        void ticketStatusChanged(String userId, String ticketId, int status);
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-replacement");
        t.setDaemon(true);
        return t;
    });
    private final Api api;
    private volatile String failPath;
    private volatile int failStatus;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        api = new Api(url());
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port. */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String userIdForToken(String token) {
        return api.userIdForToken(token);
    }

    public String lastCode(String phoneNumber) {
        return api.lastCode(phoneNumber);
    }

    public void setListener(Listener listener) {
        api.listener = listener;
    }

    /** The company's side writes into a ticket; returns the message JSON (model/ChatMessage). */
    public String addCompanyMessage(String ticketId, String text) {
        try {
            return api.companyMessage(ticketId, text);
        } finally {
            api.fire();
        }
    }

    /** The company's side closes the ticket (status 3). */
    public void closeTicket(String ticketId) {
        try {
            api.close(ticketId);
        } finally {
            api.fire();
        }
    }

    /**
     * Until called again with null, answers each request whose path contains pathPart with this
     * HTTP status, or with 0 drops the connection unanswered, as a lost network does.
     */
    public void fail(String pathPart, int status) {
        failPath = pathPart;
        failStatus = status;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Api.Raw res;
        String failing = failPath;
        if (failing != null && failStatus == 0 && ex.getRequestURI().getPath().contains(failing)) {
            ex.close();
            return;
        }
        try {
            if (failing != null && ex.getRequestURI().getPath().contains(failing)) {
                throw new Api.Err(failStatus, 0, "Beklenmeyen bir hata oluştu.");
            }
            res = api.call(new Req(ex));
        } catch (Api.Err e) {
            status = e.status;
            res = Api.json(Api.error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            res = Api.json(Api.error(0, "Beklenmeyen bir hata oluştu."));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(status, res.bytes.length == 0 ? -1 : res.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(res.bytes);
        }
        api.fire();
    }

    /** One request: method, decoded path segments, query values (repeatable), bearer token, body. */
    static final class Req {
        final String method, token;
        final String[] seg;
        final Map<String, List<String>> query = new HashMap<>();
        final byte[] body;
        final String contentType;
        String[] arg;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            seg = path.isEmpty() ? new String[0] : path.split("/");
            for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i]);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** Matches method and a path pattern whose "*" segments are captured into arg. */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != seg.length) return false;
            List<String> a = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) a.add(seg[i]);
                else if (!p[i].equals(seg[i])) return false;
            }
            arg = a.toArray(new String[0]);
            return true;
        }

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String key) {
            List<String> v = new ArrayList<>(query.getOrDefault(key, Collections.emptyList()));
            v.removeIf(String::isEmpty);
            return v;
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            try {
                return Api.PARSER.parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw Api.invalid("İstek okunamadı.");
            }
        }

        /** The first part of a multipart body (or the whole body when it is not multipart). */
        byte[] file() {
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) return body;
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            int start = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), find(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0));
            int end = start < 0 ? -1 : find(body, ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1), start + 4);
            if (end < 0) throw Api.invalid("Dosya okunamadı.");
            return Arrays.copyOfRange(body, start + 4, end);
        }

        private static int find(byte[] data, byte[] what, int from) {
            if (from < 0) return -1;
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
