/*
 * Fills the favoritesToolbar field of a FavoritesActivity from its view tree, and clears it again
 * on unbind, which throws if called twice.
 */
package tr.com.evridex.JetFix.ui.more.favorites;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FavoritesActivity_ViewBinding<T extends FavoritesActivity> implements Unbinder {
  protected T target;

  public FavoritesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.favoritesToolbar = Utils.findRequiredViewAsType(source, R.id.favoritesToolbar, "field 'favoritesToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favoritesToolbar = null;

    this.target = null;
  }
}
