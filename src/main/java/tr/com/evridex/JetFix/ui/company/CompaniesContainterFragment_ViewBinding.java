/*
 * Fills the five view fields of a CompaniesContainterFragment from its layout and clears them
 * again on unbind. toolbarView and emptyView are taken as plain View, so no type is checked for
 * them; the other three are checked against their field types.
 */
package tr.com.evridex.JetFix.ui.company;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompaniesContainterFragment_ViewBinding<T extends CompaniesContainterFragment>
  implements Unbinder {
  protected T target;

  public CompaniesContainterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root'", ConstraintLayout.class);
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarView'");
    target.companyRecyclerView = Utils.findRequiredViewAsType(source, R.id.companies_recycler_view, "field 'companyRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  public void unbind() {
    CompaniesContainterFragment target = this.target;
    // unbind works once; the null target left by an earlier call makes the next one throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.toolbarView = null;
    target.companyRecyclerView = null;
    target.emptyView = null;
    target.progressBar = null;

    this.target = null;
  }

}
