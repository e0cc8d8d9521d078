/*
 * Registers this device's FCM token with an Azure Notification Hub, tagged "android" and with the
 * user id from the intent.
 */
package tr.com.evridex.JetFix.services.notification;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationServi");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing user id becomes an empty tag.
        final String userID = intent.getStringExtra("USER_ID_BUNDLE_KEY") != null
                ? intent.getStringExtra("USER_ID_BUNDLE_KEY") : "";

        // onHandleIntent runs on the IntentService worker thread, so the blocking token fetch and
        // registration do not stall the UI. Any failure is swallowed with no retry, and the
        // returned registration id is discarded.
        try {

            String FCM_token = FirebaseInstanceId.getInstance().getToken();

            NotificationHub hub = new NotificationHub("notification-hub",
                    "Endpoint=sb://notification-namespace.example/;SharedAccessKeyName=DefaultFullSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY", this);

            hub.register(FCM_token, "android", userID).getRegistrationId();

        } catch (Exception e) {
            // registration failures are ignored
        }

    }

}
