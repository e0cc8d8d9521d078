/*
 * Tests the companies tab of MainActivity, the sector companies screen and FilterActivity against
 * the servers TestSupport starts. Expected sizes are not fixed in the code: all runs the same API
 * call the screens use, often with a page size of 1000, and lists are compared against it with 20
 * as the page size. The helpers tap and scrollToEnd idle the main looper after acting. count gives
 * -1 until an adapter exists. The backend's fail switch is shared state, and it is reset after
 * every test.
 */
package tr.com.evridex.JetFix.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.model.Sector;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.main.MainActivity;

/** Jobs 11 and 12 (companies tab, a sector's companies) and the filter's and paging's rules. */
@RunWith(RobolectricTestRunner.class)
public class CompaniesTabTest {
    /**
     * Cast so the tests can call getAppStore, the API client the screens themselves use.
     */
    private final JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();
    /**
     * Set by openTab and read by tests that inspect the intents the tab started.
     */
    private MainActivity main;

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void serverAnswersAgain() {
        TestSupport.servers().backend.fail(null, 0);
    }

    static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted before the test looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(RecyclerView list) {
        // Returns -1 before the adapter is set, so a wait for a count of zero or more cannot pass
        // too early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** How many companies the backend holds for a query, as the app's API client asks it. */
    static List<CompanyDetail> all(Call<DataResponse<List<CompanyDetail>>> call) {
        try {
            // Runs the call synchronously. An IOException becomes an AssertionError, so callers
            // need no throws clause and a network failure fails the test.
            return call.execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in and opens MainActivity; returns the companies tab's view once its first page shows. */
    private View openTab() {
        TestSupport.signIn(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        // Finds the SectorFeaturedFragment among the attached fragments; tab stays null if there
        // is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SectorFeaturedFragment) tab = f.getView();
        }
        RecyclerView companies = tab.findViewById(R.id.companies_recycler_view);
        // The first page holds at most 20 rows: with 35 companies the wait is for 20, and with 12
        // it is for 12.
        int first = Math.min(20, all(app.getAppStore().searchCompanies("", "0", "1000")).size());
        TestSupport.idleUntil(() -> count(companies) == first, "the first page of companies");
        return tab;
    }

    private static ImageButton star(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteButton);
    }

    private boolean shows(ImageButton star, int drawable) {
        // The star must be visible, and its drawable's constant state must equal that of the
        // resource being checked.
        return star.getVisibility() == View.VISIBLE
                && star.getDrawable().getConstantState().equals(app.getResources().getDrawable(drawable).getConstantState());
    }

    private static void scrollToEnd(RecyclerView list) {
        // On a full first page this scrolls to position 19, the last row, which is what asks for
        // the next page.
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabSearchesAsYouTypeFiltersByTheChosenSectorsAndStarsACompany() {
        View tab = openTab();
        RecyclerView featured = tab.findViewById(R.id.featured_recycler_view);
        RecyclerView companies = tab.findViewById(R.id.companies_recycler_view);
        // The seed's featured sectors must fill three rows.
        assertEquals(3, count(featured));

        EditText search = tab.findViewById(R.id.search_edit_text);
        search.requestFocus();
        // Focusing the search field must bring up the filter button.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.filter_button).getVisibility());
        search.setText("kargo");
        // Queries the API with a page size of 20, the same as the tab's first page, so the counts
        // line up.
        int found = all(app.getAppStore().searchCompanies("kargo", "0", "20")).size();
        TestSupport.idleUntil(() -> count(companies) == found, "search as you type");
        // Clears the query so the filter below applies to the unsearched list.
        search.setText("");

        tap(tab.findViewById(R.id.filter_button));
        // The filter button starts FilterActivity for a result. The test builds that activity
        // itself from the recorded intent and later hands its result back.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, asked.intent).setup().get();
        RecyclerView sectors = filter.findViewById(R.id.filter_recycler_view);
        // These two positions correspond to the sectors s2 and s4 named in the expected query
        // below.
        tap(sectors.findViewHolderForAdapterPosition(1).itemView);
        tap(sectors.findViewHolderForAdapterPosition(3).itemView);
        tap(filter.findViewById(R.id.filter_button));
        // Delivers the filter's result intent to MainActivity as RESULT_OK, which makes the tab
        // reload for the chosen sectors.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        List<CompanyDetail> filtered = all(app.getAppStore().searchCompaniesFiltered("", "0", "20", false, "s2", "s4"));
        TestSupport.idleUntil(() -> count(companies) == filtered.size(), "companies of the two sectors");
        // The badge shows how many sectors are chosen, here 2, and it must be visible.
        assertEquals("2", ((TextView) tab.findViewById(R.id.filter_count_text_view)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.filter_count_text_view).getVisibility());

        // Starring the first filtered company must make it the first favourite, and a second tap
        // must leave the favourites empty.
        tap(star(companies));
        TestSupport.idleUntil(() -> shows(star(companies), R.drawable.ic_star_active), "the active star");
        assertEquals(filtered.get(0).getId(), all(app.getAppStore().searchFavorites("", 0, 20)).get(0).getId());
        tap(star(companies));
        TestSupport.idleUntil(() -> shows(star(companies), R.drawable.ic_star_normal), "the plain star");
        assertTrue(all(app.getAppStore().searchFavorites("", 0, 20)).isEmpty());
    }

    @Test
    public void scrollingLoadsTheNextPageUntilAShortPageEndsTheList() {
        RecyclerView companies = openTab().findViewById(R.id.companies_recycler_view);
        int total = all(app.getAppStore().searchCompanies("", "0", "1000")).size();
        // Between 21 and 39 companies give one full page and a short second one; for example, 35
        // gives 20 rows and then 15.
        assertTrue("the backend's seed needs 21 to 39 companies for a second, short page", total > 20 && total < 40);

        scrollToEnd(companies);
        TestSupport.idleUntil(() -> count(companies) == total, "the second page");
        // A second scroll to the end must add nothing, because the short page ended the list.
        scrollToEnd(companies);
        assertEquals(total, count(companies));
    }

    /**
     * A next page answered with an error, then one whose connection drops, each takes its loading
     * row away; once the server answers, scrolling to the end again brings that same page.
     */
    private static void aFailedNextPageIsAskedForAgain(RecyclerView companies, int total) {
        // A one-element array lets the anonymous observer count into a variable the lambdas can
        // read.
        int[] removed = {0};
        companies.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                // Counts removal events; a failed page removing its loading row raises this
                // counter.
                removed[0]++;
            }
        });
        // before is read on each pass, so each status must cause its own removal, with the count
        // back at 20, the first page alone.
        for (int status : new int[]{500, 0}) {
            TestSupport.servers().backend.fail("companies", status);
            int before = removed[0];
            // Scrolling to the top and idling first makes the scroll to the end a new move that
            // asks for the page again.
            companies.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            scrollToEnd(companies);
            TestSupport.idleUntil(() -> removed[0] > before && count(companies) == 20, "the loading row gone after status " + status);
        }
        // fail(null, 0) turns failures off; the same page then loads and the count reaches total.
        TestSupport.servers().backend.fail(null, 0);
        companies.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(companies);
        TestSupport.idleUntil(() -> count(companies) == total, "the second page after the failures");
    }

