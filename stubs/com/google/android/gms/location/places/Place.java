// Stand-in (replacement) for Play services' Place (com.google.android.gms.location.places.Place),
// not served by any registry here. Only getLatLng, the member the app reads from a picked place.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
