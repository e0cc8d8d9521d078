/*
 * Connects the verification screen's views to fields of a VerificationFragment and sends clicks on
 * two buttons to its sendAgain and goBack methods. The constructor looks up each view in the given
 * root and fails when an id is missing or the view has the wrong type. It keeps the two clickable
 * views so that unbind can later detach their listeners after nulling every field it set on the
 * fragment.
 */
package tr.com.evridex.JetFix.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class VerificationFragment_ViewBinding<T extends VerificationFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the send-again button; backView below
   * does the same for the back button.
   */
  private View sendAgainView;

  private View backView;

  public VerificationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable views: each one is found once, cast into the fragment's field,
    // stored in this binding, then given a listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.verificationCodeEditText = Utils.findRequiredViewAsType(source, R.id.verificationCodeEditText, "field 'verificationCodeEditText'", EditText.class);
    target.counterTextView = Utils.findRequiredViewAsType(source, R.id.counterTextView, "field 'counterTextView'", TextView.class);
    target.errorCodeTextView = Utils.findRequiredViewAsType(source, R.id.errorCodeTextView, "field 'errorCodeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendAgainButton, "field 'sendAgainButton' and method 'sendAgain'");
    target.sendAgainButton = Utils.castView(view, R.id.sendAgainButton, "field 'sendAgainButton'", Button.class);
    sendAgainView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not call sendAgain twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'goBack'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.codeLinearLayout = Utils.findRequiredViewAsType(source, R.id.codeLinearLayout, "field 'codeLinearLayout'", LinearLayout.class);
    target.circleOne = Utils.findRequiredViewAsType(source, R.id.circleOne, "field 'circleOne'", ImageView.class);
    target.circleTwo = Utils.findRequiredViewAsType(source, R.id.circleTwo, "field 'circleTwo'", ImageView.class);
    target.circleThree = Utils.findRequiredViewAsType(source, R.id.circleThree, "field 'circleThree'", ImageView.class);
    target.circleFour = Utils.findRequiredViewAsType(source, R.id.circleFour, "field 'circleFour'", ImageView.class);
    target.circleFive = Utils.findRequiredViewAsType(source, R.id.circleFive, "field 'circleFive'", ImageView.class);
    target.circleSix = Utils.findRequiredViewAsType(source, R.id.circleSix, "field 'circleSix'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when no fragment was ever set, rather than failing on a null field access further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each view field the constructor set, so the fragment no longer holds views from a
    // torn-down layout.
    target.scrollView = null;
    target.verificationCodeEditText = null;
    target.counterTextView = null;
    target.errorCodeTextView = null;
    target.sendAgainButton = null;
    target.backButton = null;
    target.codeLinearLayout = null;
    target.circleOne = null;
    target.circleTwo = null;
    target.circleThree = null;
    target.circleFour = null;
    target.circleFive = null;
    target.circleSix = null;

    // Detaching the listeners drops their references to the fragment, so these views no longer
    // call into it after unbinding.
    sendAgainView.setOnClickListener(null);
    sendAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