    @Test
    public void aFailedNextPageOfTheTabOrOfASectorIsAskedForAgain() {
        RecyclerView companies = openTab().findViewById(R.id.companies_recycler_view);
        aFailedNextPageIsAskedForAgain(companies, all(app.getAppStore().searchCompanies("", "0", "1000")).size());

        // The sector is passed as JSON in SECTOR_JSON, using the field names Id and Title.
        Intent intent = new Intent(app, SectorCompaniesActivity.class).putExtra("SECTOR_JSON", "{\"Id\":\"s1\",\"Title\":\"T\"}");
        RecyclerView sector = Robolectric.buildActivity(SectorCompaniesActivity.class, intent).setup().get()
                .findViewById(R.id.companies_recycler_view);
        // Waits for a full first page of 20, which the helper needs before it can ask for a
        // second.
        TestSupport.idleUntil(() -> count(sector) == 20, "the sector's first page");
        // Reruns the same failure sequence on the sector screen's list, checked against that
        // sector's own total.
        aFailedNextPageIsAskedForAgain(sector, all(app.getAppStore().getSectorCompanies("s1", "0", "1000")).size());
    }

    @Test
    public void aFeaturedSectorOpensItsCompaniesWithPagingAndARowOpensTheDetail() {
        View tab = openTab();
        RecyclerView featured = tab.findViewById(R.id.featured_recycler_view);
        TestSupport.idleUntil(() -> count(featured) == 3, "featured sectors");
        // Taps the first featured sector; the SectorCompaniesActivity it started is built from the
        // recorded intent.
        tap(featured.findViewHolderForAdapterPosition(0).itemView);
        Intent open = shadowOf(main).getNextStartedActivity();
        SectorCompaniesActivity sector = Robolectric.buildActivity(SectorCompaniesActivity.class, open).setup().get();
        List<CompanyDetail> expected = all(app.getAppStore().getSectorCompanies("s1", "0", "1000"));
        // More than 20 companies are needed so that a next page exists to scroll into.
        assertTrue("the backend's seed needs more than 20 companies in sector s1", expected.size() > 20);
        RecyclerView companies = sector.findViewById(R.id.companies_recycler_view);
        TestSupport.idleUntil(() -> count(companies) == Math.min(20, expected.size()), "the sector's first page");
        // The header must show the tapped sector's title as the seed gives it.
        assertEquals("Telekomünikasyon", ((TextView) sector.findViewById(R.id.toolbarHeaderTextView)).getText().toString());
        scrollToEnd(companies);
        TestSupport.idleUntil(() -> count(companies) == expected.size(), "the sector's next page");
        scrollToEnd(companies);
        // Taps the last row once all pages are in. Its COMPANY_ID must match the last company in
        // the API's order, so the screen must keep that order across pages.
        tap(companies.findViewHolderForAdapterPosition(count(companies) - 1).itemView);
        Intent detail = shadowOf(sector).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(expected.get(expected.size() - 1).getId(), detail.getStringExtra("COMPANY_ID"));
    }

