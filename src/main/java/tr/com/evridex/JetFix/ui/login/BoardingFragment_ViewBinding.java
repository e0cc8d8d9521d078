/*
 * Wires BoardingFragment's register button and login text to their handlers. Each view is kept in
 * its own field so that unbind can detach both listeners. Both lookups are required, so the layout
 * must contain both ids.
 */
package tr.com.evridex.JetFix.ui.login;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class BoardingFragment_ViewBinding<T extends BoardingFragment> implements Unbinder {
  @android.support.annotation.UiThread
  public BoardingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    view = Utils.findRequiredView(source, R.id.registerButton, "method 'registerButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.registerButtonClicked();
      }
    });
    view0 = Utils.findRequiredView(source, R.id.loginTextView, "method 'loginTextViewClicked'");
    // Like the register listener, this one ignores a rapid repeat click, so a double tap does not
    // queue two LoginFragment transactions.
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginTextViewClicked();
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view.setOnClickListener(null);
    view = null;
    view0.setOnClickListener(null);
    view0 = null;

    this.target = null;
  }

  protected T target;
  private View view;
  private View view0;
}
