/*
 * Gson writes and reads the pair as a JSON object with number fields named Latitude and Longitude;
 * both values are set once by the constructor and have no setters.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * A location in a ticket: the body of sendLocation and the "Location" of a chat message.
 */
public class ChatContext {
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;

    public ChatContext(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
