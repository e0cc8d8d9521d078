/*
 * Binds the six views of CompanyComplaintsFragment by id, failing if any is missing or has another
 * type. It also wires the add button to addComplaint through a debouncing listener. Unbind clears
 * the fields and the button's listener, and a second call throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import tr.com.evridex.JetFix.R;

public class CompanyComplaintsFragment_ViewBinding<T extends CompanyComplaintsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View addComplaintClickView;

  public CompanyComplaintsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.clickCathcerLayout = Utils.findRequiredViewAsType(source, R.id.clickCathcher, "field 'clickCathcerLayout'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.companyProgressBar, "field 'progressBar'", ProgressBar.class);
    target.mNoCompanyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.noCompanyRelativeLayout, "field 'mNoCompanyRelativeLayout'", RelativeLayout.class);
    target.complaintsRecyclerView = Utils.findRequiredViewAsType(source, R.id.complaintsRecyclerView, "field 'complaintsRecyclerView'", ObservableRecyclerView.class);
    // Looked up as a plain View first, because it serves both as the field, after a cast to
    // FloatingActionButton, and as the click source.
    view = Utils.findRequiredView(source, R.id.add_complaint_button, "field 'addComplaintButton' and method 'addComplaint'");
    target.addComplaintButton = Utils.castView(view, R.id.add_complaint_button, "field 'addComplaintButton'", FloatingActionButton.class);
    addComplaintClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // addComplaint twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComplaint();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clickCathcerLayout = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
    target.mNoCompanyRelativeLayout = null;
    target.complaintsRecyclerView = null;
    target.addComplaintButton = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment after unbind.
    addComplaintClickView.setOnClickListener(null);
    addComplaintClickView = null;

    this.target = null;
  }
}
