/*
 * Connects LoginFragment's annotated fields and click methods to its inflated layout. The
 * constructor looks up each view by id, stores it in the fragment and attaches listeners that call
 * the fragment's handlers, and unbind undoes all of this. The ids and method names used here must
 * match the fragment's annotations, or lookups fail or calls no longer compile.
 */
package tr.com.evridex.JetFix.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.view.JetFixButton;
import tr.com.evridex.JetFix.view.JetFixTextView;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * These view fields exist only so unbind can detach their click listeners.
   */
  private View loginWithFacebookButtonView;

  private View loginWithGoogleButtonView;

  private View loginWithPhoneButtonView;

  private View backButtonView;

  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception with this description when the id is missing from
    // the layout or the view has another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", JetFixTextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", JetFixTextView.class);
    view = Utils.findRequiredView(source, R.id.loginWithFacebookButton, "field 'loginWithFacebookButton' and method 'loginWithFacebookButtonClicked'");
    target.loginWithFacebookButton = Utils.castView(view, R.id.loginWithFacebookButton, "field 'loginWithFacebookButton'", JetFixButton.class);
    loginWithFacebookButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithFacebookButtonClicked();
      }
    });
    // The Google button calls loginWithGoogleButtonClicked, so renaming that method in the
    // fragment breaks this call.
    view = Utils.findRequiredView(source, R.id.loginWithGoogleButton, "field 'loginWithGoogleButton' and method 'loginWithGoogleButtonClicked'");
    target.loginWithGoogleButton = Utils.castView(view, R.id.loginWithGoogleButton, "field 'loginWithGoogleButton'", JetFixButton.class);
    loginWithGoogleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithGoogleButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginWithPhoneButton, "field 'loginWithPhoneButton' and method 'loginWithPhoneButtonClicked'");
    target.loginWithPhoneButton = Utils.castView(view, R.id.loginWithPhoneButton, "field 'loginWithPhoneButton'", JetFixButton.class);
    loginWithPhoneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithPhoneButtonClicked();
      }
    });
    // The Facebook LoginButton gets a field but no listener; loginWithFacebookButtonClicked
    // triggers its clicks.
    target.facebookButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'facebookButton'", LoginButton.class);
    // The back button has no fragment field, only a click handler, so it is held only in
    // backButtonView.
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
    // target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.contentTextView = null;
    target.loginWithFacebookButton = null;
    target.loginWithGoogleButton = null;
    target.loginWithPhoneButton = null;
    target.facebookButton = null;

    // Removing the listeners stops the views from reaching the fragment through them after unbind.
    loginWithFacebookButtonView.setOnClickListener(null);
    loginWithFacebookButtonView = null;
    loginWithGoogleButtonView.setOnClickListener(null);
    loginWithGoogleButtonView = null;
    loginWithPhoneButtonView.setOnClickListener(null);
    loginWithPhoneButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
