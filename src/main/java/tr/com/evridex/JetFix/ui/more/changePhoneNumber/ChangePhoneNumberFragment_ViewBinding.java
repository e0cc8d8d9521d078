/*
 * Connects ChangePhoneNumberFragment to its layout. It fills phoneNumberEditText and
 * continueButton, routes every text change of the field to onTextChanged, and routes each click on
 * the button to enterPhoneNumber. It keeps the views and the watcher it attached, so unbind can
 * detach exactly those listeners before dropping the references.
 */
package tr.com.evridex.JetFix.ui.more.changePhoneNumber;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class ChangePhoneNumberFragment_ViewBinding<T extends ChangePhoneNumberFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target's field so unbind can still reach the view after
   * target.phoneNumberEditText is nulled.
   */
  private View phoneNumberView;

  private TextWatcher phoneNumberWatcher;

  private View continueButtonView;

  public ChangePhoneNumberFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'onTextChanged'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberView = view;
    // Only onTextChanged forwards; it fires on each edit, so the button state follows the text as
    // it changes.
    phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberWatcher);
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'enterPhoneNumber'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // starts one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enterPhoneNumber();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumberEditText = null;
    target.continueButton = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
    phoneNumberWatcher = null;
    phoneNumberView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;

    // Nulling target makes any second unbind throw.
    this.target = null;
  }
}
