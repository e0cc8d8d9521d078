/*
 * Shows a company's nearby locations on a map. The launching intent must carry the company name
 * and a location as JSON. After the map loads asynchronously, a places nearby search centred on
 * that location is made with the company name. Each result becomes a marker, and the camera fits
 * all markers. Tapping a marker's info window opens a maps directions link to it. With no results,
 * a failed request or missing extras, the activity closes. The map view is driven by the
 * activity's lifecycle calls.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.events.LocationEvent;
import tr.com.evridex.JetFix.models.api.places.GeocodeResponse;
import tr.com.evridex.JetFix.places.PlacesApiFactory;

public class MapActivity
  extends BaseActivity
  implements OnMapReadyCallback
{
  private GoogleMap googleMap;
  @BindView(R.id.mapView)
  MapView mapView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  private List<Marker> markers = new ArrayList<>();
  /**
   * Parsed from the LOCATION_KEY extra in onCreate and used as the search centre in loadAddress,
   * which runs only after the map is ready.
   */
  private LocationEvent location;
  private String companyName;
  
  public MapActivity() {}
  
  @Override
  public void onMapReady(GoogleMap map)
  {
    googleMap = map;
    
    // Returning null from getInfoWindow keeps the default window frame, and getInfoContents
    // supplies only the inner view with the marker's title and snippet.
    map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
    {
      @Override
      public View getInfoWindow(Marker marker)
      {
        return null;
      }
      
      @Override
      public View getInfoContents(Marker marker)
      {
        View view = getLayoutInflater().inflate(R.layout.map_info_window, null);
        
        ((TextView)view.findViewById(R.id.headerTextView)).setText(marker.getTitle());
        ((TextView)view.findViewById(R.id.descriptionTextView)).setText(marker.getSnippet());
        return view;
      }
    });
    map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
    {
      @Override
      public void onInfoWindowClick(Marker marker)
      {
        // Opens directions to the marker's position
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + marker.getPosition().latitude + "," + marker.getPosition().longitude));
        startActivity(intent);
      }
    });
    // The blue my-location layer is enabled only when either location permission is already
    // granted; no permission is requested here.
    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
      map.setMyLocationEnabled(true);
    }
    // The search starts only once googleMap is set, because addMarkers and fitBoundsToMarkers use
    // it.
    loadAddress();
  }
  
  void addMarkers(GeocodeResponse geocodeResponse)
  {
    for (GeocodeResponse.GeocodeResult result : geocodeResponse.getResults())
    {
      MarkerOptions markerOptions = new MarkerOptions();
      // Each marker takes the result's name as its title and the navigate text as its snippet,
      // which the info window shows.
      markerOptions.position(new LatLng(result.getGeometry().getLocation().getLat(), result.getGeometry().getLocation().getLng())).title(result.getName()).snippet(getString(R.string.navigateCompany));
      
      Marker marker = googleMap.addMarker(markerOptions);
      markers.add(marker);
    }
    fitBoundsToMarkers();
  }
  
  void finishWithError(boolean showError)
  {
    if (showError) {
      // The error text is a fixed string rather than a string resource.
      showMessage("Hata Oluştu", AlertType.FAILURE);
    }
    finish();
  }
  
  void setupToolbar()
  {
    ((TextView)toolbar.findViewById(R.id.toolbarHeaderTextView)).setText(R.string.navigateCompany);
    
    toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The back button closes the screen without an error message.
        finishWithError(false);
      }
    });
  }
  
  void fitBoundsToMarkers()
  {
    // An empty builder would fail on build, so no markers means the camera is left where it is.
    if (markers.isEmpty()) {
      return;
    }
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    for (Marker marker : markers)
    {
      boundsBuilder.include(marker.getPosition());
    }
    // The 50 is padding in pixels between the bounds and the map edge.
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50);
    googleMap.moveCamera(cameraUpdate);
  }
  
  void loadAddress()
  {
    showProgress();
    // The location is sent as "latitude,longitude", e.g. "41.0,29.0", with the company name as the
    // search keyword.
    PlacesApiFactory.createPlacesApi(this).nearbySearch(location.getLatitude() + "," + location.getLongitude(), companyName, "YOUR_GOOGLE_API_KEY")
      .enqueue(new retrofit2.Callback<GeocodeResponse>()
    {
      @Override
      public void onResponse(retrofit2.Call<GeocodeResponse> call, Response<GeocodeResponse> response)
      {
        hideProgress();
        if (response.isSuccessful())
        {
          // Markers are added before the emptiness check. For an empty list this adds nothing, and
          // then the no-address message is shown and the screen closes.
          addMarkers(response.body());
          if (!response.body().getResults().isEmpty()) {
            return;
          }
          showMessage("Hiçbir Adres bulunamadı", AlertType.FAILURE);
          finishWithError(false);
        }
        else
        {
          // An unsuccessful HTTP response and a network failure both close the screen with the
          // error message.
          finishWithError(true);
        }
      }
      
      @Override
      public void onFailure(retrofit2.Call<GeocodeResponse> call, Throwable t)
      {
        hideProgress();
        finishWithError(true);
      }
    });
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map);
    ButterKnife.bind(this);
    // Both extras must be present; the return stops setup on a closing activity.
    if ((getIntent().getStringExtra("COMPANY_NAME") == null) || (getIntent().getStringExtra("LOCATION_KEY") == null))
    {
      finishWithError(true);
      return;
    }
    location = new Gson().fromJson(getIntent().getStringExtra("LOCATION_KEY"), LocationEvent.class);
    companyName = getIntent().getStringExtra("COMPANY_NAME");
    
    setupToolbar();
    // The map view must receive onCreate with the saved state before getMapAsync is called.
    mapView.onCreate(savedInstanceState);
    try
    {
      // A failure to initialise is only printed, and the map is still requested.
      MapsInitializer.initialize(getApplicationContext());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    mapView.getMapAsync(this);
  }
  
  /**
   * The map view follows the activity's life: it resumes and pauses with it, releases its
   * resources when the activity is destroyed, and hears of low memory.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    mapView.onResume();
  }
  
  @Override
  protected void onPause()
  {
    // The map pauses before the activity and is destroyed before it, while onResume and
    // onLowMemory call the activity first.
    mapView.onPause();
    super.onPause();
  }
  
  @Override
  protected void onDestroy()
  {
    mapView.onDestroy();
    super.onDestroy();
  }
  
  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
    mapView.onLowMemory();
  }
}
