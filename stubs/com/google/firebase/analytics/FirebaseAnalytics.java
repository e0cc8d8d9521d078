// Stand-in (replacement) for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics).
// The real library does its work inside the Google Play services app and Google's servers and
// needs AndroidX; this plain stand-in keeps the user properties it is given and writes each event
// and property to the log (tag "FA"), so the app runs and a test can read what was logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        Log.v(TAG, "Logging event: " + name + ", params: " + params + ", user properties: " + userProperties);
    }

    public synchronized void setUserProperty(String name, String value) {
        // A null value stays in the map as null, whereas Firebase removes the property.
        userProperties.put(name, value);
        Log.v(TAG, "Setting user property: " + name + ", " + value);
    }
}
