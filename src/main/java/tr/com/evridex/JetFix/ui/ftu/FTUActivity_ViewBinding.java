/*
 * Fills FTUActivity's pager and tab fields from a root view and clears them again on unbind. Both
 * lookups are required, so a layout missing either id fails in the constructor instead of leaving
 * a null field.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FTUActivity_ViewBinding<T extends FTUActivity> implements Unbinder {
  @android.support.annotation.UiThread
  public FTUActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ftuViewPager = Utils.findRequiredViewAsType(source, R.id.ftuViewPager, "field 'ftuViewPager'", ViewPager.class);
    target.ftuTabLayout = Utils.findRequiredViewAsType(source, R.id.ftuTabLayout, "field 'ftuTabLayout'", TabLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ftuViewPager = null;
    target.ftuTabLayout = null;

    this.target = null;
  }

  protected T target;
}
