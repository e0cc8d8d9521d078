/*
 * Launches SplashActivity under Robolectric and checks where it routes. With no session it goes to
 * LoginActivity and with one to MainActivity; a push carrying a ticket id leads to ChatActivity,
 * and a backend that cannot answer leads to a toast and a finish. Sessions come from
 * TestSupport.signIn. Failures come either from an unreachable API or from the backend's fail
 * switch, which @After sets back with null.
 */
package tr.com.evridex.JetFix.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tr.com.evridex.JetFix.ui.startup.StartupTests.*;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.api.JetFixApi;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.models.api.backend.request.CategoryRequest;
import tr.com.evridex.JetFix.ui.chat.ChatActivity;
import tr.com.evridex.JetFix.ui.login.LoginActivity;
import tr.com.evridex.JetFix.ui.main.MainActivity;
import tr.com.evridex.JetFix.ui.splash.SplashActivity;

/** Job 1: the launcher screen routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        closeAll();
        // Called with null after each test, while the last test passes "tickets/", so no test
        // inherits that failure.
        TestSupport.servers().backend.fail(null, 0);
    }

    @Test
    public void withoutTokenGoesToLogin() {
        waitForStart(launch(SplashActivity.class, null), LoginActivity.class);
    }

    @Test
    public void withValidTokenGoesToMain() {
        TestSupport.signIn(app);
        SplashActivity splash = launch(SplashActivity.class, null);
        waitForStart(splash, MainActivity.class);
        // Routing alone is not enough: the splash must also finish itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTicketIdHandsTheTicketToChat() throws Exception {
        TestSupport.signIn(app);
        JetFixApi api = ((JetFixApplication) app).getAppStore();
        // A real ticket is created with the signed-in session, so the pushed id names one the
        // backend knows.
        String ticketId = api.createTicket(new CategoryRequest("c1", "k11")).execute().body().getData().getId();
        Intent push = new Intent(app, SplashActivity.class).putExtra("SIGNAL_R_TICKET_ID", ticketId);

        Intent chat = waitForStart(launch(SplashActivity.class, push), ChatActivity.class);
        // The ticket is handed over as JSON under "SIGNAL_R_TICKET_JSON", not just as its id;
        // parsing it back must give the same id.
        Conversation ticket = new Gson().fromJson(chat.getStringExtra("SIGNAL_R_TICKET_JSON"), Conversation.class);
        assertEquals(ticketId, ticket.getId());
        // assertEquals on the whole flag set means CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, chat.getFlags());
    }

    @Test
    public void withBackendDownShowsInternetFailureAndCloses() {
        // nothing listens on port 1: every call fails as without a network
        ((JetFixApplication) app).setAppStore(new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(JetFixApi.class));
        SplashActivity splash = launch(SplashActivity.class, null);
        TestSupport.idleUntil(splash::isFinishing, "the splash to close");
        assertEquals(app.getString(R.string.internetFailure), lastToast());
    }

    @Test
    public void unknownTicketOrLostConnectionShowsTheMessageAndCloses() {
        TestSupport.signIn(app);
        Intent push = new Intent(app, SplashActivity.class).putExtra("SIGNAL_R_TICKET_ID", "t-none");
        SplashActivity splash = launch(SplashActivity.class, push);
        TestSupport.idleUntil(splash::isFinishing, "the splash to close");
        // An unknown id ends with this literal text instead of a string resource, and then the
        // splash closes.
        assertEquals("Kayıt bulunamadı.", lastToast());

        // Makes the backend fail the "tickets/" calls; the same push must now give
        // internetFailure.
        TestSupport.servers().backend.fail("tickets/", 0);
        SplashActivity again = launch(SplashActivity.class, push);
        TestSupport.idleUntil(again::isFinishing, "the splash to close");
        assertEquals(app.getString(R.string.internetFailure), lastToast());
    }
}
