/*
 * Fetches one device location fix and hands it back through a callback as a float
 * latitude/longitude pair. requestLocation picks the enabled provider, sets matching accuracy
 * criteria, and builds a listener that turns the Location into a GeoPoint. It then makes a single
 * update request; if no provider is enabled it returns, and the callback is never invoked.
 */
package tr.com.evridex.JetFix.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationUtils {

    /**
     * Both coordinates are narrowed from double to float. The -1 defaults are always replaced,
     * because the only constructor assigns both fields.
     */
    public static class GeoPoint {
        public float longitude = -1;
        public float latitude = -1;

        /**
         * Takes latitude first, the reverse of the field order.
         */
        public GeoPoint(double latitude, double longitude) {
            this.longitude = (float) longitude;
            this.latitude = (float) latitude;
        }
    }

    public interface LocationCallback {
        void onLocationReceived(GeoPoint point);
    }

    /**
     * The calling app needs location permission, or Android throws SecurityException. The callback
     * fires at most once. Passing a null Looper delivers the callback on the calling thread's
     * Looper, so the calling thread must have one.
     */
    public static void requestLocation(Context context, final LocationCallback callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria;
        LocationListener listener = null;

        // Prefer the network provider, fall back to GPS
        boolean status = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (status) {
            criteria = new Criteria();
            // Coarse accuracy goes with the network provider.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationReceived(new GeoPoint(location.getLatitude(), location.getLongitude()));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
        } else {
            // GPS is checked only when the network provider is off, and it is paired with fine
            // accuracy.
            status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (status) {
                criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        callback.onLocationReceived(new GeoPoint(location.getLatitude(), location.getLongitude()));
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
            } else {
                // With neither provider enabled, the caller gets no callback and no error.
                return;
            }
        }

        // The request is made by criteria, so the accuracy set above steers which provider
        // answers.
        locationManager.requestSingleUpdate(criteria, listener, null);
    }

}
