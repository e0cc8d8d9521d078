/*
 * Binds the swipe refresh layout, ticket list, progress bar and empty-state layout of
 * TicketsFragment by id when constructed. Unbind nulls all four fields and the target, and a
 * second unbind throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class TicketsFragment_ViewBinding<T extends TicketsFragment> implements Unbinder {
  protected T target;

  public TicketsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the fragment's view or the view has another
    // type, so the fragment_tickets layout must hold all four ids.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTicketRecyclerView = Utils.findRequiredViewAsType(source, R.id.ticketRecyclerView, "field 'mTicketRecyclerView'", RecyclerView.class);
    target.mTicketProgressBar = Utils.findRequiredViewAsType(source, R.id.ticketProgressBar, "field 'mTicketProgressBar'", ProgressBar.class);
    target.noTicketRelativeLayout = Utils.findRequiredViewAsType(source, R.id.noTicketRelativeLayout, "field 'noTicketRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mTicketRecyclerView = null;
    target.mTicketProgressBar = null;
    target.noTicketRelativeLayout = null;

    // Clearing the target is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
