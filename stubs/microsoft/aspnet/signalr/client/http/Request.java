// Small replacement of the old SignalR Java client (microsoft.aspnet.signalr.client, not served by Maven Central):
// one HTTP request the transport sends.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method, url, content;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String method, String url, String content) {
        this.method = method;
        this.url = url;
        this.content = content;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
