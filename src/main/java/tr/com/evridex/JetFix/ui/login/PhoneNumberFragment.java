/*
 * Collects a mobile number in a masked field and asks the backend to send a code to it. A known
 * user then moves to verification, and an unknown one moves to registration. The mask, the
 * 12-character length test and the continue button work together: ten digits appear as "555 123
 * 4567", and only that full form enables the button or lets Enter submit. The spaces are stripped
 * before sending. Because the backend reply is asynchronous, the next screen is opened with
 * commitAllowingStateLoss.
 */
package tr.com.evridex.JetFix.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.enums.ErrorCode;
import tr.com.evridex.JetFix.api.ResponseErrorHandler;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneRequest;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.utils.AdjustTracker;

public class PhoneNumberFragment extends BaseFragment {

    private final static String TAG = PhoneNumberFragment.class.getSimpleName();

    @BindView(R.id.continueButton) Button continueButton;

    @BindView(R.id.phoneNumberEditText) EditText phoneNumberEditText;
    @BindView(R.id.phoneNumberTextView) TextView phoneNumberTextView;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.welcomeTextView) TextView welcomeTextView;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Sets the background of the whole activity window, not just this fragment, and it stays
        // after this fragment is gone.
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.bg);
    }

    public static PhoneNumberFragment newInstance() {
        return new PhoneNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phone_number, container, false);
        ButterKnife.bind(this, view);
        this.context = getActivity().getApplicationContext();
        // Stays disabled until onTextChanged sees a full 12-character number.
        continueButton.setEnabled(false);

        phoneNumberEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // 12 is the full masked length, ten digits plus two spaces as in "555 123
                    // 4567"; shorter input returns false and leaves Enter to the field.
                    if (phoneNumberEditText.getText().toString().trim().length() == 12) {
                        continueButtonClicked();
                        // Returning true consumes the Enter key so the field does not also handle
                        // it.
                        return true;
                    }
                }
                return false;
            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves the field at full length, for example after one
                // digit is replaced, not only the first time it gets there.
                if (phoneNumberEditText.getText().toString().trim().length() == 12) {
                    AdjustTracker.trackEvent("rv0jd2");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Scroll to the bottom when the soft keyboard opens
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {

            @Override
            public void onVisibilityChanged(boolean isOpen) {

                if(isOpen){
                    // Posted so the scroll runs after the pending layout pass, once the view has
                    // been resized for the keyboard.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });

        // The mask fixes the leading 5 and takes nine more digits in groups of two, three and
        // four, inserting the spaces itself. The true argument turns on autocompletion of the
        // fixed characters.
        MaskedTextChangedListener mtw = new MaskedTextChangedListener("5[00] [000] [0000]", true, phoneNumberEditText, null, null);
        phoneNumberEditText.addTextChangedListener(mtw);
        // The same listener gets focus changes so it can react when the field gains focus.
        phoneNumberEditText.setOnFocusChangeListener(mtw);
        phoneNumberEditText.setHint("5XX XXX XXXX");

        return view;
    }

    @OnClick(R.id.backButton) void backButtonClicked() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.continueButton) void continueButtonClicked() {

        // The tracking event is recorded before validation, so empty submissions are counted too.
        AdjustTracker.trackEvent("92b9i8");

        // The mask's spaces are removed, so "555 123 4567" becomes "5551234567".
        String phoneNumber = phoneNumberEditText.getText().toString().replace(" ", "");

        // An empty number shows a warning and highlights the field instead of calling the backend.
        if (phoneNumber.isEmpty()) {

            showMessageResource(R.string.phoneNumberWarning, AlertType.FAILURE);
            showPhoneNumberWarning();
        } else {
            checkPhoneNumber(phoneNumber);
        }
    }

    void checkPhoneNumber(String phoneNumber) {

        PhoneRequest phoneRequest = new PhoneRequest(phoneNumber);

        showProgress();

        appStore
                .sendCode(phoneRequest)
                .enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // Left this screen (e.g. a rotation): there is no activity to open the next one in.
                if (!isAdded()) return;

                hideProgress();

                // A sent code leads to verification, and "user not found" leads to registration.
                // Any other error code only hides the progress.
                if (response.isSuccessful()) {

                    openVerificationFragment(phoneNumber);

                } else if (ResponseErrorHandler.parseResponse(response).getErrorCode() == ErrorCode.UserNotFoundException.getCode()) {

                    openRegisterFragment(phoneNumber);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideProgress();
                // Network failures show the failure message through the base class.
                showFailureMessage(TAG, t);
            }
        });
    }

    void openVerificationFragment(String phoneNumber) {

        Bundle bundle= new Bundle();
        bundle.putString("PHONE_NUMBER", phoneNumber);
        // Marks the flow as a regular login for the verification screen.
        bundle.putString("LOGIN_TYPE_BUNLDE_KEY", "LOGIN_TYPE_REGULAR");

        VerificationFragment verificationFragment = VerificationFragment.newInstance();
        verificationFragment.setArguments(bundle);

        // commitAllowingStateLoss is used because this runs from a network callback that may
        // arrive after the activity saved its state, where commit would throw
        // IllegalStateException.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.loginContainer, verificationFragment)
                .addToBackStack(VerificationFragment.class.getSimpleName()).commitAllowingStateLoss();

    }

    void openRegisterFragment(String phoneNumber) {

        RegisterFragment registerFragment = RegisterFragment.newInstance();

        Bundle bundle= new Bundle();
        // Registration gets the number under the same PHONE_NUMBER key but with no login type.
        bundle.putString("PHONE_NUMBER", phoneNumber);
        registerFragment.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.loginContainer, registerFragment)
                .addToBackStack(RegisterFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    void showPhoneNumberWarning() {
        phoneNumberEditText.setBackgroundResource(R.drawable.box_warning_edit_text_style);
    }

    @OnTextChanged(value = R.id.phoneNumberEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        // The binding's text watcher calls this on each change. The button is enabled exactly at
        // 12 characters and disabled again as soon as a digit is deleted.
        continueButton.setEnabled((s.toString().trim().length() == 12));
    }
}
