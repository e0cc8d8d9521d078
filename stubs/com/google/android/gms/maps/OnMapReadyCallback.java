// Stand-in (replacement) for Google Maps' OnMapReadyCallback (com.google.android.gms.maps); the
// Play services maps renderer is not usable here (it needs the Play services app and AndroidX).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
