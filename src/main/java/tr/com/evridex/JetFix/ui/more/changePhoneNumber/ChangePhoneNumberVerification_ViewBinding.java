/*
 * Connects ChangePhoneNumberVerification to its layout. It fills six view fields from the given
 * root and sends clicks on Send again to sendAgain and clicks on Continue to
 * continueButtonClicked. Both button views are also kept here, so unbind can remove their click
 * listeners after the fragment's fields are nulled.
 */
package tr.com.evridex.JetFix.ui.more.changePhoneNumber;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class ChangePhoneNumberVerification_ViewBinding<T extends ChangePhoneNumberVerification> implements Unbinder {
  protected T target;

  private View sendAgainView;

  private View continueView;

  public ChangePhoneNumberVerification_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails when the fragment binds, not on first use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'", TextView.class);
    target.verificationCodeEditText = Utils.findRequiredViewAsType(source, R.id.verificationCodeEditText, "field 'verificationCodeEditText'", EditText.class);
    target.counterTextView = Utils.findRequiredViewAsType(source, R.id.counterTextView, "field 'counterTextView'", TextView.class);
    View view;
    // Buttons use findRequiredView and then castView, which keeps the plain View for the listener
    // and for unbind.
    view = Utils.findRequiredView(source, R.id.sendAgainButton, "field 'sendAgainButton' and method 'sendAgain'");
    target.sendAgainButton = Utils.castView(view, R.id.sendAgainButton, "field 'sendAgainButton'", Button.class);
    sendAgainView = view;
    // Debounced, so a quick double tap on Send again does not start two resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueView = view;
    // The same debouncing applies to Continue, so one double tap does not send two verification
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.phoneNumberTextView = null;
    target.verificationCodeEditText = null;
    target.counterTextView = null;
    target.sendAgainButton = null;
    target.continueButton = null;

    // Listeners are cleared on the kept views, because the target's button fields were already
    // nulled above.
    sendAgainView.setOnClickListener(null);
    sendAgainView = null;
    continueView.setOnClickListener(null);
    continueView = null;

    this.target = null;
  }
}
