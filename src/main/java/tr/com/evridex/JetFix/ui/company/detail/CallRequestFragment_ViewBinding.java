/*
 * Connects CallRequestFragment's views and click handlers to an inflated layout. The constructor
 * looks up each view by id, assigns it to the fragment's fields and attaches click listeners that
 * call submit, pickDate, pickStartHour and pickEndHour. The four clickable views are kept
 * privately only so unbind can detach their listeners. unbind clears everything and works once per
 * binding; a second call throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CallRequestFragment_ViewBinding<T extends CallRequestFragment> implements Unbinder {
  protected T target;

  private View submitButtonView;

  private View dateLinearLayoutView;

  private View startHourLinearLayoutView;

  private View endHourLinearLayoutView;

  public CallRequestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the layout lacks the id, or the view is of another type, binding
    // fails with a message naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.startHourTextView = Utils.findRequiredViewAsType(source, R.id.startHourTextView, "field 'startHourTextView'", TextView.class);
    target.endHourTextView = Utils.findRequiredViewAsType(source, R.id.endHourTextView, "field 'endHourTextView'", TextView.class);
    target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.categorySpinner, "field 'categorySpinner'", Spinner.class);
    target.callRequestWaySpinner = Utils.findRequiredViewAsType(source, R.id.callRequestWaySpinner, "field 'callRequestWaySpinner'", Spinner.class);
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
    // The submit button is both a field and a click target, so it is found once and the same view
    // is cast and wired.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself
    // after the first, so a fast double tap reaches submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.dateAndHourLinearLayout = Utils.findRequiredViewAsType(source, R.id.dateAndHourLinearLayout, "field 'dateAndHourLinearLayout'", LinearLayout.class);
    // The three picker rows have no field in the fragment; only their click listener is wired.
    view = Utils.findRequiredView(source, R.id.dateLinearLayout, "method 'pickDate'");
    dateLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.startHourLinearLayout, "method 'pickStartHour'");
    startHourLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickStartHour();
      }
    });
    view = Utils.findRequiredView(source, R.id.endHourLinearLayout, "method 'pickEndHour'");
    endHourLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickEndHour();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a null here marks an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.dateTextView = null;
    target.startHourTextView = null;
    target.endHourTextView = null;
    target.categorySpinner = null;
    target.callRequestWaySpinner = null;
    target.noteEditText = null;
    target.submitButton = null;
    target.dateAndHourLinearLayout = null;

    // Listeners are detached so views that stay alive no longer call into the fragment after
    // unbinding.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    dateLinearLayoutView.setOnClickListener(null);
    dateLinearLayoutView = null;
    startHourLinearLayoutView.setOnClickListener(null);
    startHourLinearLayoutView = null;
    endHourLinearLayoutView.setOnClickListener(null);
    endHourLinearLayoutView = null;

    this.target = null;
  }
}
