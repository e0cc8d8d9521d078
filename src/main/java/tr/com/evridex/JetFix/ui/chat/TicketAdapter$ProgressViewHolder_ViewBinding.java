/*
 * Binds the progress row holder's progressBar field to the view with id progressBar when
 * constructed, and clears it on unbind. Because unbind nulls the target, a second unbind throws
 * IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class TicketAdapter$ProgressViewHolder_ViewBinding<T extends TicketAdapter.ProgressViewHolder> implements Unbinder {
  protected T target;

  public TicketAdapter$ProgressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the row has no progressBar id or that view is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;

    this.target = null;
  }
}
