// Stand-in (replacement) for Google Maps' CameraUpdate (com.google.android.gms.maps); the Play
// services maps renderer is not usable here. Holds the bounds and padding the camera is to show.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** Stand-in only: what the update shows, so a run can see where the camera went. */
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
