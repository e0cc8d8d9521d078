/*
 * Exercises the company detail screen for c1 and c2: the favourite star, calling a number and
 * rating the call, the site, bot and online services links, and failures when loading the company
 * or sending a rating. Each test signs in and grants CALL_PHONE, which ACTION_CALL needs. started
 * reads the intent the screen launched, and the app store is queried directly to confirm what the
 * backend stored. Injected failures are cleared after each test.
 */
package tr.com.evridex.JetFix.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.CALL;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.lastToast;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.openCompany;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.started;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tap;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tapRow;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import java.time.Duration;

import org.junit.Before;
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
import tr.com.evridex.JetFix.ui.company.WebviewActivity;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;

/** Job 14: the company detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTest {

    private final JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        TestSupport.servers().backend.fail(null, 0);
        DetailTests.closeAll();
    }

    @Before
    public void signIn() {
        TestSupport.signIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void starAddsAndRemovesTheFavourite() throws Exception {
        CompanyDetailsActivity activity = openCompany("c1", "Anadolu Telekom");
        ImageView star = activity.findViewById(R.id.favoriteStar);
        tap(activity.findViewById(R.id.favoriteButton));
        // The star is checked by the resource id of its drawable, and the test waits because the
        // change follows the server's reply.
        TestSupport.idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_active, "star on");
        // An empty search from 0 with 20 entries must list c1 first, confirming the favourite was
        // stored.
        assertEquals("c1", app.getAppStore().searchFavorites("", 0, 20).execute().body().getData().get(0).getId());

        tap(activity.findViewById(R.id.favoriteButton));
        TestSupport.idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_normal, "star off");
        // The second tap removes the favourite, which leaves the search empty.
        assertTrue(app.getAppStore().searchFavorites("", 0, 20).execute().body().getData().isEmpty());
    }

    @Test
    public void severalNumbersArePickedFromAListAndTheCallIsRated() {
        CompanyDetailsActivity activity = openCompany("c1", "Anadolu Telekom");
        tapRow(activity, CALL);
        MaterialDialog numbers = (MaterialDialog) ShadowDialog.getLatestDialog();
        // c1 has two numbers, so a list dialog appears, and picking item 1 dials the second
        // number.
        assertEquals(2, numbers.getItems().size());
        tap(numbers.getRecyclerView().findViewHolderForAdapterPosition(1).itemView);
        Intent call = started(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02160000101", call.getDataString());

        // The rating dialog appears after the call has started, so the clock is advanced one
        // second before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((RatingBar) rate.getCustomView().findViewById(R.id.rateBar)).setRating(4);
        ((EditText) rate.getCustomView().findViewById(R.id.commentEditText)).setText("Hızlı çözüldü");
        tap(rate.getCustomView().findViewById(R.id.rateButton));
        // The rating of 4 and the comment are sent, and the commentSent toast confirms the reply.
        TestSupport.idleUntil(() -> app.getString(R.string.commentSent).equals(lastToast()), "rating sent");
    }

    @Test
    public void oneNumberIsCalledAtOnce() {
        // c2 has one number, so no list is shown and the call starts straight away.
        CompanyDetailsActivity activity = openCompany("c2", "Boğaziçi Bank");
        tapRow(activity, CALL);
        assertEquals("tel:08500000202", started(activity).getDataString());
    }

    @Test
    public void siteBotAndOnlineServicesOpenTheirLinks() {
        CompanyDetailsActivity activity = openCompany("c1", "Anadolu Telekom");
        // Every link is built on the backend's base url; for example, the site link for c1 is base
        // followed by web/c1/destek.
        String base = TestSupport.servers().backend.url();
        tap(activity.findViewById(R.id.goToSiteLayout));
        Intent site = started(activity);
        assertEquals(FinestWebViewActivity.class.getName(), site.getComponent().getClassName());
        // FinestWebViewActivity stores the url under an extra key of its own, so any extra equal
        // to the url is accepted.
        assertTrue(site.getExtras().keySet().stream().anyMatch(k -> (base + "web/c1/destek").equals(site.getExtras().get(k))));

        tap(activity.findViewById(R.id.jetbot_layout));
        Intent bot = started(activity);
        assertEquals(WebviewActivity.class.getName(), bot.getComponent().getClassName());
        // The bot and online services links both open WebviewActivity with the url in WEB_LINK.
        assertEquals(base + "web/c1/asistan", bot.getStringExtra("WEB_LINK"));
        tap(activity.findViewById(R.id.online_services_layout));
        assertEquals(base + "web/c1/islemler", started(activity).getStringExtra("WEB_LINK"));
    }

    @Test
    public void aMissingLinkLeavesItsButtonDisabled() {
        CompanyDetailsActivity activity = openCompany("c2", "Boğaziçi Bank");
        // c2 has no bot link, so its layout stays disabled, while online services is enabled.
        assertFalse(activity.findViewById(R.id.jetbot_layout).isEnabled());
        assertTrue(activity.findViewById(R.id.online_services_layout).isEnabled());
    }

    @Test
    public void aCompanyThatFailsToLoadSaysSoAndClosesTheScreen() {
        // Both a refusal (500) and a lost connection (0) must close the screen and show the
        // generalFailure toast.
        for (int status : new int[]{500, 0}) {
            TestSupport.servers().backend.fail("companies/c2", status);
            // The screen is opened directly with COMPANY_ID instead of through openCompany, since
            // the company never loads.
            CompanyDetailsActivity activity = DetailTests.open(CompanyDetailsActivity.class,
                    new Intent(app, CompanyDetailsActivity.class).putExtra("COMPANY_ID", "c2"));
            TestSupport.idleUntil(activity::isFinishing, "the screen closed");
            assertEquals(app.getString(R.string.generalFailure), lastToast());
        }
    }

    @Test
    public void aRatingLostToTheNetworkHidesTheProgress() {
        CompanyDetailsActivity activity = openCompany("c2", "Boğaziçi Bank");
        tapRow(activity, CALL);
        // c2's single number is called at once, and one second later the rating dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only the rating call fails, and the failure is set after the dialog has appeared.
        TestSupport.servers().backend.fail("companies/c2/rate", 0);
        tap(rate.getCustomView().findViewById(R.id.rateButton));
        TestSupport.idleUntil(() -> app.getString(R.string.generalFailure).equals(lastToast()), "the failure");
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
