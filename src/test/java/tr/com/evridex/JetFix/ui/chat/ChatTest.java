/*
 * Runs the chat screen against the backend and hub replacements through ChatTests' helpers. The
 * tests cover paged history and live delivery, behaviour before the hub connects, and failures
 * injected on the messages path. They also cover a chat opened without a ticket and how ChatUtils
 * classifies a message.
 */
package tr.com.evridex.JetFix.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.chat.ChatTests.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.stfalcon.chatkit.messages.MessagesList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.enums.MessageKind;
import tr.com.evridex.JetFix.events.LocationEvent;
import tr.com.evridex.JetFix.model.ChatMessage;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.ui.main.MainActivity;

/** Job 24: the chat's history, sending text and live messages; the rules sending rests on. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        // fail(null, 0) is the call the failure test uses to lift its injected failure. The
        // replacement is shared, so lifting it here keeps a failing test from breaking the next
        // one.
        TestSupport.servers().backend.fail(null, 0);
        closeAll();
    }

    @Test
    public void historyPagesTextComesBackThroughTheHubAndTheCompanyAnswersLive() throws Exception {
        TestSupport.signIn(app());
        Conversation ticket = newTicket();
        // 24 company answers are more than the first history page shows, so paging becomes
        // visible.
        for (int i = 1; i <= 24; i++) TestSupport.servers().backend.addCompanyMessage(ticket.getId(), "Yanıt " + i);
        ChatActivity chat = openChat(ticket);
        connect();
        MessagesList list = chat.findViewById(R.id.messageList);

        TestSupport.idleUntil(() -> shown(list, "Yanıt 24") != null, "the newest page");
        // shown sees only attached rows, so null here means Yanıt 4 is not among the rows laid out
        // for the first page.
        assertNull(shown(list, "Yanıt 4"));
        // The last adapter position is the far end of the loaded history; scrolling there makes
        // the list ask for the older page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 26, "the older page");

        EditText input = chat.findViewById(R.id.messageInput);
        input.setText("Faturam iki kez kesildi");
        // Taps made before the hub connects leave the text in place; an empty input shows the send
        // was accepted.
        untilTaken(() -> chat.findViewById(R.id.messageSendButton).performClick(),
                () -> input.length() == 0, "the hub connection");
        // Scrolls back to position 0, where the newest message sits, to see the text the hub
        // echoes.
        list.scrollToPosition(0);
        TestSupport.idleUntil(() -> shown(list, "Faturam iki kez kesildi") != null, "the sent text back from the hub");

        // An answer added on the server after connecting must reach the open list through the hub
        // without a reload.
        TestSupport.servers().backend.addCompanyMessage(ticket.getId(), "İade talebiniz alındı");
        TestSupport.idleUntil(() -> shown(list, "İade talebiniz alındı") != null, "the company's answer");
    }

    @Test
    public void withoutTheHubTextStaysAndALocationWaitsForTheConnection() throws Exception {
        TestSupport.signIn(app());
        Conversation ticket = newTicket();
        ChatActivity chat = openChat(ticket);
        EditText input = chat.findViewById(R.id.messageInput);
        input.setText("Merhaba");
        chat.findViewById(R.id.messageSendButton).performClick();
        // Posted before connect, the location is held by the chat rather than sent.
        EventBus.getDefault().post(new LocationEvent(41.0082, 28.9784));
        TestSupport.idleUntil(() -> true, "idle");

        assertEquals("Merhaba", input.getText().toString());
        assertNull(reload(ticket).getLastMessage().getLocation());

        connect();
        // Connecting sends the held location, and the success toast marks that it reached the
        // server.
        TestSupport.idleUntil(() -> "Başarılı".equals(lastToast()), "the parked location sent on connect");
        assertNotNull(reload(ticket).getLastMessage().getLocation());
    }

    @Test
    public void aFailedHistoryPageStopsItsSpinnerAndAFailedSendSaysSo() throws Exception {
        TestSupport.signIn(app());
        Conversation ticket = newTicket();
        ChatActivity chat = null;
        // The failure is tried as an HTTP 500 and with status 0, each on a freshly opened chat;
        // chat keeps the last one for the rest of the test.
        for (int status : new int[] {500, 0}) {
            TestSupport.servers().backend.fail("/messages", status);
            // The reset keeps a toast from an earlier pass from satisfying the wait.
            ShadowToast.reset();
            ChatActivity failed = chat = openChat(ticket);
            TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "the failed page's message");
            assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());
            assertEquals(View.VISIBLE, failed.findViewById(R.id.messageList).getVisibility());
        }
        TestSupport.servers().backend.fail(null, 0);
        connect();
        EditText input = chat.findViewById(R.id.messageInput);
        View send = chat.findViewById(R.id.messageSendButton);
        input.setText("Faturam iki kez kesildi");
        untilTaken(send::performClick, () -> input.length() == 0, "the text after the failed page");

        // With the messages path failing again, a single send must end in the failure toast.
        TestSupport.servers().backend.fail("/messages", 0);
        ShadowToast.reset();
        input.setText("Hâlâ bekliyorum");
        send.performClick();
        TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "the failed send's message");
    }

    @Test
    public void withoutTheTicketTheChatCloses() throws Exception {
        TestSupport.signIn(app());
        // Built with create only and no SIGNAL_R_TICKET_JSON extra, the chat finishes during
        // onCreate and starts MainActivity in its place.
        ChatActivity root = Robolectric.buildActivity(ChatActivity.class, new Intent(app(), ChatActivity.class)).create().get();
        assertTrue(root.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());

        ChatActivity chat = openChat(newTicket());
        // Handing the fragment step a null ticket later closes an already open chat the same way.
        chat.showChatFragment(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void contentTypeFollowsTypeAndSender() {
        Gson gson = new Gson();
        // Gson's fromJson parses leniently, so the unquoted keys and single-quoted strings are
        // accepted.
        assertEquals(MessageKind.LOCATION, ChatUtils.getContentType(gson.fromJson("{Type:'Location',SenderId:'u'}", ChatMessage.class)));
        assertEquals(MessageKind.IMAGE, ChatUtils.getContentType(gson.fromJson("{Type:'Image',SenderId:'u'}", ChatMessage.class)));
        assertEquals(MessageKind.TEXT, ChatUtils.getContentType(gson.fromJson("{Type:'Text',SenderId:'u'}", ChatMessage.class)));
        // Without a SenderId, a message is INFO whatever its Type.
        assertEquals(MessageKind.INFO, ChatUtils.getContentType(gson.fromJson("{Type:'Image'}", ChatMessage.class)));
    }
}
