/*
 * Second step of the number change: it shows the number passed in as PHONE_NUMBER, checks the
 * typed code with the backend and, on success, reloads the user profile and closes the activity. A
 * once-a-second Timer counts down before Send again is enabled; sendAgain repeats the change
 * request and, if it succeeds, restarts that countdown. Error replies from verification are split
 * by error code: an invalid code clears the field, too many attempts pops back to number entry,
 * and a validation error shows the userAllReadyTaken message and clears the field. phoneNumber is
 * read in onCreate, before onCreateView and every request use it.
 */
package tr.com.evridex.JetFix.ui.more.changePhoneNumber;

import android.content.Context;
import android.os.Bundle;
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

import com.google.firebase.analytics.FirebaseAnalytics;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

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
import tr.com.evridex.JetFix.events.ChatRoom;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneRequest;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneVerificationRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.api.ResponseErrorHandler;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.DateUtils;

public class ChangePhoneNumberVerification extends BaseFragment {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.phoneNumberTextView)
    TextView phoneNumberTextView;
    @BindView(R.id.verificationCodeEditText)
    EditText verificationCodeEditText;
    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.sendAgainButton)
    Button sendAgainButton;
    @BindView(R.id.counterTextView)
    TextView counterTextView;

    /**
     * Set from the arguments in onCreate; shown on screen and sent with both the verification and
     * the resend requests.
     */
    private String phoneNumber;
    private Context appContext;
    /**
     * Replaced on each startCountdown call; onDestroy cancels whichever timer is current.
     */
    private Timer countdownTimer;
    /**
     * Set by startCountdown and decremented only inside runnables run on the UI thread, never on
     * the timer thread itself.
     */
    private int secondsRemaining;

    public static ChangePhoneNumberVerification newInstance() {
        return new ChangePhoneNumberVerification();
    }

    @OnClick(R.id.continueButton)
    void continueButtonClicked() {
        String verificationCode = verificationCodeEditText.getText().toString();
        showProgress();

        // The code is sent as typed, with no length check before the request.
        Call<ApiResponse> verificationRequest = appStore.verifyPhoneNumber(new PhoneVerificationRequest(phoneNumber, verificationCode));
        verificationRequest.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    // The error body is parsed once and tested against three codes; for any other
                    // code only the progress is hidden and the screen stays as it is.
                    ApiResponse<?> apiResponse = ResponseErrorHandler.parseResponse(response);

                    if (apiResponse.getErrorCode() == ErrorCode.InvalidCodeException.getCode()) {
                        showMessage(apiResponse.getMessage(), AlertType.FAILURE);
                        verificationCodeEditText.setText("");

                    }

                    if (apiResponse.getErrorCode() == ErrorCode.LoginAttempsException.getCode()) {
                        showMessage(apiResponse.getMessage(), AlertType.FAILURE);
                        // Too many attempts: shows the server message, then pops back to the number
                        // entry, as the activity's goBack does.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    if (apiResponse.getErrorCode() == ErrorCode.ValidationException.getCode()) {
                        showMessageResource(R.string.userAllReadyTaken, AlertType.FAILURE);
                        verificationCodeEditText.setText("");
                    }

                } else {
                    // Success logs an analytics event before the profile is reloaded.
                    AnalyticsEvents.logPhoneNumberUpdateSuccess(FirebaseAnalytics.getInstance(appContext));
                    onVerificationSucceeded();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                hideProgress();
                showFailureMessage("ChangePhoneNumberVerifi", t);
            }
        });
    }


    void startCountdown() {
        countdownTimer = new Timer();
        // Starts at 119 and the first tick comes after 1000 ms, so the counter shows 119, then 118
        // a second later, and reaches 0 after 119 ticks, about 119 seconds.
        secondsRemaining = 119;

        sendAgainButton.setEnabled(false);
        counterTextView.setText(DateUtils.formatRemainingTime(secondsRemaining));
        counterTextView.setVisibility(View.VISIBLE);
        // TimerTask runs on the timer's own thread, so every view change is posted to the UI
        // thread.
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondsRemaining--;
                        counterTextView.setText(DateUtils.formatRemainingTime(secondsRemaining));
                        // At 0 the button is re-enabled, the counter is hidden and the timer is
                        // cancelled, so no further ticks are scheduled.
                        if (secondsRemaining == 0) {
                            sendAgainButton.setEnabled(true);
                            counterTextView.setVisibility(View.GONE);
                            countdownTimer.cancel();
                        }
                    }
                });
            }
        }, 1000, 1000);
    }


    /**
     * Refreshes the user after a verified change: the profile from the reply becomes the
     * application's session, this fragment's userSession is re-read from it, analytics gets the
     * new profile, a ChatRoom event is posted on the default EventBus and the activity finishes. A
     * failed profile reply shows a generic message and leaves the screen open.
     */
    void onVerificationSucceeded() {
        showProgress();
        Call<ApiResponse<UserProfile>> profileRequest = appStore.getCurrentUser();
        profileRequest.enqueue(new Callback<ApiResponse<UserProfile>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    ((JetFixApplication) getActivity().getApplication()).setUserSession(response.body().getData());
                    userSession = ((JetFixApplication) getActivity().getApplication()).getUserSession();
                    AnalyticsEvents.setUserProfile(FirebaseAnalytics.getInstance(appContext), userSession);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChatRoom());
                    getActivity().finish();

                } else {
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                hideProgress();
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the number is set before onCreateView shows it; the key must match
        // the one ChangePhoneNumberFragment puts.
        phoneNumber = getArguments().getString("PHONE_NUMBER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_change_phone_number_verification, container, false);
        ButterKnife.bind(this, content);

        appContext = getActivity().getApplicationContext();
        phoneNumberTextView.setText(phoneNumber);
        // scroll to the bottom whenever the keyboard opens
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                if (keyboardVisible) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
        // The countdown starts with the view, each time onCreateView runs.
        startCountdown();

        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the current timer stops further ticks from being posted once the fragment is
        // destroyed.
        countdownTimer.cancel();
    }

    @OnClick(R.id.sendAgainButton)
    void sendAgain() {
        showProgress();
        Call<ApiResponse> submitPhoneNumberRequest = appStore.changePhoneNumber(new PhoneRequest(phoneNumber));
        submitPhoneNumberRequest.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    startCountdown();
                } else
                    showRequestError(response);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideProgress();
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            }
        });
    }
}
