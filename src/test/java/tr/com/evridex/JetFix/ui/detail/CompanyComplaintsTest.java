/*
 * Tests the complaints list that a company's detail screen opens. The intent from the complaint
 * row is launched as CompanyComplaintsActivity, and the test waits until the list holds a given
 * number of rows. Paging is checked on c3 after seeding it to 21 complaints: the first page shows
 * 20 rows, and scrolling to the end adds a loading row that the second page replaces. An injected
 * failure removes that loading row, and a later scroll retries. The app field lets the tests seed
 * and query the backend directly through the app store.
 */
package tr.com.evridex.JetFix.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.COMPLAINT;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.lastToast;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.launch;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.openCompany;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.started;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tap;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tapRow;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyDetailsRequest;
import tr.com.evridex.JetFix.ui.company.detail.CompanyComplaintsActivity;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.complaints.ComplaintActivity;
import tr.com.evridex.JetFix.ui.complaints.NewComplaintActivity;

/** Job 15: a company's complaints, opened from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CompanyComplaintsTest {

    /**
     * This is the application Robolectric runs the activities in, used to sign in and to call the
     * backend synchronously through its app store.
     */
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

    private RecyclerView openComplaints(String id, String name, int count) {
        CompanyDetailsActivity detail = openCompany(id, name);
        tapRow(detail, COMPLAINT);
        // started returns the intent the detail screen launched. The complaints screen is started
        // from it, so it gets the same extras.
        CompanyComplaintsActivity activity = launch(CompanyComplaintsActivity.class, started(detail));
        RecyclerView list = activity.findViewById(R.id.complaintsRecyclerView);
        // The adapter is checked for null and for the expected count, so the list isn't read
        // before the first page has arrived.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, count + " complaints");
        return list;
    }

    @Test
    public void aRowOpensTheComplaintAndTheButtonANewOneForTheCompany() {
        TestSupport.signIn(app);
        RecyclerView list = openComplaints("c1", "Anadolu Telekom", 3);
        // The list's context is the activity that holds it.
        CompanyComplaintsActivity activity = (CompanyComplaintsActivity) list.getContext();
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent complaint = started(activity);
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint reaches ComplaintActivity as JSON under COMPLAINT_BUNDLE_KEY; only the
        // presence of an Id field is checked.
        assertTrue(complaint.getStringExtra("COMPLAINT_BUNDLE_KEY").contains("\"Id\""));

        tap(activity.findViewById(R.id.add_complaint_button));
        Intent newComplaint = started(activity);
        assertEquals(NewComplaintActivity.class.getName(), newComplaint.getComponent().getClassName());
        // The new complaint is tied to the company through JSON that carries Id c1.
        assertTrue(newComplaint.getStringExtra("COMPANY_JSON").contains("\"Id\":\"c1\""));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        TestSupport.signIn(app);
        seedOneMoreThanAPage();
        // Only 20 rows are shown even though 21 are stored, because the first page holds 20.
        RecyclerView list = openComplaints("c3", "Ege Enerji", 20);
        list.scrollToPosition(19);
        // The 21st row is the loading row until the second page replaces it.
        TestSupport.idleUntil(() -> lastTitle(list) != null, "the second page");
        // 21 is the 20 rows of the first page plus 1 from the second. lastTitle being non-null
        // means the loading row has been replaced.
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(lastTitle(list).getText().toString().startsWith("Fatura "));
    }

    /** Brings company c3 to 21 complaints, one more than a page. */
    private void seedOneMoreThanAPage() throws Exception {
        // Counts c3's complaints with a single page of 50 and adds only enough to reach 21. For
        // example, 18 stored complaints give three new ones titled Fatura 18 to Fatura 20, and a
        // second run adds none. execute makes each call synchronous.
        for (int i = app.getAppStore().getComplaints(0, 50, "c3").execute().body().getData().size(); i < 21; i++) {
            CompanyDetailsRequest request = new CompanyDetailsRequest();
            request.setCompanyId("c3");
            request.setTitle("Fatura " + i);
            request.setDescription("Faturam yanlış geldi.");
            app.getAppStore().submitComplaint(request).execute();
        }
    }

    @Test
    public void aPageLostToTheNetworkDropsItsLoadingRowAndComesOnTheNextScroll() throws Exception {
        TestSupport.signIn(app);
        seedOneMoreThanAPage();
        RecyclerView list = openComplaints("c3", "Ege Enerji", 20);
        // The failure is set after the first page has loaded, so only the second page request
        // fails.
        TestSupport.servers().backend.fail("complaints", 0);
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "the failure");
        // The count is back to 20 because the loading row is removed when its page fails.
        assertEquals(20, list.getAdapter().getItemCount());

        // After the failure is cleared, scrolling to the top and back to the end requests the
        // second page again, and its arrival confirms the retry.
        TestSupport.servers().backend.fail(null, 0);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> lastTitle(list) != null, "the second page");
    }

    @Test
    public void aRefusedFirstPageStopsTheProgressAndLetsARefreshTryAgain() {
        TestSupport.signIn(app);
        // The first page is refused with 500, so the progress bar must be hidden and the swipe
        // refresh must be enabled but not spinning.
        TestSupport.servers().backend.fail("complaints", 500);
        CompanyDetailsActivity detail = openCompany("c1", "Anadolu Telekom");
        tapRow(detail, COMPLAINT);
        CompanyComplaintsActivity activity = launch(CompanyComplaintsActivity.class, started(detail));
        TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "the failure");
        assertEquals(View.GONE, activity.findViewById(R.id.companyProgressBar).getVisibility());
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        assertTrue(refresh.isEnabled());
        assertFalse(refresh.isRefreshing());
    }

    private static TextView lastTitle(RecyclerView list) {
        // Returns null until both pages are in. Then row 20 is scrolled into view and laid out so
        // its holder exists. Only a complaint row has a title view, which tells a loaded row from
        // the loading row.
        if (list.getAdapter().getItemCount() != 21) return null;
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(20);
        return row == null ? null : row.itemView.findViewById(R.id.complaint_title_text_view);
    }
}
