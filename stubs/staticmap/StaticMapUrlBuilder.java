// Stand-in (replacement) for the static-map URL builder the app called as `com.a.a.a_2` (a minified
// library that could not be identified). It builds the URL of a Google Static Maps image: centre,
// size, a marker, zoom and image format. The service address is the one of the app's Places client
// (system property jetfix.places.url, default https://maps.googleapis.com/maps/api/).
package staticmap;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class StaticMapUrlBuilder {

    public enum Format {
        PNG
    }

    private final StringBuilder query = new StringBuilder();

    public StaticMapUrlBuilder center(double latitude, double longitude) {
        return param("center", point(latitude, longitude));
    }

    public StaticMapUrlBuilder size(int width, int height) {
        return param("size", width + "x" + height);
    }

    public StaticMapUrlBuilder marker(double latitude, double longitude) {
        return param("markers", point(latitude, longitude));
    }

    public StaticMapUrlBuilder zoom(int zoom) {
        return param("zoom", String.valueOf(zoom));
    }

    public StaticMapUrlBuilder format(Format format) {
        return param("format", format.name().toLowerCase(Locale.US));
    }

    public URL build() throws MalformedURLException {
        return new URL(System.getProperty("jetfix.places.url", "https://maps.googleapis.com/maps/api/")
                + "staticmap?" + query);
    }

    private StaticMapUrlBuilder param(String name, String value) {
        query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(value);
        return this;
    }

    private static String point(double latitude, double longitude) {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