    @Test
    public void theFilterRefusesAFourthSectorAndReturnsTheThreeChosen() {
        // Four sectors are passed as JSON in FILTER_JSON with no active flag, so each starts
        // unchosen.
        Intent intent = new Intent(app, FilterActivity.class).putExtra("FILTER_JSON",
                "[{\"Id\":\"s1\",\"Name\":\"A\"},{\"Id\":\"s2\",\"Name\":\"B\"},{\"Id\":\"s3\",\"Name\":\"C\"},{\"Id\":\"s4\",\"Name\":\"D\"}]");
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        RecyclerView sectors = filter.findViewById(R.id.filter_recycler_view);
        // Taps all four sectors: three are taken and the fourth is refused.
        for (int position = 0; position < 4; position++) {
            tap(sectors.findViewHolderForAdapterPosition(position).itemView);
        }
        // The refused tap shows the warning and leaves the fourth box unchecked. The clear
        // button's label then ends in (3).
        assertEquals(View.VISIBLE, filter.findViewById(R.id.warning_layout).getVisibility());
        assertFalse(((CheckBox) sectors.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.sectorCheckBox)).isChecked());
        assertEquals(filter.getString(R.string.clear_search_title) + "(3)",
                ((TextView) filter.findViewById(R.id.clear_button)).getText().toString());

        tap(filter.findViewById(R.id.filter_button));
        int active = 0;
        // The result carries the whole sector array back in FILTER_JSON, and counting its active
        // entries must give 3.
        for (Sector s : new Gson().fromJson(shadowOf(filter).getResultIntent().getStringExtra("FILTER_JSON"), Sector[].class)) {
            if (s.isActive()) active++;
        }
        assertEquals(3, active);
        // Applying the filter finishes the activity.
        assertTrue(filter.isFinishing());
    }
}
