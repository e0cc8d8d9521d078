/*
 * Connects FilterActivity's fields and click handlers to views in its layout by id, and later
 * undoes that. The constructor stores the recycler view, clear button and warning layout in the
 * activity. It also puts a debouncing click listener on the clear, filter and close views, each
 * calling the matching activity method. Those three views are kept here so unbind can detach their
 * listeners after nulling the activity's fields.
 */
package tr.com.evridex.JetFix.ui.company;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
   protected T target;

   private View clearButtonView;

   private View filterButtonView;

   private View closeButtonView;

   public FilterActivity_ViewBinding(final T target, View source) {
      this.target = target;

      target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filterRecyclerView'", RecyclerView.class);
      View view;
      // The clear button view is both the clearButton field and a click target, so it is found
      // once and then cast.
      view = Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'clearButtonClicked'");
      target.clearButton = Utils.castView(view, R.id.clear_button, "field 'clearButton'", TextView.class);
      clearButtonView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a quick double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.clearButtonClicked();
         }
      });
      target.warningLayout = Utils.findRequiredViewAsType(source, R.id.warning_layout, "field 'warningLayout'", ConstraintLayout.class);
      view = Utils.findRequiredView(source, R.id.filter_button, "method 'filterButtonClicked'");
      filterButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.filterButtonClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButtonClicked'");
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.closeButtonClicked();
         }
      });
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.filterRecyclerView = null;
      target.clearButton = null;
      target.warningLayout = null;
      clearButtonView.setOnClickListener(null);
      clearButtonView = null;
      filterButtonView.setOnClickListener(null);
      filterButtonView = null;
      closeButtonView.setOnClickListener(null);
      closeButtonView = null;
      this.target = null;
   }
}
