/*
 * Fills the ten view fields of a CompanyAdapter company row from the row layout and clears them
 * all on unbind. Every lookup is required, so the layout must hold all ten ids with matching view
 * types or construction throws.
 */
package tr.com.evridex.JetFix.ui.company;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanyAdapter$SwipeCompanyViewHolder_ViewBinding<T extends CompanyAdapter.SwipeCompanyViewHolder>
  implements Unbinder {
  protected T target;

  public CompanyAdapter$SwipeCompanyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text in each call names the field, so an error for a missing or mistyped view
    // points straight at it.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.rowLayout, "field 'rowLayout'", ConstraintLayout.class);
    target.companyLogoImageView = Utils.findRequiredViewAsType(source, R.id.companyLogoImageView, "field 'companyLogoImageView'", ImageView.class);
    target.companyNameTextView = Utils.findRequiredViewAsType(source, R.id.companyNameTextView, "field 'companyNameTextView'", TextView.class);
    target.companySectorTextView = Utils.findRequiredViewAsType(source, R.id.companySectorTextView, "field 'companySectorTextView'", TextView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favoriteButton, "field 'favoriteButton'", ImageButton.class);
    target.updatingProgressBar = Utils.findRequiredViewAsType(source, R.id.updatingProgressBar, "field 'updatingProgressBar'", ProgressBar.class);
    // The view with this id is checked as a TextView, so the layout must use a TextView here.
    target.newTagImageView = Utils.findRequiredViewAsType(source, R.id.newTagImageView, "field 'newTagImageView'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", ConstraintLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", Button.class);
    target.deletingProgressBar = Utils.findRequiredViewAsType(source, R.id.deletingProgressBar, "field 'deletingProgressBar'", ProgressBar.class);
  }

  public void unbind() {
    CompanyAdapter.SwipeCompanyViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call throws rather than repeating
    // the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowLayout = null;
    target.companyLogoImageView = null;
    target.companyNameTextView = null;
    target.companySectorTextView = null;
    target.favoriteButton = null;
    target.updatingProgressBar = null;
    target.newTagImageView = null;
    target.deleteLayout = null;
    target.deleteButton = null;
    target.deletingProgressBar = null;

    this.target = null;
  }

}
