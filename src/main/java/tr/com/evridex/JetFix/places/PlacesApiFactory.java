/*
 * Builds a Retrofit service for the Places endpoints from static builders shared across calls,
 * giving the client one-minute timeouts and plain Gson conversion with no custom adapters.
 */
package tr.com.evridex.JetFix.places;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class PlacesApiFactory {

    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static GsonConverterFactory converterFactory = GsonConverterFactory.create();
    /**
     * The base URL comes from the system property jetfix.places.url when set, otherwise from the
     * default given here.
     */
    private static Retrofit.Builder retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("jetfix.places.url", "https://maps.googleapis.com/maps/api/"))
            .addConverterFactory(converterFactory);

    public static PlacesApi createPlacesApi(Context context) {

        // Each of the client's timeouts is set to one minute
        OkHttpClient client = clientBuilder
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .build();

        // Each call builds a new Retrofit and service proxy from the shared builder.
        return retrofit
                .client(client)
                .build()
                .create(PlacesApi.class);
    }
}
