/*
 * Binds FtuAllCompanies' two image fields and wires its close button to onClickCloseButton,
 * passing along the clicked view. unbind nulls the fields, detaches the click listener and forgets
 * the button and target, so a click after unbinding reaches nothing.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FtuAllCompanies_ViewBinding<T extends FtuAllCompanies> implements Unbinder {
  @android.support.annotation.UiThread
  public FtuAllCompanies_ViewBinding(final T target, View source) {
    this.target = target;

    target.searchHook = Utils.findRequiredViewAsType(source, R.id.searchHook, "field 'searchHook'", ImageView.class);
    target.favoriteHook = Utils.findRequiredViewAsType(source, R.id.favoriteHook, "field 'favoriteHook'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClickCloseButton'");
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap does not pop the
    // back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCloseButton(clickedView);
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchHook = null;
    target.favoriteHook = null;

    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }

  protected T target;
  private View view;
}
