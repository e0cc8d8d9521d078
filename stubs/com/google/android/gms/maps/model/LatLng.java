// Stand-in (replacement) for Google Maps' LatLng (com.google.android.gms.maps.model.LatLng); the
// Play services client libraries are not usable here (they need the Play services app and
// AndroidX). A plain latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // The values are kept as given, whereas Google Maps clamps latitude to -90..90 and wraps
        // longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
