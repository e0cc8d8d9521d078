// Stand-in (replacement) for Firebase Instance ID's service base class
// (com.google.firebase.iid.FirebaseInstanceIdService), not served by any registry here. The
// library calls onTokenRefresh when the token changes; this stand-in never changes its token, so
// only a test or run calls it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
