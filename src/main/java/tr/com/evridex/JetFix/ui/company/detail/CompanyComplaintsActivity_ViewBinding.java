/*
 * Binds the activity's toolbar by id, failing if it is missing or is not a Toolbar, and clears it
 * on unbind. A second unbind throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanyComplaintsActivity_ViewBinding<T extends CompanyComplaintsActivity> implements Unbinder {
  protected T target;

  public CompanyComplaintsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    // Dropping the target marks the binding as spent for the check above.
    this.target = null;
  }
}
