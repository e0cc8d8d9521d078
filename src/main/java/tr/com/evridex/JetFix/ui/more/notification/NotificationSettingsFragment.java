/*
 * Shows switches for advertising consent and four contact channels (SMS, push, email and call),
 * fills them from the application's user session, and tracks whether the user has edited them.
 * Checked-change callbacks mark an edit and enable the save button, except while suppressListener
 * is set during loading. Leaving through the toolbar back button or the hardware back key closes
 * at once when nothing changed; otherwise a dialog asks whether to save first. Saving sends the
 * switch states to the backend, refetches the current user into the session, and reloads the
 * switches. It then closes the screen if the save was chosen from that dialog.
 */
package tr.com.evridex.JetFix.ui.more.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.events.ChatRoom;
import tr.com.evridex.JetFix.models.api.backend.request.PrivacySettings;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;

public class NotificationSettingsFragment extends BaseFragment {

    @BindView(R.id.smsSwitch)
    SwitchCompat smsSwitch;

    @BindView(R.id.pushSwitch)
    SwitchCompat pushSwicth;

    @BindView(R.id.emailSwitch)
    SwitchCompat emailSwitch;

    @BindView(R.id.callSwitch)
    SwitchCompat callSwitch;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.advertisementSwitch)
    SwitchCompat advertisementSwitch;

    private Context context;

    /**
     * Built on the first exit that has edits, then reused.
     */
    private MaterialDialog confirmDialog;
    /**
     * True after any user toggle since the last loadSettings; handleExit uses it to decide whether
     * to ask before leaving.
     */
    private boolean hasChanges = false;
    /**
     * Set by the dialog's save choice so the save callback closes the screen once the refreshed
     * profile is loaded.
     */
    private boolean exitAfterSave = false;
    /**
     * True only while loadSettings writes stored values into the switches.
     */
    private boolean suppressListener = false;

    /**
     * Factory method for a new instance of this fragment.
     *
     * @return A new instance of fragment NotificationSettingsFragment.
     */
    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    private MaterialDialog buildSaveDialog(){
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.saveAndExitTitle)
                .content(R.string.saveAndExitDescription)
                .positiveText(R.string.saveAndExitPositiveText)
                .negativeText(R.string.saveAndExitNegativeText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // save() only enqueues requests whose callbacks run later on the main
                        // thread, so this flag is already set when they check it.
                        save();
                        exitAfterSave = true;
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Discard choice: leaves without sending anything.
                        closeScreen();
                    }
                })
                .build();
    }

    /**
     * Turning advertising on enables the four channel switches and turning it off disables them.
     * In both cases all four are checked, so turning advertising back on starts with every channel
     * selected.
     */
    @OnCheckedChanged(R.id.advertisementSwitch)
    void advertisementSwitchChecked(boolean isChecked) {
        smsSwitch.setEnabled(isChecked);
        pushSwicth.setEnabled(isChecked);
        emailSwitch.setEnabled(isChecked);
        callSwitch.setEnabled(isChecked);

        smsSwitch.setChecked(true);
        pushSwicth.setChecked(true);
        emailSwitch.setChecked(true);
        callSwitch.setChecked(true);
    }

    /**
     * Order matters here. Setting advertisementSwitch can fire advertisementSwitchChecked, which
     * checks all four channels, so the stored channel values are written afterwards to overwrite
     * that.
     */
    void loadSettings() {
        userSession = ((JetFixApplication) getActivity().getApplication()).getUserSession();
        suppressListener = true;
        advertisementSwitch.setChecked(userSession.isAllowAdvertisement());
        smsSwitch.setChecked(userSession.isSendSms());
        pushSwicth.setChecked(userSession.isSendPushNotification());
        emailSwitch.setChecked(userSession.isSendEmail());
        callSwitch.setChecked(userSession.isCall());
        suppressListener = false;

        // A switch fires its listener only when its state actually changes, so an advertisement
        // switch that was already off would leave the channels enabled. They are disabled here
        // explicitly.
        if (!userSession.isAllowAdvertisement()) {
            smsSwitch.setEnabled(false);
            pushSwicth.setEnabled(false);
            emailSwitch.setEnabled(false);
            callSwitch.setEnabled(false);
        }

        // The freshly loaded state counts as saved.
        saveButton.setEnabled(false);
        hasChanges = false;
    }

    void setupToolbar() {
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        toolbarTitle.setText(R.string.notificationSettings);
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });
    }

    public void onBackPressed(){
        handleExit();
    }

    /**
     * Shared by the toolbar back button and the activity's back key handling.
     */
    void handleExit(){
        if(!hasChanges){
            closeScreen();
            return;
        }

        if(confirmDialog == null){
            confirmDialog = buildSaveDialog();
        }

        confirmDialog.show();
    }

    void closeScreen(){
        // Finishing the host activity ends the whole screen, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        ButterKnife.bind(this, view);
        // The application context is kept for the analytics calls made inside network callbacks.
        context = getActivity().getApplicationContext();
        userSession = ((JetFixApplication) getActivity().getApplication()).getUserSession();

        setupToolbar();
        loadSettings();

        return view;
    }

    /**
     * All five switches report here. For advertisementSwitch, advertisementSwitchChecked runs
     * first, and its setChecked calls can re-enter this method for each channel.
     */
    @OnCheckedChanged({R.id.advertisementSwitch, R.id.smsSwitch, R.id.pushSwitch, R.id.emailSwitch, R.id.callSwitch})
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made while stored values are being loaded don't count as edits
        if (suppressListener)
            return;

        saveButton.setEnabled(true);
        hasChanges = true;
    }

    /**
     * Called by the save button and by the dialog's save choice. PrivacySettings takes the values
     * in the order push, email, SMS, call, advertisement.
     */
    @OnClick(R.id.saveButton)
    void save() {
        showProgress();
        PrivacySettings settings = new PrivacySettings(
                pushSwicth.isChecked(),
                emailSwitch.isChecked(),
                smsSwitch.isChecked(),
                callSwitch.isChecked(),
                advertisementSwitch.isChecked());

        // Two chained requests: the update, and on success a fetch of the current user so the
        // session matches the server.
        appStore.updateUser(userSession.getId(), settings)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        hideProgress();
                        // An unsuccessful update only hides the progress indicator, leaving the
                        // switches, hasChanges and the save button as they were.
                        if (response.isSuccessful()) {
                            appStore.getCurrentUser().enqueue(new Callback<ApiResponse<UserProfile>>() {
                                @Override
                                public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                                    // Progress was already hidden when the update answered, so
                                    // this request runs without it.
                                    if (!response.isSuccessful()){
                                        showRequestError(response);
                                        return;
                                    }

                                    ((JetFixApplication) getActivity().getApplication()).setUserSession(response.body().getData());
                                    userSession = ((JetFixApplication) getActivity().getApplication()).getUserSession();
                                    // Analytics user properties are taken from the refreshed
                                    // session, not from the switches.
                                    AnalyticsEvents.setUserProfile(FirebaseAnalytics.getInstance(context), userSession);

                                    // Notifies EventBus subscribers elsewhere in the app through a
                                    // ChatRoom event.
                                    EventBus.getDefault().post(new ChatRoom());

                                    AnalyticsEvents.logNotificationSettingsSave(FirebaseAnalytics.getInstance(context));

                                    // Makes the switches match the server copy and clears
                                    // hasChanges and the save button before a possible exit.
                                    loadSettings();
                                    if(exitAfterSave){
                                        closeScreen();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                                    // A network failure leaves the edits in place for another
                                    // attempt.
                                    hideProgress();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A network failure on the update leaves hasChanges set, so a later exit
                        // still asks for confirmation.
                        hideProgress();
                    }
                });
    }

}
