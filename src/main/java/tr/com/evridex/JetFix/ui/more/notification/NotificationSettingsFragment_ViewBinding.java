/*
 * Connects NotificationSettingsFragment's annotated fields and handlers to the views of its
 * inflated layout. The constructor looks up each required id in source, assigns the view to the
 * target's field, and installs listeners that forward events to the target's methods. unbind
 * reverses all of this. The private View fields keep the listened views, so listeners can still be
 * removed after the target's fields are nulled.
 */
package tr.com.evridex.JetFix.ui.more.notification;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class NotificationSettingsFragment_ViewBinding<T extends NotificationSettingsFragment> implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as cleared.
   */
  protected T target;

  private View advertisementView;

  private View smsView;

  private View pushView;

  private View emailView;

  private View callView;

  private View saveView;

  public NotificationSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string says what each lookup is for and appears in the error raised when a
    // required id is missing from the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.advertisementSwitch, "field 'advertisementSwitch', method 'advertisementSwitchChecked', and method 'onCheckedChanged'");
    target.advertisementSwitch = Utils.castView(view, R.id.advertisementSwitch, "field 'advertisementSwitch'", SwitchCompat.class);
    advertisementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For this switch advertisementSwitchChecked runs before onCheckedChanged. The channel
        // switches are therefore updated, and may report their own changes, before the
        // advertisement change itself is recorded.
        target.advertisementSwitchChecked(isChecked);
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Each channel switch forwards only to onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.smsSwitch, "field 'smsSwitch' and method 'onCheckedChanged'");
    target.smsSwitch = Utils.castView(view, R.id.smsSwitch, "field 'smsSwitch'", SwitchCompat.class);
    smsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushSwitch, "field 'pushSwicth' and method 'onCheckedChanged'");
    target.pushSwicth = Utils.castView(view, R.id.pushSwitch, "field 'pushSwicth'", SwitchCompat.class);
    pushView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailSwitch, "field 'emailSwitch' and method 'onCheckedChanged'");
    target.emailSwitch = Utils.castView(view, R.id.emailSwitch, "field 'emailSwitch'", SwitchCompat.class);
    emailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.callSwitch, "field 'callSwitch' and method 'onCheckedChanged'");
    target.callSwitch = Utils.castView(view, R.id.callSwitch, "field 'callSwitch'", SwitchCompat.class);
    callView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'save'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveView = view;
    // The debouncing listener filters rapid repeat clicks, so a fast double tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected rather than detaching listeners from null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first. Listeners are then detached through the kept View
    // references, since the target no longer points at those views.
    target.toolbar = null;
    target.advertisementSwitch = null;
    target.smsSwitch = null;
    target.pushSwicth = null;
    target.emailSwitch = null;
    target.callSwitch = null;
    target.saveButton = null;

    ((CompoundButton) advertisementView).setOnCheckedChangeListener(null);
    advertisementView = null;
    ((CompoundButton) smsView).setOnCheckedChangeListener(null);
    smsView = null;
    ((CompoundButton) pushView).setOnCheckedChangeListener(null);
    pushView = null;
    ((CompoundButton) emailView).setOnCheckedChangeListener(null);
    emailView = null;
    ((CompoundButton) callView).setOnCheckedChangeListener(null);
    callView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // Releases the fragment so the binding holds no reference to it.
    this.target = null;
  }
}
