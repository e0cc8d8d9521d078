// Stand-in (replacement) for Google Maps' CameraUpdateFactory (com.google.android.gms.maps); the
// Play services maps renderer is not usable here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
