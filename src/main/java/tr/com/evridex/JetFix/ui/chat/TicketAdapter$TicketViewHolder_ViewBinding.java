package tr.com.evridex.JetFix.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import tr.com.evridex.JetFix.R;

/**
 * Fills all six TicketViewHolder view fields from an inflated ticket_row by R.id. Renaming a field
 * or id means changing both the holder and this class.
 */
public class TicketAdapter$TicketViewHolder_ViewBinding<T extends TicketAdapter.TicketViewHolder> implements Unbinder {
  protected T target;

  public TicketAdapter$TicketViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.companyLogoImageView = b_2.a(source, R.id.companyLogoImageView, "field 'companyLogoImageView'", ImageView.class);
    target.companyNameTextView = b_2.a(source, R.id.companyNameTextView, "field 'companyNameTextView'", TextView.class);
    target.categoryNameTextView = b_2.a(source, R.id.categoryNameTextView, "field 'categoryNameTextView'", TextView.class);
    target.lastMessageTextView = b_2.a(source, R.id.lastMessageTextView, "field 'lastMessageTextView'", TextView.class);
    target.ticketStatusImageView = b_2.a(source, R.id.ticketStatusImageView, "field 'ticketStatusImageView'", ImageView.class);
    target.dateTextView = b_2.a(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }
}
