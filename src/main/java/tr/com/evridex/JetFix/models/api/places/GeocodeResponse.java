/*
 * Gson target for a place search reply: a results list, each result holding a name and a geometry
 * whose location carries latitude and longitude.
 */
package tr.com.evridex.JetFix.models.api.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

/**
 * Place search response POJO.
 */
public class GeocodeResponse {
    @Getter
    @SerializedName(value = "results")
    private List<GeocodeResult> results;

    public static class GeocodeResult {
        @Getter
        @SerializedName(value = "geometry")
        private Geometry geometry;
        @Getter
        @SerializedName(value = "name")
        private String name;
    }

    public static class Geometry {
        @Getter
        @SerializedName(value = "location")
        private LatLng location;
    }

    /**
     * Coordinates are primitive doubles, so a missing lat or lng reads as 0.0.
     */
    public static class LatLng {
        @Getter
        @SerializedName(value = "lat")
        private double lat;
        @Getter
        @SerializedName(value = "lng")
        private double lng;
    }
}
