/*
 * Confirms a phone number with a six-digit code. onCreate reads the phone number and login type
 * from the arguments. The code field's text drives six indicator circles and, at six characters,
 * submits the code automatically. A once-per-second Timer counts down from 119 on the UI thread
 * and enables the send-again button at zero, and a successful resend restarts it. A verified code
 * stores the returned auth token, rebuilds the application's API client and posts ActiveCall. A
 * too-many-attempts error pops back through the fragment stack, how far depending on the login
 * type.
 */
package tr.com.evridex.JetFix.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Timer;
import java.util.TimerTask;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.enums.ErrorCode;
import tr.com.evridex.JetFix.events.ActiveCall;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneRequest;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneVerificationRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.api.ResponseErrorHandler;
import tr.com.evridex.JetFix.utils.AdjustTracker;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.KeyboardUtils;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class VerificationFragment extends BaseFragment {

    /**
     * Application context set in onCreateView. The callbacks use it for analytics, token storage
     * and the JetFixApplication cast.
     */
    private Context context;
    private String phoneNumber;
    /**
     * Compared in verifyCode with LOGIN_TYPE_REGULAR and LOGIN_TYPE_REGISTER to decide how far
     * back the user is sent after too many attempts.
     */
    private String loginType;

    /**
     * Seconds left before resend is allowed. The ticks change it only inside runOnUiThread, so
     * every update happens on the main thread.
     */
    private int secondsLeft;
    /**
     * Replaced on each startCountdown call. It is cancelled when the count reaches zero and again
     * in onDestroy.
     */
    private Timer countdownTimer;

    @BindView(R.id.verificationCodeEditText)
    EditText verificationCodeEditText;
    @BindView(R.id.codeLinearLayout)
    LinearLayout codeLinearLayout;
    @BindView(R.id.sendAgainButton)
    Button sendAgainButton;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.errorCodeTextView)
    TextView errorCodeTextView;
    @BindView(R.id.counterTextView)
    TextView counterTextView;

    @BindView(R.id.circleOne)
    ImageView circleOne;
    @BindView(R.id.circleTwo)
    ImageView circleTwo;
    @BindView(R.id.circleThree)
    ImageView circleThree;
    @BindView(R.id.circleFour)
    ImageView circleFour;
    @BindView(R.id.circleFive)
    ImageView circleFive;
    @BindView(R.id.circleSix)
    ImageView circleSix;
    @BindView(R.id.backButton)
    ImageButton backButton;

    public static VerificationFragment newInstance() {
        return new VerificationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the fragment pops the back stack and shows a general failure, leaving
        // phoneNumber and loginType null.
        if (this.getArguments() == null) {
            this.getActivity().getSupportFragmentManager().popBackStack();
            showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            return;
        }

        phoneNumber = this.getArguments().getString("PHONE_NUMBER");
        loginType = this.getArguments().getString("LOGIN_TYPE_BUNLDE_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification, container, false);
        ButterKnife.bind(this, view);
        context = getActivity().getApplicationContext();

        // Indexed 0 to 5 in display order, so circle i lights when the code has more than i
        // characters.
        final ImageView circles[] = {circleOne, circleTwo, circleThree, circleFour, circleFive, circleSix};

        // When the soft keyboard appears, scrolling to the bottom is posted to the scroll view's
        // queue so the lower part of the form comes into view.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardShown) {
                if (keyboardShown) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });

        verificationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The trimmed length must equal exactly 6, so typing a seventh character does not
                // send the code again. Clearing the field after a failed check re-enters this
                // watcher with length 0, which only resets the circles.
                if (verificationCodeEditText.getText().toString().trim().length() == 6) {
                    AdjustTracker.trackEvent("oj86iz");
                    verifyCode();
                }

                // The circles use the untrimmed length. For example, three typed digits light
                // circles 0 to 2 and reset circles 3 to 5.
                int length = verificationCodeEditText.getText().length();

                for (int i = 0; i < 6; i++) {
                    if (i < length) {
                        circles[i].setImageResource(R.drawable.ic_circle_active);
                    } else {
                        circles[i].setImageResource(R.drawable.ic_circle_default);
                    }
                }
            }
        });

        // Tapping the row of circles shows or hides the soft keyboard for typing the code.
        codeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.toggleKeyboard(getActivity());
            }
        });

        // The first countdown starts as soon as the view exists, so resend is disabled on arrival.
        startCountdown();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks, which would otherwise keep calling getActivity after the
        // fragment is destroyed.
        countdownTimer.cancel();
    }

    /**
     * Starting at 119 with the first tick after one second, the display goes 119, 118 and so on,
     * reaching 0 about 119 seconds later. At 0, resend is enabled, the time-up message is shown
     * and the timer is cancelled. Each call creates a fresh Timer and resets the count to 119.
     */
    void startCountdown() {
        countdownTimer = new Timer();
        secondsLeft = 119;
        sendAgainButton.setEnabled(false);
        counterTextView.setText("" + secondsLeft);
        counterTextView.setVisibility(View.VISIBLE);

        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // The TimerTask runs on the Timer's own background thread, so the counter change
                // and the view updates are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft--;
                        counterTextView.setText("" + secondsLeft);

                        if (secondsLeft == 0) {
                            sendAgainButton.setEnabled(true);
                            errorCodeTextView.setText(R.string.timesUpVerificationCode);
                            errorCodeTextView.setVisibility(View.VISIBLE);
                            countdownTimer.cancel();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @OnClick(R.id.sendAgainButton)
    void sendAgain() {
        // Hides any time-up or invalid-code message while a new code is requested.
        errorCodeTextView.setVisibility(View.INVISIBLE);
        AdjustTracker.trackEvent("9bpx2g");
        showProgress();

        PhoneRequest phoneRequest = new PhoneRequest(phoneNumber);
        // Only the success branch restarts the countdown. On any other outcome the send-again button
        // stays enabled for another try.
        appStore.sendCode(phoneRequest).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideProgress();

                if (response.isSuccessful()) {
                    startCountdown();
                } else {
                    showRequestError(response);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideProgress();
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            }
        });
    }

    /**
     * Sends the stored phone number together with the current field text. The text watcher calls
     * it once six characters are present.
     */
    void verifyCode() {
        AdjustTracker.trackEvent("xpig1b");
        String code = verificationCodeEditText.getText().toString();
        showProgress();

        PhoneVerificationRequest phoneVerificationRequest = new PhoneVerificationRequest(phoneNumber, code);
        appStore.verifyCode(phoneVerificationRequest)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        hideProgress();

                        if (!response.isSuccessful()) {
                            // Clearing the field lets the user type a fresh code and resets the
                            // circles through the text watcher.
                            verificationCodeEditText.setText("");
                            // The server's error code picks the reaction. An invalid code shows an
                            // inline message. Too many attempts hides the keyboard, shows the
                            // server's message and leaves the screen. Any other code only clears
                            // the field and logs the error.
                            ApiResponse<?> baseResponse = ResponseErrorHandler.parseResponse(response);
                            AnalyticsEvents.logLoginError(FirebaseAnalytics.getInstance(context), phoneNumber, response.code());

                            if (baseResponse.getErrorCode() == ErrorCode.InvalidCodeException.getCode()) {
                                errorCodeTextView.setText(R.string.errorVerificationCode);
                                errorCodeTextView.setVisibility(View.VISIBLE);
                            }

                            if (baseResponse.getErrorCode() == ErrorCode.LoginAttempsException.getCode()) {
                                KeyboardUtils.hideKeyboard(getActivity());
                                showMessage(baseResponse.getMessage(), AlertType.FAILURE);

                                // LOGIN_TYPE_REGULAR pops once. LOGIN_TYPE_REGISTER pops once
                                // per back-stack entry count, which is re-read on every pass.
                                if (loginType.equals("LOGIN_TYPE_REGULAR")) {
                                    getActivity().getSupportFragmentManager().popBackStack();
                                } else if (loginType.equals("LOGIN_TYPE_REGISTER")) {
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                                        fragmentManager.popBackStack();
                                    }
                                }
                            }

                        } else {
                            AnalyticsEvents.logLoginPhone(FirebaseAnalytics.getInstance(context), phoneNumber);
                            // The token is stored before the API client is rebuilt from it, and
                            // ActiveCall is posted only after both, in the same order
                            // RegisterFragment uses for social sign-up.
                            PrefsStorage.saveAuthToken(context, (String) response.body().getData());
                            ((JetFixApplication) context).setAppStore(ApiFactory.createJetFixApi(context));
                            EventBus.getDefault().post(new ActiveCall());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A failure shows two messages: the general failure resource, then
                        // whatever showFailureMessage presents for the throwable.
                        showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                        hideProgress();
                        showFailureMessage("VerificationFragment", t);
                    }
                });
    }

    @OnClick(R.id.backButton)
    @SuppressWarnings(value = "unused")
    void goBack() {
        // Back here pops repeatedly, bounded by getBackStackEntryCount, instead of the single pop
        // RegisterFragment's back button makes.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
    }
}
