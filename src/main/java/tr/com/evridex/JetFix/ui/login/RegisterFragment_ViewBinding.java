/*
 * Wires RegisterFragment's views. The constructor looks up each required view in the inflated
 * layout, assigns the fragment's fields and attaches listeners that forward to the fragment's
 * annotated handlers. unbind reverses all of this by clearing the fragment's view fields and
 * detaching every listener, and it may be called only once per binding.
 */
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
 * carry listeners so unbind() can detach them.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  /**
   * The fragment that receives the views and callbacks. unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  protected T target;

  private View termsOfUseSwitchView;

  private View advertasingSwitchView;

  private View continueButtonView;

  private View backButtonView;

  private View termsOfUseTextView;

  private View approveSubscriptionTextView;

  /**
   * Each findRequired lookup throws if the layout lacks that id, and the exception includes the
   * description string naming the field or method. A renamed id therefore fails here, at bind
   * time, rather than later.
   */
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.registerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.registerDescriptionTextVİew, "field 'registerDescriptionTextView'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    // Views that carry a handler are looked up untyped first and then cast for the field. The same
    // view object serves both the field and the listener, and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.termsOfUseSwitch, "field 'termsOfUseSwitch' and method 'onCheckedChangedTermOfUseSwitch'");
    target.termsOfUseSwitch = Utils.castView(view, R.id.termsOfUseSwitch, "field 'termsOfUseSwitch'", SwitchCompat.class);
    // Stored only so unbind() can remove the listener. The listener captures the target fragment until
    // then.
    termsOfUseSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedTermOfUseSwitch(checked);
      }
    });
    // Toggling this switch calls onCheckedChangedSubscriptionSwitch with the new checked state.
    view = Utils.findRequiredView(source, R.id.advertasingSwitch, "field 'advertasingSwitch' and method 'onCheckedChangedSubscriptionSwitch'");
    target.advertasingSwitch = Utils.castView(view, R.id.advertasingSwitch, "field 'advertasingSwitch'", SwitchCompat.class);
    advertasingSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedSubscriptionSwitch(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // Click handlers use ButterKnife's debouncing listener, which drops rapid repeat clicks before
    // forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueButtonClicked();
      }
    });
    // The back button has no field in the fragment, only a handler, so just its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.termsOfUseText, "method 'termsOfUseTextClicked'");
    termsOfUseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.termsOfUseTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.approveSubscriptionText, "method 'approveSubscriptionTextClicked'");
    approveSubscriptionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.approveSubscriptionTextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, fragment code that touches these fields meets null rather than views from
    // the discarded layout.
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
