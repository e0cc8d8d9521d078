package tr.com.evridex.JetFix.services.notification;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.a.i_2;

/**
 * Runs on the IntentService worker thread, so the blocking token fetch and hub call stay off the
 * main thread.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationServi");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing user id is sent as an empty string, not null.
        final String userID = intent.getStringExtra("USER_ID_BUNDLE_KEY") != null
                ? intent.getStringExtra("USER_ID_BUNDLE_KEY") : "";

        // Failures are dropped without retry here. The next token refresh starts this service
        // again.
        try {

            String FCM_token = FirebaseInstanceId.getInstance().getToken();

            i_2 hub = new i_2("notification-hub",
                    "Endpoint=sb://notification-namespace.example/;SharedAccessKeyName=DefaultFullSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY", this);

            hub.a(FCM_token, "android", userID).e();

        } catch (Exception e) {
            // registration failures are ignored
        }

    }

}
