/*
 * Holds one immutable latitude and longitude pair for EventBus; ChatTest posts one to the open
 * chat, which sends it as a location once the hub connects.
 */
package tr.com.evridex.JetFix.events;

/**
 * Posted when the current location or a picked place is known.
 */
public class LocationEvent {
    private double latitude;
    private double longitude;

    public LocationEvent(double latitude, double longitude) {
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
