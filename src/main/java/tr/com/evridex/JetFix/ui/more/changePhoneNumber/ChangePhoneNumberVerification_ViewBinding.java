package tr.com.evridex.JetFix.ui.more.changePhoneNumber;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import tr.com.evridex.JetFix.R;

/**
 * ButterKnife.bind(this, content) in onCreateView constructs this. It assigns all six view fields
 * and the two click targets before startCountdown and the listeners use them.
 */
public class ChangePhoneNumberVerification_ViewBinding<T extends ChangePhoneNumberVerification> implements Unbinder {
  protected T target;

  private View sendAgainView;

  private View continueView;

  public ChangePhoneNumberVerification_ViewBinding(final T target, View source) {
    this.target = target;

    target.scrollView = b_2.a(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.phoneNumberTextView = b_2.a(source, R.id.phoneNumberTextView, "field 'phoneNumberTextView'", TextView.class);
    target.verificationCodeEditText = b_2.a(source, R.id.verificationCodeEditText, "field 'verificationCodeEditText'", EditText.class);
    target.counterTextView = b_2.a(source, R.id.counterTextView, "field 'counterTextView'", TextView.class);
    View view;
    view = b_2.a(source, R.id.sendAgainButton, "field 'sendAgainButton' and method 'sendAgain'");
    target.sendAgainButton = b_2.b(view, R.id.sendAgainButton, "field 'sendAgainButton'", Button.class);
    sendAgainView = view;
    // Clicks reach sendAgain only while the countdown leaves sendAgainButton enabled.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.sendAgain();
      }
    });
    // The id continueButton is also used in ChangePhoneNumberFragment's layout; here clicks go to
    // continueButtonClicked.
    view = b_2.a(source, R.id.continueButton, "field 'continueButton' and method 'continueButtonClicked'");
    target.continueButton = b_2.b(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.continueButtonClicked();
      }
    });
  }
}
