// Stand-in (replacement) for Facebook's SDK entry point (com.facebook.FacebookSdk). The served SDK
// signs in only against Facebook's servers; this stand-in only keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
