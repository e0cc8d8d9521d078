// Replacement of the Google Places web service that places/PlacesApi calls, on 127.0.0.1:
// place/autocomplete/json?input= gives the cities of cities.json whose names match the input (PredictionList);
// place/nearbysearch/json?location=lat,lng&radius=&keyword= gives the places of places.json within radius metres
// (5000 when absent) whose names match the keyword (GeocodeResponse). A name matches when one of its words starts
// with the text (case, Turkish letters and accents ignored). The key parameter is accepted as given.
package replacement.places;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import java.util.function.Function;

public class PlacesServer {
    private final HttpServer server;
    private final JsonArray cities = load("cities.json"), places = load("places.json");

    private PlacesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve("autocomplete", "predictions", this::autocomplete);
        serve("nearbysearch", "results", this::nearby);
        server.createContext("/maps/api/staticmap", this::staticMap);
        server.start();
    }

    public static PlacesServer start() throws IOException {
        return new PlacesServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonArray autocomplete(Map<String, String> query) {
        JsonArray predictions = new JsonArray();
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            String name = city.get("name").getAsString(), country = city.get("country").getAsString();
            // When the input parameter is absent, every city matches and the status is OK. The
            // Places service requires input and answers INVALID_REQUEST instead. The list is also
            // not capped at the five predictions the service returns.
            if (!matches(name, query.get("input"))) continue;
            JsonObject formatting = new JsonObject();
            formatting.addProperty("main_text", name);
            formatting.addProperty("secondary_text", country);
            JsonObject prediction = new JsonObject();
            prediction.addProperty("place_id", city.get("place_id").getAsString());
            prediction.addProperty("description", name + ", " + country);
            prediction.add("structured_formatting", formatting);
            predictions.add(prediction);
        }
        return predictions;
    }

    private JsonArray nearby(Map<String, String> query) {
        String[] location = query.get("location").split(",");
        double lat = Double.parseDouble(location[0].trim()), lng = Double.parseDouble(location[1].trim());
        double radius = query.containsKey("radius") ? Double.parseDouble(query.get("radius")) : 5000;
        JsonArray results = new JsonArray();
        // Every matching place within the radius comes back in one reply. The Places service
        // instead pages its results 20 at a time with a next_page_token.
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double placeLat = place.get("lat").getAsDouble(), placeLng = place.get("lng").getAsDouble();
            if (!matches(place.get("name").getAsString(), query.get("keyword")) || metres(lat, lng, placeLat, placeLng) > radius) continue;
            JsonObject point = new JsonObject();
            point.addProperty("lat", placeLat);
            point.addProperty("lng", placeLng);
            JsonObject geometry = new JsonObject();
            geometry.add("location", point);
            JsonObject result = new JsonObject();
            result.add("geometry", geometry);
            result.addProperty("name", place.get("name").getAsString());
            result.addProperty("vicinity", place.get("vicinity").getAsString());
            results.add(result);
        }
        return results;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static boolean matches(String name, String text) {
        return text == null || (" " + fold(name)).contains(" " + fold(text).trim());
    }

    private static String fold(String text) {
        String lower = text.toLowerCase(new Locale("tr")).replace('ı', 'i');
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    /** Answers {key: [...], "status": ...}; a request it cannot read gets INVALID_REQUEST, as the service does. */
    private void serve(String path, String key, Function<Map<String, String>, JsonArray> answer) {
        server.createContext("/maps/api/place/" + path + "/json", exchange -> {
            JsonObject reply = new JsonObject();
            try {
                JsonArray items = answer.apply(query(exchange));
                reply.add(key, items);
                reply.addProperty("status", items.size() == 0 ? "ZERO_RESULTS" : "OK");
            } catch (RuntimeException e) {
                reply.add(key, new JsonArray());
                reply.addProperty("status", "INVALID_REQUEST");
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** staticmap?size=WxH: a plain map image of that size with the marker in its centre. */
    private void staticMap(HttpExchange exchange) throws IOException {
        // Only size is read here, while center, zoom, markers and format are ignored, so the image
        // is always a PNG with the dot in the middle. An absent size gives 320x160, whereas the
        // Static Maps service requires size.
        String[] size = query(exchange).getOrDefault("size", "320x160").split("x");
        int width = Integer.parseInt(size[0]), height = Integer.parseInt(size[1]);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8F5E9));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xC62828));
        int r = Math.max(4, Math.min(width, height) / 12);
        g.fillOval(width / 2 - r, height / 2 - r, 2 * r, 2 * r);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static JsonArray load(String name) {
        return new JsonParser().parse(new InputStreamReader(PlacesServer.class.getResourceAsStream("/replacement/places/" + name), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
