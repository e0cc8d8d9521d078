/*
 * Fills the single ProgressBar field of a CompanyAdapter loading row from its layout, throwing if
 * the progressBar id is absent or is not a ProgressBar, and nulls the field again on unbind; a
 * second unbind throws.
 */
package tr.com.evridex.JetFix.ui.company;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanyAdapter$ProgressViewHolder_ViewBinding<T extends CompanyAdapter.ProgressViewHolder>
  implements Unbinder {
  protected T target;

  public CompanyAdapter$ProgressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  public void unbind() {
    CompanyAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;

    this.target = null;
  }

}
