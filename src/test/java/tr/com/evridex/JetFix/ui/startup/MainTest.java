/*
 * Covers MainActivity after sign-in: switching tabs with the bottom navigation, the one-time
 * companies hint, the badge on the third tab, the rate dialog on the third launch, push token
 * registration, and how a received push becomes a notification. launch, waitForStart, shown,
 * visible, tap, idle and closeAll come from StartupTests. closeAll runs after every test, so no
 * activity opened by one test is still around for the next.
 */
package tr.com.evridex.JetFix.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.startup.StartupTests.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.notifications.NotificationsBroadcastReceiver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.services.notification.CustomInstanceIdService;
import tr.com.evridex.JetFix.services.notification.RegistrationIntentService;
import tr.com.evridex.JetFix.ui.ftu.FtuAllCompanies;
import tr.com.evridex.JetFix.ui.main.MainActivity;
import tr.com.evridex.JetFix.ui.splash.SplashActivity;
import tr.com.evridex.JetFix.utils.PrefsStorage;

/** Jobs 8-10: the main tabs, push registration and a push received. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * A plain Context is enough for most checks; the push registration test casts it to
     * JetFixApplication to read the user id.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        closeAll();
    }

    /**
     * Reads the notification label on the bottom navigation item at index 2. An empty string means
     * no badge, and a single space is what a pending message shows.
     */
    private static String badge(MainActivity main) {
        AHBottomNavigation navigation = main.findViewById(R.id.bottom_navigation);
        return ((TextView) navigation.getViewAtPosition(2)
                .findViewById(com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification)).getText().toString();
    }

    /** A push as Azure's receiver hands it to the handler MainActivity registered. */
    private void push(String ticketId) {
        Intent push = new Intent().putExtra("message", "Yeni mesajınız var");
        // With a ticket id, the id goes into both the JSON eData payload and a plain TicketId
        // extra. With null, neither extra is set.
        if (ticketId != null) {
            push.putExtra("eData", "{\"TicketId\":\"" + ticketId + "\"}").putExtra("TicketId", ticketId);
        }
        new NotificationsBroadcastReceiver().onReceive(app, push);
    }

    @Test
    public void afterLogInTheFourTabsSwitchByTheBottomNavigation() {
        TestSupport.signIn(app);
        // SplashActivity must hand over to MainActivity, and what waitForStart returns for that
        // start is what launch opens.
        MainActivity main = launch(MainActivity.class, waitForStart(launch(SplashActivity.class, null), MainActivity.class));
        AHBottomNavigation navigation = main.findViewById(R.id.bottom_navigation);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, navigation.getItemsCount());
        // The order 1, 2, 3, 0 visits every tab and ends on the first. The pager must follow each
        // selection after the looper idles.
        for (int tab : new int[]{1, 2, 3, 0}) {
            navigation.setCurrentItem(tab);
            idle();
            assertEquals(tab, pager.getCurrentItem());
        }
    }

    @Test
    public void companiesHintsShowOnTheFirstStartOnlyUntilClosed() {
        TestSupport.signIn(app);
        MainActivity main = launch(MainActivity.class, waitForStart(launch(SplashActivity.class, null), MainActivity.class));
        // On the first launch the companies hint fills ftu_container and the bottom navigation is
        // hidden. Closing the hint brings the navigation back, and a relaunch after closeAll shows
        // no hint.
        assertTrue(shown(main, R.id.ftu_container) instanceof FtuAllCompanies);
        assertFalse(visible(main.findViewById(R.id.bottom_navigation)));

        tap(main, R.id.closeButton);
        assertNull(shown(main, R.id.ftu_container));
        assertTrue(visible(main.findViewById(R.id.bottom_navigation)));
        closeAll();
        main = launch(MainActivity.class, null);
        assertNull(shown(main, R.id.ftu_container));
        assertTrue(visible(main.findViewById(R.id.bottom_navigation)));
    }

    @Test
    public void newMessageBadgesTheTicketsTabUntilItIsOpened() {
        TestSupport.signIn(app);
        MainActivity main = launch(MainActivity.class, null);
        // The hint is closed first so the tabs can be used.
        tap(main, R.id.closeButton);
        assertEquals("", badge(main));
        push("t-badge");
        // With MainActivity in front, a push only badges the tab, and no notification with id 1 is
        // posted.
        assertEquals(" ", badge(main));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));

        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        assertEquals("", badge(main));
        closeAll();
        assertEquals("", badge(launch(MainActivity.class, null)));
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunch() throws Exception {
        // AppRate keeps the first test's application in a static; this test counts in its own one
        java.lang.reflect.Field singleton = hotchemi.android.rate.AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        TestSupport.signIn(app);
        launch(MainActivity.class, null);
        launch(MainActivity.class, null);
        // Two launches must not show the dialog; the third must show it with the rate title.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch(MainActivity.class, null);
        assertEquals(app.getString(R.string.rateTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void pushTokenIsRegisteredWithTheUsersIdAndAgainOnRefresh() {
        TestSupport.signIn(app);
        String userId = ((JetFixApplication) app).getUserSession().getId();
        launch(MainActivity.class, null);
        // Launching MainActivity starts RegistrationIntentService, passing the signed-in user's id
        // in its intent.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        assertEquals(userId, registration.getStringExtra("USER_ID_BUNDLE_KEY"));

        // Running the service synchronously registers with the notification hub. The hub's shared
        // preferences then hold the Firebase token as pnsHandle and the tags "android" and the
        // user id.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        SharedPreferences hub = app.getSharedPreferences(
                "com.microsoft.windowsazure.messaging.NotificationHub.notification-hub", Context.MODE_PRIVATE);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), hub.getString("pnsHandle", null));
        assertEquals(new HashSet<>(Arrays.asList("android", userId)), hub.getStringSet("tags", null));

        // A token refresh must start the same registration service again with the same user id.
        Robolectric.buildService(CustomInstanceIdService.class).create().get().onTokenRefresh();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), again.getComponent().getClassName());
        assertEquals(userId, again.getStringExtra("USER_ID_BUNDLE_KEY"));
    }

    @Test
    public void ticketPushInTheBackgroundNotifiesWithTheTicketForSplash() {
        TestSupport.signIn(app);
        launch(MainActivity.class, null);
        // After closeAll no activity is in front, so the push is posted as notification 1. Its
        // content intent opens SplashActivity with the ticket id, and the notification-enabled
        // preference turns on.
        closeAll();
        push("t-push");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t-push", open.getStringExtra("SIGNAL_R_TICKET_ID"));
        assertTrue(PrefsStorage.isNotificationEnabled(app));
    }

    @Test
    public void pushWithoutTicketJustLaunchesTheApp() {
        TestSupport.signIn(app);
        launch(MainActivity.class, null);
        closeAll();
        // A push without a ticket still posts notification 1, but its intent carries no ticket id
        // and the notification-enabled preference stays off.
        push(null);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("SIGNAL_R_TICKET_ID"));
        assertFalse(PrefsStorage.isNotificationEnabled(app));
    }
}
