/*
 * Exercises the map of a company's nearby places, once through the detail screen's navigation row
 * and once by opening the map directly. The first test grants location permission, enables the
 * network provider, disables GPS and feeds a simulated fix. The map screen the detail screen then
 * starts is launched, its GoogleMap fetched, and the single marker, camera bounds and directions
 * intent are checked. The second test gives the screen a location with no place nearby and expects
 * it to close with a toast. map() turns the asynchronous getMapAsync callback into a plain return
 * value.
 */
package tr.com.evridex.JetFix.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.NAVIGATION;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.lastToast;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.launch;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.openCompany;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.started;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tap;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tapRow;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.text;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.events.LocationEvent;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.company.detail.MapActivity;

/** Job 19: the company's places near the user on the map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        DetailTests.closeAll();
    }

    /**
     * A lambda can only assign to an effectively final local through a holder, so a one-slot array
     * stores the callback's map. The wait idles until the callback has run.
     */
    private static GoogleMap map(MapActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        TestSupport.idleUntil(() -> map[0] != null, "the map");
        return map[0];
    }

    @Test
    public void theNearbyPlacesAreMarkedAndTheirInfoWindowOpensDirections() {
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(app);
        // Permission and provider states are set before the row is tapped, so the screen's
        // location request finds them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CompanyDetailsActivity detail = openCompany("c1", "Anadolu Telekom");
        tapRow(detail, NAVIGATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.99);
        here.setLongitude(29.03);
        shadowOf(locations).simulateLocation(here);
        // peekNextStartedActivity leaves the intent queued, so started(detail) below still
        // receives it.
        TestSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, "the map screen");

        MapActivity activity = launch(MapActivity.class, started(detail));
        GoogleMap map = map(activity);
        TestSupport.idleUntil(() -> map.getMarkers().size() == 1, "the marker");
        Marker marker = map.getMarkers().get(0);
        assertEquals("Anadolu Telekom Kadıköy", marker.getTitle());
        // The northeast latitude of the first camera update is checked to 1e-6. It equals the
        // single place's latitude, 40.9903, which the directions link below also uses.
        assertEquals(40.9903, map.getCameraUpdates().get(0).bounds.northeast.latitude, 1e-6);
        assertTrue(map.isMyLocationEnabled());

        marker.showInfoWindow();
        assertEquals(activity.getString(R.string.navigateCompany), text(activity, R.id.descriptionTextView));
        // Directions open from the view that contains the header, so the tap goes to the header's
        // parent. The cast is needed because getParent returns a ViewParent.
        tap((android.view.View) activity.findViewById(R.id.headerTextView).getParent());
        Intent directions = started(activity);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The daddr coordinates are the marked place, latitude 40.9903 and longitude 29.029.
        assertEquals("http://maps.google.com/maps?daddr=40.9903,29.029", directions.getDataString());
    }

    @Test
    public void noPlaceNearbyClosesTheMapWithAMessage() {
        // Builds the map screen's intent by hand with the two extras it reads: the company name,
        // and the user's location serialized by Gson. This skips the detail screen and sign-in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("COMPANY_NAME", "Ege Enerji")
                .putExtra("LOCATION_KEY", new Gson().toJson(new LocationEvent(39.92, 32.85)));
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The screen closes asynchronously, so the toast is read only once the screen is
        // finishing.
        TestSupport.idleUntil(activity::isFinishing, "the map to close");
        assertEquals("Hiçbir Adres bulunamadı", lastToast());
    }
}
