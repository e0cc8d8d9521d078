/*
 * Binds CategoryViewHolder's name TextView from a row view and clears it on unbind; a second
 * unbind throws IllegalStateException because target is set to null after the first.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding<T extends CategoryAdapter.CategoryViewHolder> implements Unbinder {
  protected T target;

  public CategoryAdapter$CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with a message naming the field if the row lacks this id or the view is not a
    // TextView.
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameTextView, "field 'categoryNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryNameTextView = null;

    this.target = null;
  }
}
