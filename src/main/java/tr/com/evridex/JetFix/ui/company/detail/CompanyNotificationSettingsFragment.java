/*
 * Edits one company's notification channels (SMS, push, email and call) shown as four switches.
 * When its view is created, it loads the current values from appStore into the switches and
 * disables the save button. Any change the user makes sets hasChanges and enables save. Save sends
 * all four values at once and then reloads them. Leaving with unsaved changes brings up a dialog
 * that either saves and then exits, or exits without saving. Toolbar back and the host activity's
 * back key both go through handleExit.
 */
package tr.com.evridex.JetFix.ui.company.detail;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.models.api.backend.request.NotificationSettings;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;

public class CompanyNotificationSettingsFragment
  extends BaseFragment
{
  private Context context;
  private String companyId;
  /**
   * Built on first need and reused for later exit attempts.
   */
  private MaterialDialog exitDialog;
  @BindView(R.id.callSwitch)
  SwitchCompat callSwitch;
  @BindView(R.id.emailSwitch)
  SwitchCompat emailSwitch;
  @BindView(R.id.pushSwitch)
  SwitchCompat pushSwicth;
  @BindView(R.id.saveButton)
  Button saveButton;
  @BindView(R.id.smsSwitch)
  SwitchCompat smsSwitch;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * hasChanges marks user edits not yet saved. exitAfterSave asks the next successful save to
   * close the screen. isUpdatingSwitches is true while loaded values are being applied.
   */
  private boolean hasChanges = false;
  private boolean exitAfterSave = false;
  private boolean isUpdatingSwitches = false;
  
  public CompanyNotificationSettingsFragment() {}
  
  public static CompanyNotificationSettingsFragment newInstance()
  {
    return new CompanyNotificationSettingsFragment();
  }
  
  private MaterialDialog createExitDialog()
  {
    return new MaterialDialog.Builder(getActivity())
      .title(R.string.saveAndExitTitle)
      .content(R.string.saveAndExitDescription)
      .positiveText(R.string.saveAndExitPositiveText)
      .negativeText(R.string.saveAndExitNegativeText)
      .onPositive(new MaterialDialog.SingleButtonCallback()
      {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which)
        {
          // save only enqueues a request. Its callback runs later on the main thread, so the flag
          // set on the next line is in place before the response is handled.
          save();
          exitAfterSave = true;
        }
      })
      .onNegative(new MaterialDialog.SingleButtonCallback()
      {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which)
        {
          // Exits without saving; the edited switch values are dropped.
          exitScreen();
        }
      })
      .build();
  }
  
  void setupToolbar()
  {
    ((TextView)toolbar.findViewById(R.id.toolbarHeaderTextView)).setText(R.string.notificationSettings);
    
    toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The toolbar back button follows the same unsaved-changes check as the hardware back key.
        handleExit();
      }
    });
  }
  
  void loadSettings()
  {
    // The progress indicator stays up until either callback runs. onFailure does not hide it,
    // because showLoadError closes the screen.
    showProgress();
    appStore.getNotificationSettings(companyId).enqueue(new Callback<ApiResponse<tr.com.evridex.JetFix.model.NotificationSettings>>()
    {
      @Override
      public void onResponse(Call<ApiResponse<tr.com.evridex.JetFix.model.NotificationSettings>> call, Response<ApiResponse<tr.com.evridex.JetFix.model.NotificationSettings>> response)
      {
        hideProgress();
        if (!response.isSuccessful())
        {
          showRequestError(response);
          return;
        }
        tr.com.evridex.JetFix.model.NotificationSettings settings = response.body().getData();
        
        // Suppresses the change listener while the loaded values are applied
        isUpdatingSwitches = true;
        smsSwitch.setChecked(settings.isSms());
        pushSwicth.setChecked(settings.isPushNotification());
        emailSwitch.setChecked(settings.isEmail());
        callSwitch.setChecked(settings.isCall());
        isUpdatingSwitches = false;
        
        // After a load, the switches match the server, so there is nothing to save until the user
        // changes one again.
        saveButton.setEnabled(false);
        hasChanges = false;
      }
      
      @Override
      public void onFailure(Call<ApiResponse<tr.com.evridex.JetFix.model.NotificationSettings>> call, Throwable t)
      {
        showLoadError();
      }
    });
  }
  
  public void handleBackPressed()
  {
    handleExit();
  }
  
  void handleExit()
  {
    // With no edits the screen closes at once; otherwise the user must choose in the dialog.
    if (!hasChanges)
    {
      exitScreen();
    }
    else
    {
      if (exitDialog == null) {
        exitDialog = createExitDialog();
      }
      exitDialog.show();
    }
  }
  
  void exitScreen()
  {
    getActivity().finish();
  }
  
  void showLoadError()
  {
    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
    getActivity().finish();
  }
  
  @OnCheckedChanged({R.id.smsSwitch, R.id.pushSwitch, R.id.emailSwitch, R.id.callSwitch})
  void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isUpdatingSwitches) {
      return;
    }
    // Any user toggle, on or off, counts as a change. The warnings below apply only when a switch
    // is turned on.
    saveButton.setEnabled(true);
    hasChanges = true;
    if (!isChecked) {
      return;
    }
    // Turning a channel on warns when the session disallows that channel or has no phone number.
    // The phone check applies to all four channels. The switch stays on either way, and the
    // message is only a warning.
    if ((button.getId() == smsSwitch.getId()) && ((!userSession.isSendSms()) || (userSession.getPhoneNumber() == null))) {
      showErrorResource(R.string.warningSMS);
    }
    if ((button.getId() == pushSwicth.getId()) && ((!userSession.isSendPushNotification()) || (userSession.getPhoneNumber() == null))) {
      showErrorResource(R.string.warningPush);
    }
    if ((button.getId() == emailSwitch.getId()) && ((!userSession.isSendEmail()) || (userSession.getPhoneNumber() == null))) {
      showErrorResource(R.string.warningEmail);
    }
    if ((button.getId() == callSwitch.getId()) && ((!userSession.isCall()) || (userSession.getPhoneNumber() == null))) {
      showErrorResource(R.string.warningCall);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    context = getActivity().getApplicationContext();
    // Both the check and the stored id come from the arguments set by the host activity under
    // COMPANY_ID.
    if (getArguments().getString("COMPANY_ID") == null) {
      showLoadError();
    }
    companyId = getArguments().getString("COMPANY_ID");
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_company_notification_settings, container, false);
    ButterKnife.bind(this, view);
    setupToolbar();
    loadSettings();
    
    return view;
  }
  
  @OnClick(R.id.saveButton)
  void save()
  {
    showProgress();
    // The request takes the values in the order push, email, SMS, call, which differs from the
    // order of the switch fields.
    NotificationSettings settings = new NotificationSettings(pushSwicth.isChecked(), emailSwitch.isChecked(), smsSwitch.isChecked(), callSwitch.isChecked());
    appStore.updateNotificationSettings(companyId, settings).enqueue(new Callback<ApiResponse>()
    {
      @Override
      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
      {
        hideProgress();
        if (!response.isSuccessful())
        {
          showRequestError(response);
          return;
        }
        AnalyticsEvents.logCompanyNotiSettingsSave(FirebaseAnalytics.getInstance(context), companyId);
        // The reload resets the switches, hasChanges and the save button from the server's values.
        loadSettings();
        // Set only by the dialog's save choice. A plain save-button tap keeps the screen open.
        if (exitAfterSave) {
          exitScreen();
        }
      }
      
      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t)
      {
        // On failure, the edits and hasChanges stay as they were, so the user can retry or be
        // asked again when leaving.
        hideProgress();
      }
    });
  }
}
