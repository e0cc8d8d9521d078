/*
 * Opens the main screen, switches the bottom navigation to index 3, and checks the signed-in
 * user's name and the screen each row starts. rows and screens are parallel arrays: the index of
 * each row id gives the class its tap must start. getNextStartedActivity consumes one intent per
 * tap, which keeps the two arrays in step.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.ui.main.MainActivity;
import tr.com.evridex.JetFix.ui.more.about.AboutJetfixActivity;
import tr.com.evridex.JetFix.ui.more.complaints.UserComplaintsActivity;
import tr.com.evridex.JetFix.ui.more.favorites.FavoritesActivity;
import tr.com.evridex.JetFix.ui.more.notification.NotificationSettingsActivity;
import tr.com.evridex.JetFix.ui.more.profile.ProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @Test
    public void moreTabShowsTheUserAndOpensEachScreen() {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // mBottomNavigation is read straight from MainActivity. Index 3 is the tab whose rows are
        // tapped below.
        main.mBottomNavigation.setCurrentItem(3);

        assertEquals("Deniz Kaya", ((TextView) main.findViewById(R.id.name_text_view)).getText().toString());
        int[] rows = {R.id.edit_profile_layout, R.id.favorites_row, R.id.notification_settings_row,
                R.id.complaints_row, R.id.about_jetfix_row};
        Class<?>[] screens = {ProfileActivity.class, FavoritesActivity.class, NotificationSettingsActivity.class,
                UserComplaintsActivity.class, AboutJetfixActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main.findViewById(rows[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The notification settings screen is also started with an extra, and both its key and
            // its value must match exactly.
            if (screens[i] == NotificationSettingsActivity.class) {
                assertEquals("NOTIFICATON_SETTINGS_GENERAL", next.getStringExtra("NOTIFICATON_SETTINGS_BUNDLE_KEY"));
            }
        }
    }
}
