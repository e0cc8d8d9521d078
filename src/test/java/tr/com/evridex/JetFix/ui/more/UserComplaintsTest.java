package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.more.MoreTests.advance;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

    @Test
    public void ownComplaintsArePagedAndOpenTheirDetail() throws Exception {
        JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();
        TestSupport.signIn(app);
        for (int i = 1; i <= 21; i++) {
            CompanyDetailsRequest complaint = new CompanyDetailsRequest();
            complaint.setCompanyId("c4");
            complaint.setTitle("Kargo gecikmesi " + i);
            complaint.setDescription("Paketim gelmedi.");
            app.getAppStore().submitComplaint(complaint).execute();
            Thread.sleep(2);
        }
        UserComplaintsActivity activity = Robolectric.buildActivity(UserComplaintsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.complaintsRecyclerView);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 20, "first page");

        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> {
            list.scrollToPosition(20);
            advance();
            RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(20);
            return last != null && last.itemView.findViewById(R.id.complaint_title_text_view) != null;
        }, "second page");
        assertEquals("Kargo gecikmesi 1", ((TextView) list.findViewHolderForAdapterPosition(20).itemView
                .findViewById(R.id.complaint_title_text_view)).getText().toString());

        list.scrollToPosition(0);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, "top row");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("COMPLAINT_BUNDLE_KEY").contains("Kargo gecikmesi 21"));
    }
}
