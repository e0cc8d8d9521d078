/*
 * Holds shared helpers for the chat tests. Every activity and service they build is kept in static
 * lists, so closeAll can tear them down after each test and end EventBus subscriptions and hub
 * connections. Tickets are made and reloaded through the application's API client, so
 * TestSupport.signIn must run first. All screen helpers work by driving Robolectric's main looper.
 */
package tr.com.evridex.JetFix.ui.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.models.api.backend.request.CategoryRequest;
import tr.com.evridex.JetFix.services.messaging.SignalRService;

/** Helpers for the chat area's tests: tickets, the chat screen with its hub service, what it shows. */
final class ChatTests {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Filled by launch and connect, and emptied by closeAll.
     */
    private static final List<ActivityController<?>> activities = new ArrayList<>();
    private static final List<ServiceController<?>> services = new ArrayList<>();

    private ChatTests() {
    }

    /** A new ticket of the signed-in user, made through the app's API client as CategoryFragment does. */
    static Conversation newTicket() throws IOException {
        // The category request's values are used as they stand; a failed call leaves body() null
        // and throws here.
        return ((JetFixApplication) app()).getAppStore().createTicket(new CategoryRequest("c1", "k11"))
                .execute().body().getData();
    }

    /**
     * Fetches the ticket afresh, so its last message shows what the server stored.
     */
    static Conversation reload(Conversation ticket) throws IOException {
        return ((JetFixApplication) app()).getAppStore().getTicket(ticket.getId()).execute().body().getData();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, and the controller is kept for
        // closeAll.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** The chat as TicketsFragment opens it. */
    static ChatActivity openChat(Conversation ticket) {
        return launch(ChatActivity.class, new Intent(app(), ChatActivity.class)
                .putExtra("SIGNAL_R_TICKET_JSON", new Gson().toJson(ticket)));
    }

    /** Runs the SignalRService the chat started, past its 5 s start delay. */
    static void connect() {
        // Takes the next intent from Robolectric's started-services queue, which is the chat's
        // SignalRService request when connect is called right after openChat.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        services.add(Robolectric.buildService(SignalRService.class, service).create().startCommand(0, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Destroys what the test started, so EventBus subscribers and the hub connection end with it. */
    static void closeAll() {
        for (ServiceController<?> service : services) service.destroy();
        // Activities are paused and stopped before destroy, the same order the system uses.
        for (ActivityController<?> activity : activities) activity.pause().stop().destroy();
        services.clear();
        activities.clear();
        // Runs anything the teardown posted before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Repeats a tap until the screen takes it: the chat takes input only once the hub is connected. */
    static void untilTaken(Runnable tap, BooleanSupplier taken, String what) {
        TestSupport.idleUntil(() -> {
            tap.run();
            // The tap runs on every pass, before the check, so the taken condition must turn true
            // only once the screen has accepted a tap.
            return taken.getAsBoolean();
        }, what);
    }

    static void openAttachments(ChatActivity chat) {
        untilTaken(() -> chat.findViewById(R.id.attachmentButton).performClick(),
                () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                        && ShadowDialog.getLatestDialog().isShowing(), "the attachment dialog");
    }

    /** Picks a row of the attachment dialog: 0 camera, 1 gallery, 2 location. */
    static void pickAttachment(int row) {
        RecyclerView rows = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The dialog's RecyclerView lays out rows only on a looper pass, so the test waits for the
        // row's holder before clicking it.
        TestSupport.idleUntil(() -> rows.findViewHolderForAdapterPosition(row) != null, "attachment rows");
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows this text, or null. */
    static View shown(View root, String text) {
        // contentEquals compares text content, so spanned text matches a plain String too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // Searches depth first through current children only. A RecyclerView holds just its
        // laid-out rows, so scrolled-away messages are not found.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String lastToast() {
        // Reads the app's toast text through the custom view's messageTextView; a toast without
        // that view makes this throw.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString();
    }
}
