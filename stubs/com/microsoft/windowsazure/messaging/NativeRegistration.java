// Stand-in (replacement) for Azure Notification Hubs' NativeRegistration
// (com.microsoft.windowsazure.messaging), not served by any registry here: the result of
// NotificationHub.register. Only getRegistrationId, the member the app calls.
package com.microsoft.windowsazure.messaging;

public class NativeRegistration {
    private final String registrationId;

    NativeRegistration(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
