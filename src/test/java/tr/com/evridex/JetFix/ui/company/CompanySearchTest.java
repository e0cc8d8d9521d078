/*
 * Tests CompanySearchActivity, started directly with a COMPANY_SEARCH_TYPE extra of either
 * COMPANY_SEARCH_COMPANY or COMPANY_SEARCH_FAVORITE. In company mode a picked result opens
 * CompanyDetailsActivity with its COMPANY_ID, and an empty query shows it again as history. In
 * favourite mode the pick becomes a favourite on the backend and the screen finishes. The failure
 * test sets the backend's shared fail switch, which serverAnswersAgain clears after each test. It
 * borrows tap, count and all from CompaniesTabTest.
 */
package tr.com.evridex.JetFix.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.company.CompaniesTabTest.all;
import static tr.com.evridex.JetFix.ui.company.CompaniesTabTest.count;
import static tr.com.evridex.JetFix.ui.company.CompaniesTabTest.tap;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.company.search.CompanySearchActivity;

/** Job 13: company search (no screen of the app starts it, so the test starts it with its extra). */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchTest {
    private final JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void serverAnswersAgain() {
        TestSupport.servers().backend.fail(null, 0);
    }

    private CompanySearchActivity search(String type) {
        // Signs in before the activity is built, so its first requests go out with a session.
        TestSupport.signIn(app);
        Intent intent = new Intent(app, CompanySearchActivity.class).putExtra("COMPANY_SEARCH_TYPE", type);
        return Robolectric.buildActivity(CompanySearchActivity.class, intent).setup().get();
    }

    private static String opened(CompanySearchActivity activity) {
        // Waits for the start, since it may follow an answer from the server; peek leaves the
        // intent queued for getNextStartedActivity to take.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, "the detail screen");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Returns the opened company's id for the caller to compare.
        return next.getStringExtra("COMPANY_ID");
    }

    @Test
    public void aResultOpensTheCompanyAndStaysInTheHistory() {
        CompanySearchActivity activity = search("COMPANY_SEARCH_COMPANY");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText query = activity.findViewById(R.id.search_edit_text);
        // "bank" must match exactly one company, which the detail then shows as c2.
        query.setText("bank");
        TestSupport.idleUntil(() -> count(list) == 1, "the search result");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("c2", opened(activity));

        // An empty query lists the history, which now holds the company just opened.
        query.setText("");
        TestSupport.idleUntil(() -> count(list) == 1, "the history");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("c2", opened(activity));
    }

    @Test
    public void inFavouriteModeAPickedCompanyBecomesAFavourite() {
        CompanySearchActivity activity = search("COMPANY_SEARCH_FAVORITE");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("enerji");
        TestSupport.idleUntil(() -> count(list) == 1, "the search result");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The screen finishes as soon as a company is picked, but the favourite reaches the
        // backend later, so the test polls for it.
        assertTrue(activity.isFinishing());
        TestSupport.idleUntil(() -> !all(app.getAppStore().searchFavorites("", 0, 20)).isEmpty(), "the favourite");
        assertEquals("c3", all(app.getAppStore().searchFavorites("", 0, 20)).get(0).getId());
    }

    @Test
    public void aFailedSearchEndsItsLoadingAndSaysSo() {
        CompanySearchActivity activity = search("COMPANY_SEARCH_COMPANY");
        EditText query = activity.findViewById(R.id.search_edit_text);
        // Each pass fails the companies request with one status. The query differs per pass,
        // bank500 and then bank0, so a new search is sent each time.
        for (int status : new int[]{500, 0}) {
            TestSupport.servers().backend.fail("companies", status);
            ShadowToast.reset();
            query.setText("bank" + status);
            // Loading must end with the progress bar hidden, the list shown again, and the
            // generalFailure text in the custom toast.
            TestSupport.idleUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE, "the end of the loading");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());
            assertEquals(activity.getString(R.string.generalFailure),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString());
        }
    }
}
