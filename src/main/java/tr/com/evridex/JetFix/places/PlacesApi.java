/*
 * Declares two Google Places web service calls, in which query parameters fixed in the path are
 * merged with @Query arguments and the key is supplied on every call.
 */
package tr.com.evridex.JetFix.places;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tr.com.evridex.JetFix.models.api.places.GeocodeResponse;
import tr.com.evridex.JetFix.models.api.places.PredictionList;

public interface PlacesApi {
    @GET("place/autocomplete/json?types=(cities)&language=en")
    Call<PredictionList> autocomplete(@Query("input") String input,
                                      @Query("key") String key);

    /**
     * The radius is fixed at 5000 metres, and location is passed through as the caller formats it.
     */
    @GET("place/nearbysearch/json?radius=5000")
    Call<GeocodeResponse> nearbySearch(@Query("location") String location,
                                       @Query("keyword") String keyword,
                                       @Query("key") String key);
}
