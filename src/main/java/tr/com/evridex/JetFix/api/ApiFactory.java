/*
 * Builds the Retrofit service for the JetFix backend and publishes a converter that turns error
 * bodies into ApiResponse objects. The OkHttp and Retrofit builders are static and shared, so each
 * call mutates them and then builds from them again. When a stored token exists, each call clears
 * the interceptors and adds one that sends it. createJetFixApi must run before
 * ResponseErrorHandler.parseResponse, because that method reads errorConverter. Dates in JSON go
 * through the ISO8601 adapter registered on the shared Gson.
 */
package tr.com.evridex.JetFix.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.utils.ISO8601;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class ApiFactory {

    /**
     * Shared by every call, so interceptors and timeouts set here persist into the next
     * createJetFixApi call.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new ISO8601()).create();
    private static GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
    /**
     * The base URL comes from the system property jetfix.api.url when it is set, otherwise from
     * the default given here.
     */
    private static Retrofit.Builder retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("jetfix.api.url", "https://api.backend.example/"))
            .addConverterFactory(converterFactory);

    /**
     * Replaced on each createJetFixApi call, so it always reflects the most recently built
     * Retrofit.
     */
    public static Converter<ResponseBody, ApiResponse> errorConverter;

    public static JetFixApi createJetFixApi(Context context) {

        // Read once per call and captured by the interceptor, so a token stored later takes effect
        // only after createJetFixApi runs again.
        final String authToken = PrefsStorage.getAuthToken(context);

        // Drop interceptors added by earlier calls on the shared builder
        clientBuilder.interceptors().clear();

        // With a null token no interceptor is added and requests go out without an Authorization
        // header.
        if (authToken != null) {
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {

                    // Add the bearer token header
                    Request original = chain.request();
                    // header() replaces any Authorization header already on the request, and the
                    // method and body are copied unchanged.
                    Response response = chain.proceed(original.newBuilder().header("Authorization", "Bearer " + authToken)
                            .method(original.method(), original.body())
                            .build());

                    if (!response.isSuccessful() && response.code() == 401) {
                        // Posts an empty task to the main thread when the token is rejected
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }

                    return response;
                }
            });
        }

        // Each of the client's timeouts is set to one minute
        OkHttpClient client = clientBuilder
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .build();

        Retrofit jetFixRetrofit = retrofit
                .client(client)
                .build();

        // Taken from the built Retrofit, so error bodies are parsed by the same Gson converter,
        // including its Date adapter.
        errorConverter = jetFixRetrofit.responseBodyConverter(ApiResponse.class, new Annotation[0]);

        return jetFixRetrofit.create(JetFixApi.class);
    }
}
