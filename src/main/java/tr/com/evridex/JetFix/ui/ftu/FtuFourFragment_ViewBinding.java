/*
 * Connects the page's continue button to dismissFtu and disconnects it on unbind. The button
 * lookup is required, so the layout must contain that id.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FtuFourFragment_ViewBinding<T extends FtuFourFragment> implements Unbinder {
  @android.support.annotation.UiThread
  public FtuFourFragment_ViewBinding(final T target, View source) {
    this.target = target;

    view = Utils.findRequiredView(source, R.id.continueButton, "method 'dismissFtu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissFtu();
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener drops the anonymous class's hold on the fragment, so a detached view
    // cannot call back into it.
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }

  protected T target;
  private View view;
}
