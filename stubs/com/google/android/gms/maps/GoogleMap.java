// Stand-in (replacement) for Google Maps' GoogleMap (com.google.android.gms.maps); the Play
// services maps renderer is not usable here. Draws nothing: it keeps the markers added and the
// camera updates made (so a run can see them), and shows a marker's info window (from the
// InfoWindowAdapter) inside its MapView, where a click goes to the OnInfoWindowClickListener.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private boolean myLocationEnabled;
    private View infoWindow;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition(), options.getTitle(), options.getSnippet());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        // The update is only recorded and the camera never moves; Google Maps instead throws
        // IllegalStateException for a bounds update made before the map view is laid out.
        cameraUpdates.add(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // The flag is only stored, with no permission check, whereas Google Maps throws
        // SecurityException when location permission is not granted.
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Stand-in only: the markers added so far, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Stand-in only: the camera updates made so far, in order. */
    public List<CameraUpdate> getCameraUpdates() {
        return Collections.unmodifiableList(cameraUpdates);
    }

    /** Stand-in only, called by Marker.showInfoWindow: the adapter's window, else its contents,
     * else the title. */
    public void showInfoWindow(final Marker marker) {
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null && infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            // This fallback shows the title alone, while Google Maps' default window also shows
            // the snippet beneath it.
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getTitle());
            view = text;
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindow = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mapView.addView(view);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
