/*
 * Fills the progress row holder's progressBar from the view with the progressBar id; unbind nulls
 * it and the target, and a second unbind throws IllegalStateException because target is already
 * null.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class ComplaintAdapter$ProgressViewHolder_ViewBinding<T extends ComplaintAdapter.ProgressViewHolder> implements Unbinder {
  protected T target;

  public ComplaintAdapter$ProgressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;

    this.target = null;
  }
}
