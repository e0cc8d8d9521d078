// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// the transport. It always uses long polling over plain HTTP (java.net): one request per call of send.
package microsoft.aspnet.signalr.client.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.http.Request;

public class AutomaticTransport {
    private final Logger logger;

    public AutomaticTransport(Logger logger) {
        this.logger = logger;
    }

    /** Sends the request and returns the response body; a status other than 200 throws. */
    public String send(Request request) throws IOException {
        logger.log(request.method + " " + request.url, LogLevel.Verbose);
        HttpURLConnection http = (HttpURLConnection) new URL(request.url).openConnection();
        http.setRequestMethod(request.method);
        http.setConnectTimeout(15000);
        http.setReadTimeout(60000); // longer than the server holds a poll
        for (Map.Entry<String, String> header : request.headers.entrySet())
            http.setRequestProperty(header.getKey(), header.getValue());
        if (request.content != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(request.content.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            int status = http.getResponseCode();
            if (status != 200) throw new IOException("HTTP " + status + " from " + request.url);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            http.disconnect();
        }
    }
}
