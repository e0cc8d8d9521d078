// Stand-in (replacement) for Google Maps' MapsInitializer (com.google.android.gms.maps); the
// Play services maps renderer is not usable here. There is nothing to load, so it always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS). */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
