/*
 * Checks the conversation row of the company detail screen. For c1 it shows a categories list
 * inside the same activity, and picking a category creates a ticket and starts ChatActivity. For
 * c3 a popup is shown instead. The tests use status 0 for a lost connection and expect the toast
 * Başarısız, with failures cleared after each test.
 */
package tr.com.evridex.JetFix.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.CONVERSATION;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.lastToast;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.openCompany;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.started;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tap;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tapRow;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.text;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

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
import tr.com.evridex.JetFix.ui.chat.ChatActivity;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;

/** Job 16: the company's categories, then a new ticket in the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        // Clears injected failures so a failed tickets or categories call doesn't affect the next
        // test.
        TestSupport.servers().backend.fail(null, 0);
        DetailTests.closeAll();
    }

    @Before
    public void signIn() {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPickedCategoryOpensTheChatWithTheNewTicket() {
        CompanyDetailsActivity activity = openCompany("c1", "Anadolu Telekom");
        tapRow(activity, CONVERSATION);
        // The toolbar header changes to the filter title, which shows the categories open in this
        // activity rather than in a new one.
        assertEquals(activity.getString(R.string.filterDialogHeader), text(activity, R.id.toolbarHeaderTextView));
        RecyclerView categories = activity.findViewById(R.id.categoriesRecyclerView);
        // Three rows appear once the categories are loaded. Position 1, tapped below, exists only
        // after this.
        TestSupport.idleUntil(() -> categories.getChildCount() == 3, "categories");

        tap(categories.findViewHolderForAdapterPosition(1).itemView);
        // A ticket is created over the network first, so the test waits for the chat to start
        // rather than reading the intent at once.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, "the chat");
        Intent chat = started(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The new ticket reaches the chat as JSON under SIGNAL_R_TICKET_JSON and includes the
        // company's name.
        assertTrue(chat.getStringExtra("SIGNAL_R_TICKET_JSON").contains("Anadolu Telekom"));
    }

    @Test
    public void aTicketLostToTheNetworkSaysSoAndHidesTheProgress() {
        CompanyDetailsActivity activity = openCompany("c1", "Anadolu Telekom");
        tapRow(activity, CONVERSATION);
        RecyclerView categories = activity.findViewById(R.id.categoriesRecyclerView);
        TestSupport.idleUntil(() -> categories.getChildCount() == 3, "categories");
        // The failure is injected after the categories have loaded, so only the ticket request
        // fails.
        TestSupport.servers().backend.fail("tickets", 0);
        tap(categories.findViewHolderForAdapterPosition(1).itemView);
        TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "the failure");
        // No progress dialog may still be showing once the failure toast has appeared.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void categoriesLostToTheNetworkStopTheSpinner() {
        CompanyDetailsActivity activity = openCompany("c1", "Anadolu Telekom");
        // The failure is injected before the row is tapped, so the categories request itself fails
        // and the progress bar must be gone.
        TestSupport.servers().backend.fail("categories", 0);
        tapRow(activity, CONVERSATION);
        TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "the failure");
        assertEquals(View.GONE, activity.findViewById(R.id.categoriesProgressBar).getVisibility());
    }

    @Test
    public void withoutChatThePopupAsksInstead() {
        CompanyDetailsActivity activity = openCompany("c3", "Ege Enerji");
        tapRow(activity, CONVERSATION);
        // No categories list exists for c3. The latest dialog is the popup, and its yes button
        // opens a second dialog whose content is the positive title.
        assertNull(activity.findViewById(R.id.categoriesRecyclerView));
        MaterialDialog popup = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(popup.getCustomView().findViewById(R.id.yesButton));
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.popupPositiveTitle), info.getContentView().getText().toString());
    }
}
