/*
 * Fills the toolbar field of a UserComplaintsActivity from its view tree, and clears it again on
 * unbind.
 */
package tr.com.evridex.JetFix.ui.more.complaints;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class UserComplaintsActivity_ViewBinding<T extends UserComplaintsActivity> implements Unbinder {
  protected T target;

  public UserComplaintsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
