/*
 * Wires the settings fragment to its layout. It assigns the toolbar, the four channel switches and
 * the save button to the fragment's fields. Each switch's checked change is forwarded to the
 * fragment's onCheckedChanged, and save-button clicks go to save. unbind clears the fields and
 * removes every listener it set.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanyNotificationSettingsFragment_ViewBinding<T extends CompanyNotificationSettingsFragment>
  implements Unbinder
{
  /**
   * Besides the target, the bound views are kept so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  protected T target;
  private View smsSwitchView;
  private View pushSwitchView;
  private View emailSwitchView;
  private View callSwitchView;
  private View saveButtonView;
  
  public CompanyNotificationSettingsFragment_ViewBinding(final T target, View source)
  {
    this.target = target;
    
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up once, then cast and stored in both the fragment field and the local
    // field. The same view then carries the listener. Lookup fails with the quoted description if
    // the id is missing.
    View view = Utils.findRequiredView(source, R.id.smsSwitch, "field 'smsSwitch' and method 'onCheckedChanged'");
    target.smsSwitch = Utils.castView(view, R.id.smsSwitch, "field 'smsSwitch'", SwitchCompat.class);
    smsSwitchView = view;
    ((CompoundButton)smsSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The push switch is stored in the field spelled pushSwicth, the name the fragment uses.
    view = Utils.findRequiredView(source, R.id.pushSwitch, "field 'pushSwicth' and method 'onCheckedChanged'");
    target.pushSwicth = Utils.castView(view, R.id.pushSwitch, "field 'pushSwicth'", SwitchCompat.class);
    pushSwitchView = view;
    ((CompoundButton)pushSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailSwitch, "field 'emailSwitch' and method 'onCheckedChanged'");
    target.emailSwitch = Utils.castView(view, R.id.emailSwitch, "field 'emailSwitch'", SwitchCompat.class);
    emailSwitchView = view;
    ((CompoundButton)emailSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.callSwitch, "field 'callSwitch' and method 'onCheckedChanged'");
    target.callSwitch = Utils.castView(view, R.id.callSwitch, "field 'callSwitch'", SwitchCompat.class);
    callSwitchView = view;
    ((CompoundButton)callSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'save'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener ignores a repeated click that arrives before the first one has been
    // handled, so a quick double tap triggers only one save request.
    saveButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.save();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    // A second call finds target already null and returns before touching the now-null view
    // fields.
    T target = this.target;
    if (target == null) {
      return;
    }
    target.toolbar = null;
    target.smsSwitch = null;
    target.pushSwicth = null;
    target.emailSwitch = null;
    target.callSwitch = null;
    target.saveButton = null;
    
    ((CompoundButton)smsSwitchView).setOnCheckedChangeListener(null);
    smsSwitchView = null;
    ((CompoundButton)pushSwitchView).setOnCheckedChangeListener(null);
    pushSwitchView = null;
    ((CompoundButton)emailSwitchView).setOnCheckedChangeListener(null);
    emailSwitchView = null;
    ((CompoundButton)callSwitchView).setOnCheckedChangeListener(null);
    callSwitchView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    
    this.target = null;
  }
}
