// Stand-in (replacement) for Google Maps' Marker (com.google.android.gms.maps.model); the Play
// services maps renderer is not usable here. A marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;

    /** Made by GoogleMap.addMarker only. */
    public Marker(GoogleMap map, LatLng position, String title, String snippet) {
        this.map = map;
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** What a tap on the marker does: its info window opens in the map view. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
