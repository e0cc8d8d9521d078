// Stand-in (replacement) for Azure Notification Hubs' client
// (com.microsoft.windowsazure.messaging.NotificationHub, notification-hubs-android-sdk), which no
// registry serves here; the real one registers the device at the Azure service. This stand-in
// keeps the registration on the device instead: SharedPreferences file
// "com.microsoft.windowsazure.messaging.NotificationHub.<hub path>" with "registrationId",
// "pnsHandle" and "tags" (a string set). Registering again updates the same registration.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

public class NotificationHub {
    private final String notificationHubPath;
    private final String connectionString;
    private final Context context;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
        this.connectionString = connectionString;
        this.context = context;
    }

    public NativeRegistration register(String pnsHandle, String... tags) throws Exception {
        // Nothing leaves the device and the connection string is never read; the id is made on the
        // first register call and kept across runs.
        SharedPreferences prefs = context.getSharedPreferences(
                "com.microsoft.windowsazure.messaging.NotificationHub." + notificationHubPath, Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registrationId", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        prefs.edit()
                .putString("registrationId", registrationId)
                .putString("pnsHandle", pnsHandle)
                .putStringSet("tags", new HashSet<>(Arrays.asList(tags)))
                .commit();
        return new NativeRegistration(registrationId);
    }
}
