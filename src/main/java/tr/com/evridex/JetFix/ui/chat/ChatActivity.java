/*
 * Shows the chat for one ticket, passed as JSON under "SIGNAL_R_TICKET_JSON". onCreate fills the
 * toolbar with the company name and adds a ChatFragment with the same JSON. Only while the screen
 * is in the foreground (onResume to onPause) does it run SignalRService with the ticket id,
 * stopping the service on pause, unless the ticket is closed. Leaving through back or the toolbar
 * opens MainActivity first when this activity is the task root.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.enums.TicketStatus;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.services.messaging.SignalRService;
import tr.com.evridex.JetFix.ui.main.MainActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.KeyboardUtils;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String ticketJson;
    /**
     * Cleared once in onCreate for a closed ticket, and never set again.
     */
    private boolean shouldConnect = true;
    private Context context;

    void showChatFragment(String ticketJson) {
        ChatFragment fragment = ChatFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("SIGNAL_R_TICKET_JSON", ticketJson);
        fragment.setArguments(bundle);
        // replace, rather than add, keeps only one ChatFragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chatContainer, fragment).commit();
    }

    void startSignalRService() {
        Intent signalRService = new Intent();
        signalRService.putExtra("SIGNAL_R_TOKEN", PrefsStorage.getAuthToken(context));

        // The JSON is parsed again on each call; only the Conversation id is sent to the service.
        String ticketId = new Gson().fromJson(ticketJson, Conversation.class).getId();

        signalRService.putExtra("SIGNAL_R_TICKET_ID", ticketId);
        signalRService.setClass(context, SignalRService.class);
        startService(signalRService);
    }

    void setupToolbar() {
        TextView toolbarHeaderTextView =
                (TextView) mToolbar.findViewById(R.id.toolbarHeaderTextView);

        toolbarHeaderTextView.setText(new Gson().fromJson(ticketJson,
                Conversation.class).getCompany().getName());

        mToolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(view -> exitChat());
    }

    /**
     * When this is the only activity in the task, as when opened from a notification, it opens
     * MainActivity before finishing.
     */
    void exitChat() {
        KeyboardUtils.hideKeyboard(ChatActivity.this);
        if (isTaskRoot())
            startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
        // Logged after the back navigation has already started.
        AnalyticsEvents.logBackToTicketList(FirebaseAnalytics.getInstance(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ButterKnife.bind(this);
        context = getApplicationContext();

        // Without ticket JSON there is nothing to show, so the activity finishes before the
        // toolbar or fragment is set up.
        if (getIntent().getStringExtra("SIGNAL_R_TICKET_JSON") == null) {
            exitChat();
            return;
        }

        ticketJson = getIntent().getStringExtra("SIGNAL_R_TICKET_JSON");

        setupToolbar();
        showChatFragment(ticketJson);

        // A closed ticket never starts the service.
        if ( ticketJson != null && new Gson().fromJson(ticketJson, Conversation.class).getStatus() == TicketStatus.CLOSED.getCode()) {
            shouldConnect = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping the service runs its onDestroy, which posts DISCONNECTED and clears the shared
        // connection. Each resume then builds a fresh one.
        stopService(new Intent(context, SignalRService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reconnects and rejoins the ticket.
        if (shouldConnect)
        startSignalRService();
    }
}
