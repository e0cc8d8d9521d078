/*
 * Turns incoming push messages into a system notification that opens SplashActivity. onReceive
 * reads the "message" text, takes a ticket id from the JSON in "eData" when both "eData" and
 * "TicketId" are present, and picks GO_TICKET if an id was found, otherwise LAUNCH_APP. For ticket
 * pushes, showNotification also sets the notification flag in PrefsStorage and posts
 * ChatNotification on EventBus. The notification is shown only while the app is not resumed, and
 * always with id 1, so a newer one replaces the older.
 */
package tr.com.evridex.JetFix.services.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.microsoft.windowsazure.notifications.NotificationsHandler;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.enums.DeepLinkAction;
import tr.com.evridex.JetFix.events.ChatNotification;
import tr.com.evridex.JetFix.ui.splash.SplashActivity;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class NotificationHandler extends NotificationsHandler {
    private Context context;

    private NotificationManager notificationManager;

    /**
     * Maps the "TicketId" key of the "eData" JSON.
     */
    class TicketPayload {

        @SerializedName(value = "TicketId")
        private String ticketId;

        public String getTicketId() {
            return ticketId;
        }
    }

    private void showNotification(String message, String ticketId, DeepLinkAction deepLinkAction) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Intent intent = new Intent(context, SplashActivity.class);
        switch (deepLinkAction) {
            case LAUNCH_APP:
                break;
            case GO_TICKET:
                intent.putExtra("SIGNAL_R_TICKET_ID", ticketId);
                final SecureRandom random = new SecureRandom();
                // Pending intents are matched by action but not by extras. A random action from 0
                // to 99999 gives each ticket notification its own PendingIntent, so
                // FLAG_UPDATE_CURRENT does not overwrite an earlier ticket id. LAUNCH_APP intents
                // have no action, so they all share one PendingIntent.
                intent.setAction(String.valueOf(random.nextInt(100000)));
                break;
            default:
                break;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.jetfix_logo_j)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true)
                .setContentText(message);

        builder.setContentIntent(pendingIntent);

        // Runs even when the app is resumed and no notification is shown, so in-app listeners
        // still hear about ticket messages.
        if (deepLinkAction == DeepLinkAction.GO_TICKET) {
            PrefsStorage.setNotificationStatus(context, true);
            EventBus.getDefault().post(new ChatNotification());
        }

        if (!JetFixApplication.isResumed())
            notificationManager.notify(1, builder.build());

    }

    @Override
    public void onReceive(Context context, Bundle bundle) {
        // Stored for showNotification, which reads it for the system service, resources and
        // intents.
        this.context = context;

        String message = bundle.getString("message");

        String ticketId = "";

        if (bundle.getString("eData") != null &&
                bundle.getString("TicketId") != null)
            ticketId = new Gson().fromJson(bundle.getString("eData"),
                    TicketPayload.class).getTicketId();

        // An empty id, when either extra is missing, selects LAUNCH_APP. Any non-empty id selects
        // GO_TICKET.
        showNotification(message, ticketId, ticketId.equals("") ? DeepLinkAction.LAUNCH_APP : DeepLinkAction.GO_TICKET);
    }

    @Override
    public void onRegistered(Context context, String registrationId) {
        super.onRegistered(context, registrationId);
    }

    @Override
    public void onUnregistered(Context context, String registrationId) {
        super.onUnregistered(context, registrationId);
    }
}
