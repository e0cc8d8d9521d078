/*
 * Drives the notification settings screen under Robolectric against test servers that are started
 * once for the class. One test signs in, opens the screen with the general settings key, turns
 * advertisement on and call off, saves, and waits for the reloaded session to carry those choices.
 * The other opens the screen with no key and expects a failure toast, no settings fragment, and
 * Back still finishing the activity.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.evridex.JetFix.ui.more.MoreTests.lastToast;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.ui.more.notification.NotificationSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    /**
     * The cast is needed because signing in and reading the session both go through
     * JetFixApplication.
     */
    private final JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @Test
    public void advertisementAndChannelsAreSavedToTheUser() {
        TestSupport.signIn(app);
        Intent intent = new Intent(app, NotificationSettingsActivity.class)
                .putExtra("NOTIFICATON_SETTINGS_BUNDLE_KEY", "NOTIFICATON_SETTINGS_GENERAL");
        // setup() runs create, start and resume, so the switches are laid out and their starting
        // states can be checked.
        NotificationSettingsActivity activity = Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
        SwitchCompat advertisement = activity.findViewById(R.id.advertisementSwitch);
        SwitchCompat call = activity.findViewById(R.id.callSwitch);
        assertFalse(advertisement.isChecked());
        // With advertisement off, the call switch and the save button both start disabled. Turning
        // advertisement on enables call already checked.
        assertFalse(call.isEnabled());
        assertFalse(activity.findViewById(R.id.saveButton).isEnabled());

        tap(advertisement);
        assertTrue(call.isEnabled() && call.isChecked());
        tap(call);
        tap(activity.findViewById(R.id.saveButton));
        // Saving is asynchronous, so the test waits for the reloaded session to allow
        // advertisement before it reads the other flags.
        TestSupport.idleUntil(() -> app.getUserSession().isAllowAdvertisement(), "settings saved and reloaded");
        UserProfile user = app.getUserSession();
        assertTrue(user.isSendSms() && user.isSendEmail() && user.isSendPushNotification());
        assertFalse(user.isCall());
        assertFalse(activity.findViewById(R.id.saveButton).isEnabled());
    }

    @Test
    public void withoutTheSettingsKeyNothingIsShown() {
        NotificationSettingsActivity activity = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.generalFailure), lastToast());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.notificationSettingsContainer));
        // The full down and up pair is sent, so the activity gets a complete Back press even
        // though no fragment is shown.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
