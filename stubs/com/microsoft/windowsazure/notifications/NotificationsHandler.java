// Stand-in (replacement) for the Azure notifications-handler base class
// (com.microsoft.windowsazure.notifications.NotificationsHandler), not served by any registry
// here. The library creates the app's subclass (the class given to
// NotificationsManager.handleNotifications) and calls onReceive for each push; see
// NotificationsBroadcastReceiver.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }

    public void onRegistered(Context context, String gcmRegistrationId) {
    }

    public void onUnregistered(Context context, String gcmRegistrationId) {
    }
}
