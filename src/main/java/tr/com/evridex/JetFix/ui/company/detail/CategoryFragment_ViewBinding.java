/*
 * Binds the four views of CategoryFragment by id from the inflated layout, failing if any is
 * missing or has another type, and clears them again on unbind. The target is held until unbind,
 * and a second unbind throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  public CategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoriesRecyclerView, "field 'mCategoriesRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.categoriesProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoCategoryRelativeLayout = Utils.findRequiredViewAsType(source, R.id.noCategoryRelativeLayout, "field 'mNoCategoryRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mCategoriesRecyclerView = null;
    target.mProgressBar = null;
    target.mNoCategoryRelativeLayout = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
