/*
 * Assigns the map activity's toolbar and map view from the given root view, failing with the
 * quoted field name if either is missing or of another type. unbind clears both fields and returns
 * early on a repeated call.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import tr.com.evridex.JetFix.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  public MapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.toolbar = null;
    target.mapView = null;
    this.target = null;
  }
}
