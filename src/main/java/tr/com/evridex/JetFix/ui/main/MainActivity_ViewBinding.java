/*
 * Binds MainActivity's pager and bottom navigation bar from the root view and clears both fields
 * on unbind. A missing or mistyped view fails the lookup.
 */
package tr.com.evridex.JetFix.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import tr.com.evridex.JetFix.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mMainViewPager'", NonSwipeableViewPager.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigation'", AHBottomNavigation.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when no activity was ever set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No listeners are set by this binding, so unbinding only nulls the two fields.
    target.mMainViewPager = null;
    target.mBottomNavigation = null;
  }
}
