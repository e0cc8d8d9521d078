// Stand-in (replacement) for Play services' PlacePicker
// (com.google.android.gms.location.places.ui.PlacePicker), not served by any registry here; the
// real picker is a map screen inside the Play services app. IntentBuilder.build makes the intent
// (action "com.google.android.gms.location.places.ui.PICK_PLACE") that the app starts for result;
// whoever answers it (a run or test) puts the picked place in the result intent as the double
// extras "latitude" and "longitude", which getPlace reads back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    private static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";

    /**
     * Null when the intent carries no place.
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        final LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place() {
            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // The activity is ignored and nothing is thrown, whereas Play services throws when it
            // is missing or outdated.
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
