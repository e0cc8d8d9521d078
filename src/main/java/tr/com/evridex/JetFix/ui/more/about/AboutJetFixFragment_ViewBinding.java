/*
 * Connects AboutJetFixFragment's toolbar and aboutJetfixRecyclerView fields to views found under
 * the given root, and sets them back to null on unbind.
 */
package tr.com.evridex.JetFix.ui.more.about;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class AboutJetFixFragment_ViewBinding<T extends AboutJetFixFragment> implements Unbinder {
  protected T target;

  public AboutJetFixFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aboutJetfixRecyclerView = Utils.findRequiredViewAsType(source, R.id.aboutJetfixRecyclerView, "field 'aboutJetfixRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.aboutJetfixRecyclerView = null;

    this.target = null;
  }
}
