/*
 * Binds PhotoFragment's photo view and routes back-button taps to its back method through a
 * debouncing listener that ignores rapid repeat clicks. The button is kept so unbind can remove
 * its listener; unbind clears everything and throws if called twice.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import tr.com.evridex.JetFix.R;

public class PhotoFragment_ViewBinding<T extends PhotoFragment> implements Unbinder {
  protected T target;

  private View backButtonView;

  public PhotoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;

    // Removing the listener drops its reference to the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
