/*
 * Fills the six view fields of a ticket row holder from the row view by id when constructed.
 * Unbind nulls those fields and the target, so the holder no longer references the views. A second
 * unbind throws IllegalStateException because the target is already null.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class TicketAdapter$TicketViewHolder_ViewBinding<T extends TicketAdapter.TicketViewHolder> implements Unbinder {
  protected T target;

  public TicketAdapter$TicketViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view or the view has another type, so
    // the row layout must hold all six ids.
    target.companyLogoImageView = Utils.findRequiredViewAsType(source, R.id.companyLogoImageView, "field 'companyLogoImageView'", ImageView.class);
    target.companyNameTextView = Utils.findRequiredViewAsType(source, R.id.companyNameTextView, "field 'companyNameTextView'", TextView.class);
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameTextView, "field 'categoryNameTextView'", TextView.class);
    target.lastMessageTextView = Utils.findRequiredViewAsType(source, R.id.lastMessageTextView, "field 'lastMessageTextView'", TextView.class);
    target.ticketStatusImageView = Utils.findRequiredViewAsType(source, R.id.ticketStatusImageView, "field 'ticketStatusImageView'", ImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companyLogoImageView = null;
    target.companyNameTextView = null;
    target.categoryNameTextView = null;
    target.lastMessageTextView = null;
    target.ticketStatusImageView = null;
    target.dateTextView = null;

    // Clearing the target is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
