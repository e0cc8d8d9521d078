package tr.com.evridex.JetFix.ui.login;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

/**
 * Connects RegisterFragment's fields and handlers to the inflated views. It keeps the views that
 * carry listeners so a() can detach them.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  private View termsOfUseSwitchView;

  private View advertasingSwitchView;

  private View continueButtonView;

  private View backButtonView;

  private View termsOfUseTextView;

  private View approveSubscriptionTextView;

  /**
   * Switch listeners are attached here, during binding. Any setChecked call the fragment makes
   * afterwards already reaches its handlers.
   */
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.a(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.registerDescriptionTextView = Utils.a(source, R.id.registerDescriptionTextVİew, "field 'registerDescriptionTextView'", TextView.class);
    target.nameEditText = Utils.a(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.lastNameEditText = Utils.a(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.emailEditText = Utils.a(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.phoneEditText = Utils.a(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    view = Utils.a(source, R.id.termsOfUseSwitch, "field 'termsOfUseSwitch' and method 'onCheckedChangedTermOfUseSwitch'");
    target.termsOfUseSwitch = Utils.b(view, R.id.termsOfUseSwitch, "field 'termsOfUseSwitch'", SwitchCompat.class);
    // Stored only so a() can remove the listener. The listener captures the target fragment until
    // then.
    termsOfUseSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedTermOfUseSwitch(checked);
      }
    });
    view = Utils.a(source, R.id.advertasingSwitch, "field 'advertasingSwitch' and method 'onCheckedChangedSubscriptionSwitch'");
    target.advertasingSwitch = Utils.b(view, R.id.advertasingSwitch, "field 'advertasingSwitch'", SwitchCompat.class);
    advertasingSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedSubscriptionSwitch(checked);
      }
    });
    view = Utils.a(source, R.id.continueButton, "field 'continueButton' and method 'continueButtonClicked'");
    target.continueButton = Utils.b(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.continueButtonClicked();
      }
    });
    // The back button and both text links are bound only as click handlers, with no fragment
    // field.
    view = Utils.a(source, R.id.backButton, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.a(source, R.id.termsOfUseText, "method 'termsOfUseTextClicked'");
    termsOfUseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.termsOfUseTextClicked();
      }
    });
    view = Utils.a(source, R.id.approveSubscriptionText, "method 'approveSubscriptionTextClicked'");
    approveSubscriptionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.approveSubscriptionTextClicked();
      }
    });
  }

  /**
   * Clears every bound field, detaches each listener and drops the target. A second call throws
   * because target is already null.
   */
  @Override
  public void a() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first, then the listeners are detached; the stored view references do
    // not depend on the target fields.
    target.scrollView = null;
    target.registerDescriptionTextView = null;
    target.nameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.phoneEditText = null;
    target.termsOfUseSwitch = null;
    target.advertasingSwitch = null;
    target.continueButton = null;

    ((CompoundButton) termsOfUseSwitchView).setOnCheckedChangeListener(null);
    termsOfUseSwitchView = null;
    ((CompoundButton) advertasingSwitchView).setOnCheckedChangeListener(null);
    advertasingSwitchView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    termsOfUseTextView.setOnClickListener(null);
    termsOfUseTextView = null;
    approveSubscriptionTextView.setOnClickListener(null);
    approveSubscriptionTextView = null;

    this.target = null;
  }
}
