// Stand-in (replacement) for the Azure notifications-handler's push receiver
// (com.microsoft.windowsazure.notifications.NotificationsBroadcastReceiver), not served by any
// registry here. Declared in the manifest for the push intent; for each push it creates the
// handler class kept by NotificationsManager.handleNotifications and calls its onReceive with the
// intent's extras. Nothing happens while no handler is kept (after stopHandlingNotifications).
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String handlerClass = NotificationsManager.prefs(context).getString(NotificationsManager.KEY_HANDLER_CLASS, null);
        if (handlerClass == null) return;
        NotificationsHandler handler;
        try {
            handler = (NotificationsHandler) Class.forName(handlerClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + handlerClass, e);
        }
        Bundle extras = intent.getExtras();
        handler.onReceive(context, extras != null ? extras : new Bundle());
    }
}
