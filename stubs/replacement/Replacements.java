// Starts the replacements of the three servers the app calls (stubs/replacement/backend, places, hub) on
// 127.0.0.1, lets the backend's new messages and ticket status changes reach the user's hub connections, and
// points the app at them through the system properties jetfix.api.url, jetfix.places.url and jetfix.hub.url.
package replacement;

import java.io.IOException;

import replacement.backend.BackendServer;
import replacement.hub.ChatHubServer;
import replacement.places.PlacesServer;

public class Replacements {
    public final BackendServer backend;
    public final PlacesServer places;
    public final ChatHubServer hub;

    private Replacements(BackendServer backend, PlacesServer places, ChatHubServer hub) {
        this.backend = backend;
        this.places = places;
        this.hub = hub;
    }

    public static Replacements start() throws IOException {
        final BackendServer backend = BackendServer.start();
        PlacesServer places = PlacesServer.start();
        final ChatHubServer hub = ChatHubServer.start(backend::userIdForToken);
        backend.setListener(new BackendServer.Listener() {
            @Override
            public void messageAdded(String userId, String ticketId, String messageJson) {
                hub.push(userId, "setNewMessage", messageJson);
            }

            @Override
            public void ticketStatusChanged(String userId, String ticketId, int status) {
                hub.push(userId, "setTicketStatus", "{\"Status\":" + status + "}");
            }
        });
        System.setProperty("jetfix.api.url", backend.url());
        System.setProperty("jetfix.places.url", places.url());
        System.setProperty("jetfix.hub.url", hub.url());
        return new Replacements(backend, places, hub);
    }

    /** Stops the three servers and clears the settings, so the app falls back to the URLs in its code. */
    public void stop() {
        hub.stop();
        places.stop();
        backend.stop();
        System.clearProperty("jetfix.api.url");
        System.clearProperty("jetfix.places.url");
        System.clearProperty("jetfix.hub.url");
    }
}
