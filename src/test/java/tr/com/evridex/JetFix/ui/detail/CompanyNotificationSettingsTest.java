/*
 * Drives a company's notification settings screen against the test servers, which start once per
 * class. openSettings reaches the screen the way a user does: it taps the detail screen's bell and
 * launches the intent that tap started, then waits until the loaded settings show. The first test
 * checks that Save is enabled only by a change, that Save stores the change, and that leaving with
 * a pending change asks first. The second test checks the warning shown when a channel the user's
 * own privacy settings turned off is switched on. DetailTests.closeAll in @After destroys every
 * screen the test opened.
 */
package tr.com.evridex.JetFix.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.lastToast;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.launch;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.openCompany;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.started;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tap;

import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.models.api.backend.request.PrivacySettings;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.company.detail.CompanyNotificationSettingsActivity;

/** Job 18: a company's notification settings, opened from the detail screen's bell. */
@RunWith(RobolectricTestRunner.class)
public class CompanyNotificationSettingsTest {

    private final JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        DetailTests.closeAll();
    }

    /**
     * smsLoaded is the SMS state the caller expects once loading finishes. The wait relies on the
     * stored settings for this company having email on.
     */
    private CompanyNotificationSettingsActivity openSettings(boolean smsLoaded) {
        CompanyDetailsActivity detail = openCompany("c1", "Anadolu Telekom");
        tap(detail.findViewById(R.id.toolbarNotificationButton));
        CompanyNotificationSettingsActivity activity = launch(CompanyNotificationSettingsActivity.class, started(detail));
        SwitchCompat email = activity.findViewById(R.id.emailSwitch);
        // The settings load asynchronously, and the switches show their defaults until the email
        // switch turns on. Checking SMS before that wait would prove nothing.
        TestSupport.idleUntil(email::isChecked, "the settings");
        assertEquals(smsLoaded, ((SwitchCompat) activity.findViewById(R.id.smsSwitch)).isChecked());
        return activity;
    }

    @Test
    public void aSwitchIsSavedAndUnsavedChangesAskBeforeLeaving() throws Exception {
        TestSupport.signIn(app);
        CompanyNotificationSettingsActivity activity = openSettings(true);
        View save = activity.findViewById(R.id.saveButton);
        assertFalse(save.isEnabled());
        tap(activity.findViewById(R.id.smsSwitch));
        assertTrue(save.isEnabled());
        tap(save);
        // Save turning disabled again marks the end of the save round trip, with no change left
        // pending. Only after that is the backend read directly.
        TestSupport.idleUntil(() -> !save.isEnabled(), "saved and reloaded");
        assertFalse(app.getAppStore().getNotificationSettings("c1").execute().body().getData().isSms());

        tap(activity.findViewById(R.id.callSwitch));
        // Back is delivered as a key event, so the screen's own back handling sees the pending
        // call switch change.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.saveAndExitTitle), dialog.getTitleView().getText().toString());
        // The dialog alone must not close the screen; it stays open until an action is chosen.
        assertFalse(activity.isFinishing());
        tap(dialog.getActionButton(DialogAction.NEGATIVE));
        assertTrue(activity.isFinishing());
        assertTrue(app.getAppStore().getNotificationSettings("c1").execute().body().getData().isCall());
    }

    @Test
    public void switchingOnAChannelTheUserTurnedOffWarns() throws Exception {
        TestSupport.signIn(app);
        // Rewrites the user's privacy settings with the third flag false, then refreshes the
        // session from the backend. The session then holds the updated user, not the one cached at
        // sign-in.
        app.getAppStore().updateUser(app.getUserSession().getId(), new PrivacySettings(true, true, false, true, false)).execute();
        app.setUserSession(app.getAppStore().getCurrentUser().execute().body().getData());
        // Passing false asserts that SMS starts off for this user once the settings load.
        CompanyNotificationSettingsActivity activity = openSettings(false);
        tap(activity.findViewById(R.id.smsSwitch));
        assertEquals(activity.getString(R.string.warningSMS), lastToast());
    }
}
