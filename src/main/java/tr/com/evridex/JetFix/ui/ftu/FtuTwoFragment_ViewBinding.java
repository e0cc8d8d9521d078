/*
 * Hooks the second page's continue button to nextFtu. On unbind it removes the listener and clears
 * the stored button and target, so neither is kept alive.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FtuTwoFragment_ViewBinding<T extends FtuTwoFragment> implements Unbinder {
  @android.support.annotation.UiThread
  public FtuTwoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    view = Utils.findRequiredView(source, R.id.continueButton, "method 'nextFtu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextFtu();
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: target becomes null at the end of the first one, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }

  protected T target;
  private View view;
}
