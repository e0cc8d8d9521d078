/*
 * Hosts the notification settings screen. It reads a settings mode string and an optional company
 * id from the launching intent and copies both into a Bundle. It hands that Bundle to a
 * NotificationSettingsFragment placed in the container view. Once that fragment exists, back key
 * presses are routed to it.
 */
package tr.com.evridex.JetFix.ui.more.notification;

import android.os.Bundle;
import android.view.KeyEvent;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.core.BaseActivity;

public class NotificationSettingsActivity extends BaseActivity {

    private NotificationSettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        // A missing mode shows a generic failure alert and stops before any fragment is created,
        // so settingsFragment stays null and back behaves normally.
        if (getIntent().getStringExtra("NOTIFICATON_SETTINGS_BUNDLE_KEY") == null) {
            showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("NOTIFICATON_SETTINGS_BUNDLE_KEY", getIntent().getStringExtra("NOTIFICATON_SETTINGS_BUNDLE_KEY"));
        // Only the company mode requires a company id. Other modes pass on whatever COMPANY_ID
        // holds, null included.
        if (getIntent().getStringExtra("NOTIFICATON_SETTINGS_BUNDLE_KEY").equals("NOTIFICATON_SETTINGS_COMPANY") &&
                getIntent().getStringExtra("COMPANY_ID") == null) {
            showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            return;
        }

        bundle.putString("COMPANY_ID", getIntent().getStringExtra("COMPANY_ID"));

        settingsFragment = NotificationSettingsFragment.newInstance();
        settingsFragment.setArguments(bundle);
        // replace swaps out anything already in the container, so the screen shows this one
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.notificationSettingsContainer, settingsFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the fragment can offer to save edits before the screen closes. With
        // no fragment (setup ended early) back closes the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && settingsFragment != null) {
            settingsFragment.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
