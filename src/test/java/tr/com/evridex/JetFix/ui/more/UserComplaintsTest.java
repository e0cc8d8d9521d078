/*
 * Checks the signed-in user's complaint list, which the tests expect to arrive in pages of 20 from
 * the test backend. Each test first submits 21 complaints, so exactly one lands on a second page.
 * One test injects failures on the list endpoint: a failed first load must report the error, and a
 * failed second page must be left out, then fetched again on a later scroll. The other test pages
 * normally and opens a complaint's detail.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.more.MoreTests.advance;
import static tr.com.evridex.JetFix.ui.more.MoreTests.lastToast;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyDetailsRequest;
import tr.com.evridex.JetFix.ui.complaints.ComplaintActivity;
import tr.com.evridex.JetFix.ui.more.complaints.UserComplaintsActivity;

@RunWith(RobolectricTestRunner.class)
public class UserComplaintsTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void serverWorksAgain() {
        // fail(null, 0) is how the tests remove an injected failure, so a test that fails halfway
        // does not leave the next one with a broken server.
        TestSupport.servers().backend.fail(null, 0);
    }

    @Test
    public void aFailedLoadOrPageIsUndoneAndTheDroppedPageAskedForAgain() throws Exception {
        JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();
        TestSupport.signIn(app);
        submitComplaints(app, 21);
        // Every users/me/complaints request now answers 500. The load ends with the progress bar
        // gone and the generic error toast, while the list view itself stays visible.
        TestSupport.servers().backend.fail("users/me/complaints", 500);
        UserComplaintsActivity failed = Robolectric.buildActivity(UserComplaintsActivity.class).setup().get();
        TestSupport.idleUntil(() -> failed.findViewById(R.id.companyProgressBar).getVisibility() == View.GONE, "error shown");
        assertEquals("Beklenmeyen bir hata oluştu.", lastToast());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.complaintsRecyclerView).getVisibility());

        TestSupport.servers().backend.fail(null, 0);
        UserComplaintsActivity activity = Robolectric.buildActivity(UserComplaintsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.complaintsRecyclerView);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 20, "first page");
        // With status 0 on the list path, the second page request fails. The first 20 rows stay,
        // and the count is still 20 after the "Başarısız" toast.
        TestSupport.servers().backend.fail("users/me/complaints", 0);
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "second page dropped");
        assertEquals(20, list.getAdapter().getItemCount());

        TestSupport.servers().backend.fail(null, 0);
        // Scrolling to the top and back down gives the list a fresh end-of-list trigger, so the
        // dropped page is requested again. The check requires a 21st item whose view type is not
        // -1.
        list.scrollToPosition(0);
        advance();
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 21
                && list.getAdapter().getItemViewType(20) != -1, "second page");
    }

    @Test
    public void ownComplaintsArePagedAndOpenTheirDetail() throws Exception {
        JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();
        TestSupport.signIn(app);
        submitComplaints(app, 21);
        UserComplaintsActivity activity = Robolectric.buildActivity(UserComplaintsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.complaintsRecyclerView);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 20, "first page");

        list.scrollToPosition(19);
        // One scroll does not reliably bind row 20, so each poll scrolls, advances the looper, and
        // checks that the row's holder exists and has a title view.
        TestSupport.idleUntil(() -> {
            list.scrollToPosition(20);
            advance();
            RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(20);
            return last != null && last.itemView.findViewById(R.id.complaint_title_text_view) != null;
        }, "second page");
        // Position 20 holds "Kargo gecikmesi 1", the first one submitted, and position 0 holds
        // number 21, so the list is newest first.
        assertEquals("Kargo gecikmesi 1", ((TextView) list.findViewHolderForAdapterPosition(20).itemView
                .findViewById(R.id.complaint_title_text_view)).getText().toString());

        list.scrollToPosition(0);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, "top row");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("COMPLAINT_BUNDLE_KEY").contains("Kargo gecikmesi 21"));
    }

    /**
     * Submits count complaints to company "c4" synchronously, with titles numbered from 1. The 2
     * ms sleep keeps the submissions apart in time, and the ordering assertions depend on that
     * order.
     */
    private static void submitComplaints(JetFixApplication app, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            CompanyDetailsRequest complaint = new CompanyDetailsRequest();
            complaint.setCompanyId("c4");
            complaint.setTitle("Kargo gecikmesi " + i);
            complaint.setDescription("Paketim gelmedi.");
            app.getAppStore().submitComplaint(complaint).execute();
            Thread.sleep(2);
        }
    }
}
