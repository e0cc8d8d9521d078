/*
 * Drives a closed ticket's chat screen end to end. Each test signs in, files a ticket through the
 * ChatTests helpers and closes it on the backend. It then reopens the chat so the rating dialog
 * shows, and rate fills that dialog. The tests wait for a toast and read the stored rate back from
 * the backend. Servers start once per class, and closeAll runs after each test so no opened screen
 * carries into the next.
 */
package tr.com.evridex.JetFix.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.chat.ChatTests.*;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.MaterialDialog;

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
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.models.api.backend.request.RateRequest;

/** Job 27: a closed, unrated ticket asks for a rating and sends it. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        closeAll();
    }

    /** Opens the closed ticket's chat and rates it in the dialog that shows. */
    private static ChatActivity rate(Conversation closed, int stars) {
        ChatActivity chat = openChat(closed);
        // The dialog must already be up when openChat returns, because the custom view is read
        // from the latest dialog before any idling.
        View rating = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((RatingBar) rating.findViewById(R.id.rateBar)).setRating(stars);
        ((EditText) rating.findViewById(R.id.commentEditText)).setText("Hızlı çözüldü");
        // Pressing the button sends the rating; its answer comes later, which is why callers poll
        // for the toast.
        rating.findViewById(R.id.rateButton).performClick();
        return chat;
    }

    @Test
    public void closedTicketIsRatedFromTheDialog() throws Exception {
        TestSupport.signIn(app());
        Conversation ticket = newTicket();
        TestSupport.servers().backend.closeTicket(ticket.getId());

        ChatActivity chat = rate(reload(ticket), 4);
        // Opening a closed ticket must start no service and must hide the message input row.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(View.GONE, chat.findViewById(R.id.input).getVisibility());
        TestSupport.idleUntil(() -> "Yorumunuz Gönderildi".equals(lastToast()), "the rating sent");
        // reload reads the ticket again from the backend, so 4 here is the stored rate and not the
        // value set on the bar.
        assertEquals(4, reload(ticket).getRate());
    }

    @Test
    public void ratingAnAlreadyRatedTicketIsRefusedWithAMessage() throws Exception {
        TestSupport.signIn(app());
        Conversation ticket = newTicket();
        TestSupport.servers().backend.closeTicket(ticket.getId());
        Conversation closed = reload(ticket);
        ((JetFixApplication) app()).getAppStore().rateTicket(ticket.getId(), new RateRequest(5, "")).execute();

        rate(closed, 2);
        TestSupport.idleUntil(() -> "Yorumunuz Gönderilemedi".equals(lastToast()), "the refusal");
        assertEquals(5, reload(ticket).getRate());
    }
}
