/*
 * Exercises the tickets tab of MainActivity, reached by switching the bottom navigation to item 2,
 * and polls its RecyclerView with TestSupport.idleUntil as pages arrive. One test pages from 20 to
 * 21 rows, delivers a push through NotificationsBroadcastReceiver so the list reloads with a new
 * company message, and opens that ticket's chat. The other makes the backend fail pages and a
 * reload, then checks that rows, spinners and the list come back. The backend's fail setting is
 * shared across tests, so close resets it before closeAll.
 */
package tr.com.evridex.JetFix.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.chat.ChatTests.*;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.microsoft.windowsazure.notifications.NotificationsBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.events.ChatState;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.ui.main.MainActivity;

/** Job 23: the tickets tab lists the user's tickets by pages, reloads on a new message, opens a chat. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        // Clears any failure a test left set, so the next test's requests are answered.
        TestSupport.servers().backend.fail(null, 0);
        closeAll();
    }

    @Test
    public void ticketsPageReloadOnAPushAndOpenTheirChat() throws Exception {
        TestSupport.signIn(app());
        List<Conversation> tickets = new ArrayList<>();
        // 21 tickets is one more than the 20-row first page, so the second page holds exactly one
        // row.
        for (int i = 0; i < 21; i++) tickets.add(newTicket());
        MainActivity main = launch(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        RecyclerView list = main.findViewById(R.id.ticketRecyclerView);
        // The adapter may not exist yet when the wait starts, hence the null check before
        // counting.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20, "the first page");

        // Reaching the last of the 20 rows asks for the next page, after which the count becomes
        // 21.
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 21 && list.getChildCount() > 0, "the second page");

        String oldest = tickets.get(0).getId();
        // The message is added on the backend before the push arrives, so the reload it causes
        // already carries the text.
        TestSupport.servers().backend.addCompanyMessage(oldest, "Arızanız giderildi");
        // The push carries the ticket id twice, as the TicketId extra and inside the JSON of
        // eData.
        new NotificationsBroadcastReceiver().onReceive(app(), new Intent().putExtra("message", "Yeni mesajınız var")
                .putExtra("eData", "{\"TicketId\":\"" + oldest + "\"}").putExtra("TicketId", oldest));
        list.scrollToPosition(0);
        // The reloaded list shows the oldest ticket with its new message; the click at position 0
        // below relies on that ticket being first.
        TestSupport.idleUntil(() -> shown(list, "Arızanız giderildi") != null, "the reloaded list");

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started with the ticket as JSON in SIGNAL_R_TICKET_JSON, so a contains check
        // on the id identifies it.
        assertTrue(chat.getStringExtra("SIGNAL_R_TICKET_JSON").contains(oldest));
    }

    @Test
    public void aFailedPageGivesBackItsLoadingRowAndSpinnersAndIsAskedForAgain() throws Exception {
        TestSupport.signIn(app());
        for (int i = 0; i < 21; i++) newTicket();
        MainActivity main = launch(MainActivity.class, null);
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        RecyclerView list = main.findViewById(R.id.ticketRecyclerView);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20, "the first page");

        // Each pass fails the tickets request with one status, 500 and then 0. It waits for a
        // toast with the count back at 20, meaning the loading row is gone and no row was added.
        for (int status : new int[] {500, 0}) {
            TestSupport.servers().backend.fail("tickets", status);
            ShadowToast.reset();
            list.scrollToPosition(0);
            // Idling at the top before scrolling down again makes the second scroll a fresh move
            // to the end.
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(19);
            TestSupport.idleUntil(() -> lastToast() != null && list.getAdapter().getItemCount() == 20, "the failed page");
        }
        TestSupport.servers().backend.fail(null, 0);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        // With failures off, the same page is asked for once more and the list reaches 21 rows.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 21 && list.getAdapter().getItemViewType(20) == 20, "the failed page asked for again");

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        TestSupport.servers().backend.fail("tickets", 500);
        refresh.setRefreshing(true);
        ShadowToast.reset();
        // Posting a ChatState on the EventBus makes the tab reload, here against a failing
        // backend. Afterwards the spinner must be off, the progress bar gone and the list visible.
        EventBus.getDefault().post(new ChatState());
        TestSupport.idleUntil(() -> lastToast() != null, "the failed reload");
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, main.findViewById(R.id.ticketProgressBar).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
