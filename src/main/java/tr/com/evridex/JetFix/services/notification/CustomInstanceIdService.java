package tr.com.evridex.JetFix.services.notification;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.UserProfile;

public class CustomInstanceIdService extends FirebaseInstanceIdService {

    /**
     * When the FCM token changes, it is registered again through RegistrationIntentService, with
     * the signed-in user's id as MainActivity sends it (none while no session is loaded).
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Intent intent = new Intent(this, RegistrationIntentService.class);
        UserProfile userSession = ((JetFixApplication) getApplication()).getUserSession();
        if (userSession != null) {
            intent.putExtra("USER_ID_BUNDLE_KEY", userSession.getId());
        }
        startService(intent);

    }
}
