/*
 * Fills the five view fields of a UserComplaintsFragment from the given root view and clears them
 * on unbind. Each lookup requires a view with the listed id and type, and the string passed with
 * each lookup names the field in the error that is raised if the view is missing or of the wrong
 * type. The bound fields are package-visible on the fragment, which is why this class must be in
 * the same package.
 */
package tr.com.evridex.JetFix.ui.more.complaints;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import tr.com.evridex.JetFix.R;

public class UserComplaintsFragment_ViewBinding<T extends UserComplaintsFragment> implements Unbinder {
  protected T target;

  public UserComplaintsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.clickCathcerLayout = Utils.findRequiredViewAsType(source, R.id.clickCathcher, "field 'clickCathcerLayout'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.companyProgressBar, "field 'progressBar'", ProgressBar.class);
    target.mNoCompanyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.noCompanyRelativeLayout, "field 'mNoCompanyRelativeLayout'", RelativeLayout.class);
    target.complaintsRecyclerView = Utils.findRequiredViewAsType(source, R.id.complaintsRecyclerView, "field 'complaintsRecyclerView'", ObservableRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clickCathcerLayout = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
    target.mNoCompanyRelativeLayout = null;
    target.complaintsRecyclerView = null;

    this.target = null;
  }
}
