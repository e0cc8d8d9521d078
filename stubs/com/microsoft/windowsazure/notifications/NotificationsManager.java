// Stand-in (replacement) for the Azure notifications-handler's NotificationsManager
// (com.microsoft.windowsazure.notifications), not served by any registry here. The real one also
// registers at GCM; this stand-in keeps only the sender id and the handler class, in the
// SharedPreferences file "com.microsoft.windowsazure.notifications" (keys "senderId",
// "handlerClass"), where NotificationsBroadcastReceiver finds the handler for each push.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationsManager {
    static final String PREFS = "com.microsoft.windowsazure.notifications";
    static final String KEY_SENDER_ID = "senderId";
    static final String KEY_HANDLER_CLASS = "handlerClass";

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        // The values are only stored and no GCM registration happens, so nothing here ever calls
        // the handler's onRegistered.
        prefs(context).edit()
                .putString(KEY_SENDER_ID, senderId)
                .putString(KEY_HANDLER_CLASS, notificationsHandlerClass.getName())
                .commit();
    }

    public static void stopHandlingNotifications(Context context) {
        prefs(context).edit().remove(KEY_SENDER_ID).remove(KEY_HANDLER_CLASS).commit();
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
