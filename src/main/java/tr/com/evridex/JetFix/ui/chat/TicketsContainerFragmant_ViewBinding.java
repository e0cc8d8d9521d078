/*
 * Binds the toolbar field and sends back-button clicks to onBackButtonClicked through a debouncing
 * listener. Unbind removes that listener and clears the fields and the target; a second unbind
 * throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class TicketsContainerFragmant_ViewBinding<T extends TicketsContainerFragmant> implements Unbinder {
  protected T target;

  private View backButtonView;

  public TicketsContainerFragmant_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ticketsToolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolBarBackButton, "method 'onBackButtonClicked'");
    backButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
