/*
 * Collects a new user's name, last name, email and phone number and registers them in one of three
 * ways, picked from the fragment arguments: Facebook, Google, or a plain phone sign-up. The form
 * is checked locally first. The chosen request is then sent asynchronously, with a progress
 * indicator shown until the callback runs. The Facebook and Google sign-ups finish here by storing
 * the returned auth token, rebuilding the application's API client and posting ActiveCall. The
 * plain sign-up instead hands the phone number on to VerificationFragment. The terms switch gates
 * the continue button, and both switches send tracking events when toggled.
 */
package tr.com.evridex.JetFix.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.thefinestartist.finestwebview.FinestWebView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.events.ActiveCall;
import tr.com.evridex.JetFix.models.api.backend.request.ProfileRequest;
import tr.com.evridex.JetFix.models.api.backend.request.RegisterFacebookRequest;
import tr.com.evridex.JetFix.models.api.backend.request.RegisterRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.utils.AdjustTracker;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class RegisterFragment extends BaseFragment {

    /**
     * Application context captured in onCreateView. The callbacks use it for analytics, token
     * storage and the cast to JetFixApplication, which works because getApplicationContext returns
     * the Application object.
     */
    private Context context;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.registerDescriptionTextVİew)
    TextView registerDescriptionTextView;
    @BindView(R.id.nameEditText)
    EditText nameEditText;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.lastNameEditText)
    EditText lastNameEditText;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.termsOfUseSwitch)
    SwitchCompat termsOfUseSwitch;
    @BindView(R.id.advertasingSwitch)
    SwitchCompat advertasingSwitch;

    /**
     * Returns an instance with no arguments, which takes the plain registration path. Callers that
     * want the Facebook or Google path, or prefilled fields, must set the arguments themselves.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        context = getActivity().getApplicationContext();

        // Each [0] slot takes one digit and the leading 5 is fixed. A complete entry such as 532
        // 123 4567 is therefore 12 characters including its two spaces. validateInputs checks for
        // exactly that length, and continueButtonClicked strips the spaces to send 5321234567.
        String maskPhone = "5[00] [000] [0000]";
        MaskedTextChangedListener listener = new MaskedTextChangedListener(maskPhone, true, phoneEditText, null, null);
        // The same listener handles both text and focus changes. Both are attached before
        // fillFromArguments, so a prefilled phone number also passes through the mask.
        phoneEditText.addTextChangedListener(listener);
        phoneEditText.setOnFocusChangeListener(listener);
        phoneEditText.setHint("5XX XXX XXXX");

        fillFromArguments();

        // Turning a switch on fires its bound checked-change handler if it was off. For the terms
        // switch, that also enables and restyles the continue button and sends a tracking event. A
        // switch that is already on does not fire.
        termsOfUseSwitch.setChecked(true);
        advertasingSwitch.setChecked(true);

        return view;
    }

    /**
     * Opens the agreement page in an in-app web view with white chrome and a fixed title string,
     * hiding both the URL and the progress bar.
     */
    @OnClick(R.id.termsOfUseText)
    @SuppressWarnings(value = "unused")
    void termsOfUseTextClicked() {
        new FinestWebView.Builder(getActivity())
                .showUrl(false)
                .statusBarColorRes(R.color.white)
                .toolbarColorRes(R.color.white)
                .dividerColorRes(R.color.white)
                .titleDefaultRes(R.string.termsOfUse)
                .updateTitleFromHtml(false)
                .showProgressBar(false)
                .show("https://portal.example/home/useragreement");
    }

    /**
     * Uses the same viewer setup as termsOfUseTextClicked and keeps the termsOfUse title, but
     * loads a different page.
     */
    @OnClick(R.id.approveSubscriptionText)
    @SuppressWarnings(value = "unused")
    void approveSubscriptionTextClicked() {
        new FinestWebView.Builder(getActivity())
                .showUrl(false)
                .statusBarColorRes(R.color.white)
                .toolbarColorRes(R.color.white)
                .dividerColorRes(R.color.white)
                .titleDefaultRes(R.string.termsOfUse)
                .updateTitleFromHtml(false)
                .showProgressBar(false)
                .show("https://portal.example/home/termsofuse");
    }

    @OnClick(R.id.backButton)
    @SuppressWarnings(value = "unused")
    void onBackButtonClicked() {
        // Pops only the top back-stack entry, returning to whichever screen pushed this one.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.continueButton)
    @SuppressWarnings(value = "unused")
    void continueButtonClicked() {

        // validateInputs returns true when any field fails. The method stops here with the failing
        // fields already highlighted and no request sent.
        if (validateInputs()) {
            return;
        }

        String name = nameEditText.getText().toString();
        String lastName = lastNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        // Removes the spaces added by the phone mask, so a valid 12-character display value
        // becomes 10 digits for both the request and analytics.
        String phoneNumber = phoneEditText.getText().toString().replace(" ", "");
        Call<ApiResponse> call;

        // The branch is chosen from the REGISTER_TYPE argument. Missing arguments or any other
        // value fall through to plain registration. The Facebook branch also reads the ID and
        // ACCESS_TOKEN arguments, which are null if absent.
        if (getArguments() != null && "REGISTER_TYPE_FACEBOOK".equals(getArguments().getString("REGISTER_TYPE"))) {

            String facebookId = getArguments().getString("ID");
            String accessToken = getArguments().getString("ACCESS_TOKEN");
            // The advertising switch's current state goes into the request in all three branches.
            RegisterFacebookRequest registerRequest = new RegisterFacebookRequest(accessToken, facebookId, name, lastName, email, phoneNumber, advertasingSwitch.isChecked());
            showProgress();
            call = appStore.registerWithFacebook(registerRequest);

            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // Progress is hidden before the outcome is checked, so it clears on both the
                    // success and error paths.
                    hideProgress();

                    if (response.isSuccessful()) {
                        AnalyticsEvents.logRegister(FirebaseAnalytics.getInstance(context), phoneNumber);
                        // On success the response data is cast to String and stored as the auth
                        // token before the API client is rebuilt with it. ActiveCall is posted last,
                        // after the session exists.
                        PrefsStorage.saveAuthToken(context, (String) response.body().getData());
                        ((JetFixApplication) context).setAppStore(ApiFactory.createJetFixApi(context));
                        EventBus.getDefault().post(new ActiveCall());

                    } else {
                        // On an HTTP error, the response code is logged with the phone number and
                        // showRequestError presents the error. The form stays open for another
                        // attempt.
                        AnalyticsEvents.logRegisterError(FirebaseAnalytics.getInstance(context), phoneNumber, response.code());
                        showRequestError(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    hideProgress();
                    // Network failures arrive here instead of onResponse. Only the progress is
                    // cleared, so continue can be pressed again.
                    showFailureMessage("RegisterFragment", t);
                }
            });

        } else if (getArguments() != null && "REGISTER_TYPE_GOOGLE".equals(getArguments().getString("REGISTER_TYPE"))) {

            String accessToken = getArguments().getString("ACCESS_TOKEN");
            // Google sign-up sends the same profile fields as Facebook, but through ProfileRequest
            // and without an ID.
            ProfileRequest registerRequest = new ProfileRequest(accessToken, name, lastName, email, phoneNumber, advertasingSwitch.isChecked());
            showProgress();
            call = appStore.registerWithGmail(registerRequest);

            call.enqueue(new Callback<ApiResponse>() {

                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    hideProgress();

                    if (response.isSuccessful()) {
                        AnalyticsEvents.logRegister(FirebaseAnalytics.getInstance(context), phoneNumber);
                        // Success handling matches the Facebook branch: the token is stored, then
                        // the API client is rebuilt from it, then ActiveCall is posted.
                        PrefsStorage.saveAuthToken(context, (String) response.body().getData());
                        ((JetFixApplication) context).setAppStore(ApiFactory.createJetFixApi(context));
                        EventBus.getDefault().post(new ActiveCall());

                    } else {
                        AnalyticsEvents.logRegisterError(FirebaseAnalytics.getInstance(context), phoneNumber, response.code());
                        showRequestError(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    hideProgress();
                    showFailureMessage("RegisterFragment", t);
                }
            });

        } else {
            // Plain registration sends no token, so success does not sign the user in. It leads to
            // phone verification instead.
            RegisterRequest registerRequest = new RegisterRequest(name, lastName, email, phoneNumber, advertasingSwitch.isChecked());
            showProgress();
            call = appStore.register(registerRequest);

            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    hideProgress();

                    if (response.isSuccessful()) {
                        AnalyticsEvents.logRegister(FirebaseAnalytics.getInstance(context), phoneNumber);
                        // showVerification calls getActivity, so navigation is skipped if the
                        // fragment was detached while the request was in flight. The analytics
                        // event above is still logged in that case.
                        if (!isAdded()) return;
                        showVerification(phoneNumber);
                    } else {
                        AnalyticsEvents.logRegisterError(FirebaseAnalytics.getInstance(context), phoneNumber, response.code());
                        showRequestError(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    hideProgress();
                    showFailureMessage("RegisterFragment", t);
                }
            });
        }
    }

    /**
     * Replaces this fragment in loginContainer with VerificationFragment and adds it to the back
     * stack, so back returns to the filled form. The two key strings must match what
     * VerificationFragment.onCreate reads. LOGIN_TYPE_REGISTER makes that fragment pop more than
     * one entry after too many attempts.
     */
    void showVerification(String phone) {
        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", phone);
        args.putString("LOGIN_TYPE_BUNLDE_KEY", "LOGIN_TYPE_REGISTER");

        VerificationFragment fragment = VerificationFragment.newInstance();
        fragment.setArguments(args);

        getActivity().
                getSupportFragmentManager().
                beginTransaction().
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.loginContainer, fragment)
                .addToBackStack(VerificationFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Checks every field even after one fails, sets each background to the warning or normal
     * style, and returns true if any field failed. The limits are: first name at least 3
     * characters, last name at least 2, email non-empty with no format check, and phone exactly 12
     * characters as the mask produces. For example, the first name Al fails while the last name Li
     * passes.
     */
    boolean validateInputs() {
        boolean error = false;

        if (nameEditText.getText().toString().length() < 3) {
            nameEditText.setBackgroundResource(R.drawable.box_warning_edit_text_style);
            error = true;
        } else {
            nameEditText.setBackgroundResource(R.drawable.box_edit_text_style);
        }

        if (lastNameEditText.getText().toString().length() < 2) {
            lastNameEditText.setBackgroundResource(R.drawable.box_warning_edit_text_style);
            error = true;
        } else {
            lastNameEditText.setBackgroundResource(R.drawable.box_edit_text_style);
        }

        if (emailEditText.getText().toString().length() < 1) {
            emailEditText.setBackgroundResource(R.drawable.box_warning_edit_text_style);
            error = true;
        } else {
            emailEditText.setBackgroundResource(R.drawable.box_edit_text_style);
        }

        if (phoneEditText.getText().toString().length() != 12) {
            phoneEditText.setBackgroundResource(R.drawable.box_warning_edit_text_style);
            error = true;
        } else {
            phoneEditText.setBackgroundResource(R.drawable.box_edit_text_style);
        }

        return error;
    }

    /**
     * Prefills the form from the PHONE_NUMBER, NAME, LAST_NAME and EMAIL arguments. Fields whose
     * key is absent are left untouched, and nothing happens when there are no arguments.
     */
    void fillFromArguments() {
        if (this.getArguments() != null) {

            if (getArguments().getString("PHONE_NUMBER") != null) {
                phoneEditText.setText(getArguments().getString("PHONE_NUMBER"));
            }

            if (getArguments().getString("NAME") != null) {
                nameEditText.setText(getArguments().getString("NAME"));
            }

            if (getArguments().getString("LAST_NAME") != null) {
                lastNameEditText.setText(getArguments().getString("LAST_NAME"));
            }

            if (getArguments().getString("EMAIL") != null) {
                emailEditText.setText(getArguments().getString("EMAIL"));
            }
        }
    }

    /**
     * Only sends a tracking event. The switch state itself is read later, by
     * continueButtonClicked, when the request is built.
     */
    @OnCheckedChanged(R.id.advertasingSwitch)
    @SuppressWarnings(value = "unused")
    void onCheckedChangedSubscriptionSwitch(boolean checked) {
        AdjustTracker.trackEvent("clwvzs");
    }

    @OnCheckedChanged(R.id.termsOfUseSwitch)
    @SuppressWarnings(value = "unused")
    void onCheckedChangedTermOfUseSwitch(boolean checked) {
        // The continue button is enabled and styled as active only while the terms switch is on,
        // so it cannot be clicked otherwise.
        AdjustTracker.trackEvent("7705sz");
        continueButton.setBackgroundResource(checked ? R.drawable.login_button_style_normal : R.drawable.login_button_style_disabled);
        continueButton.setEnabled(checked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any Facebook login session when the fragment is destroyed, whether or not
        // registration succeeded.
        LoginManager.getInstance().logOut();
    }
}
