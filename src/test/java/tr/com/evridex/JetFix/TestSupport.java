/*
 * Points the app at local server replacements and helps tests wait on it. startServers starts the
 * backend, places and hub replacements once. On every call it repoints the system properties, the
 * two Retrofit factories' static builders and the application's API client at them. idleUntil
 * drives the main looper while background threads finish. signIn calls the backend replacement's
 * HTTP endpoints directly, then hands the token to the app's own storage and client.
 */
package tr.com.evridex.JetFix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import replacement.Replacements;
import retrofit2.Retrofit;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.places.PlacesApiFactory;
import tr.com.evridex.JetFix.utils.PrefsStorage;

/**
 * Starts the server replacements once and points the app's settings at them; waits for the app's
 * network callbacks on the main looper; signs a fresh user in through the backend replacement.
 */
public final class TestSupport {

    private static Replacements servers;
    private static final Random random = new Random();

    private TestSupport() {
    }

    /** Call from @BeforeClass (or @Before): starts the replacements once and points the app at them. */
    public static synchronized Replacements startServers() {
        // Lazy start: a failed start is rethrown unchecked and leaves servers null, so the next
        // call tries again.
        if (servers == null) {
            try {
                servers = Replacements.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // A test class with other Robolectric settings runs in another sandbox with servers of its
        // own; the settings are JVM-wide, so point them back at this sandbox's servers.
        System.setProperty("jetfix.api.url", servers.backend.url());
        System.setProperty("jetfix.places.url", servers.places.url());
        System.setProperty("jetfix.hub.url", servers.hub.url());
        // The factories keep their base URL in static builders; an earlier class may have loaded them.
        pointAt(ApiFactory.class, servers.backend.url());
        pointAt(PlacesApiFactory.class, servers.places.url());
        // The client is rebuilt from the builders just repointed. When appOrNull gives null,
        // isInstance is false and this step is skipped.
        if (JetFixApplication.class.isInstance(appOrNull())) {
            ((JetFixApplication) appOrNull()).setAppStore(ApiFactory.createJetFixApi(appOrNull()));
        }
        return servers;
    }

    public static Replacements servers() {
        return startServers();
    }

    /** Idles the main looper until the condition holds, or fails after 30 s. */
    public static void idleUntil(BooleanSupplier condition, String what) {
        // The deadline is checked only after idling and testing the condition, so a condition that
        // already holds returns after a single idle pass.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The pause lets background threads, such as those of the network calls, post
                // their callbacks to the main looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Registers a new user with a fresh number and verifies its code, as the app's phone sign-in
     * does; stores the token as the app does and rebuilds the app's API client. Returns the number.
     */
    public static String signIn(Context context) {
        // Builds a 10-digit number starting with 5. nextInt gives 0 to 899999998, so the added
        // part runs from 100000000 to 999999998; for example, 5123456789.
        String phone = "5" + (100000000 + random.nextInt(899999999));
        post("account/register", "{\"Firstname\":\"Deniz\",\"Lastname\":\"Kaya\",\"Email\":\"deniz@example.com\","
                + "\"PhoneNumber\":\"" + phone + "\",\"AllowAdvertisement\":false}");
        String code = servers().backend.lastCode(phone);
        JsonObject verified = post("account/verify-code", "{\"PhoneNumber\":\"" + phone + "\",\"Code\":\"" + code + "\"}");
        // The verify response's Data field holds the token; it is saved before the client is
        // rebuilt, as the app does after sign-in.
        PrefsStorage.saveAuthToken(context, verified.get("Data").getAsString());
        JetFixApplication app = (JetFixApplication) context.getApplicationContext();
        app.setAppStore(ApiFactory.createJetFixApi(context));
        try {
            // This is a synchronous call on the test thread; a non-2xx answer leaves body() null
            // and fails here.
            app.setUserSession(app.getAppStore().getCurrentUser().execute().body().getData());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return phone;
    }

    private static JsonObject post(String path, String json) {
        // Uses a bare OkHttpClient, independent of the app's client and its state.
        Request request = new Request.Builder().url(servers().backend.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * If getting the application throws, null lets startServers skip the app client.
     */
    private static Context appOrNull() {
        try {
            return org.robolectric.RuntimeEnvironment.getApplication();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reaches the factory's private static field named retrofit, a Retrofit.Builder, and sets its
     * base URL in place. A renamed field fails with IllegalStateException, and a field of another
     * type fails with ClassCastException.
     */
    private static void pointAt(Class<?> factory, String url) {
        try {
            Field field = factory.getDeclaredField("retrofit");
            field.setAccessible(true);
            ((Retrofit.Builder) field.get(null)).baseUrl(url);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
