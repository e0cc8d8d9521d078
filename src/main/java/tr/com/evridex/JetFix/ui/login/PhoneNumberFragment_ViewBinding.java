/*
 * Wires PhoneNumberFragment's fields and handlers to its layout. The constructor finds each view
 * by id, sends text changes in the number field to onTextChanged, and sends continue and back
 * clicks to their methods. unbind removes every listener and clears the fields. Because
 * ButterKnife.bind runs first in onCreateView, this watcher is registered before the ones the
 * fragment adds later.
 */
package tr.com.evridex.JetFix.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class PhoneNumberFragment_ViewBinding<T extends PhoneNumberFragment> implements Unbinder {
  protected T target;

  private View phoneNumberEditTextView;

  /**
   * The watcher is kept so unbind can remove this exact instance while the fragment's other
   * watchers stay attached.
   */
  private TextWatcher phoneNumberEditTextWatcher;

  private View continueButtonView;

  private View backButtonView;

  public PhoneNumberFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.welcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcomeTextView, "field 'welcomeTextView'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'onTextChanged'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberEditTextView = view;
    // Only onTextChanged is forwarded, with just the text; the start, before and count arguments
    // are dropped.
    phoneNumberEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // Debounced, so a quick double tap calls continueButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.welcomeTextView = null;
    target.phoneNumberTextView = null;
    target.phoneNumberEditText = null;
    target.continueButton = null;

    ((TextView) phoneNumberEditTextView).removeTextChangedListener(phoneNumberEditTextWatcher);
    phoneNumberEditTextWatcher = null;
    phoneNumberEditTextView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
