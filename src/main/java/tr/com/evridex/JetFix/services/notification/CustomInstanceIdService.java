package tr.com.evridex.JetFix.services.notification;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class CustomInstanceIdService extends FirebaseInstanceIdService {

    /**
     * When the FCM token changes, it is registered again through RegistrationIntentService.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);

    }
}
