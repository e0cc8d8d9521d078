/*
 * Holds four on/off channel preferences read from PushNotification, Email, Sms and Call. A key
 * missing from the JSON reads as false, and there are no setters.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class NotificationSettings {
    @SerializedName("PushNotification")
    private boolean pushNotification;
    @SerializedName("Email")
    private boolean email;
    @SerializedName("Sms")
    private boolean sms;
    @SerializedName("Call")
    private boolean call;

    public boolean isPushNotification() {
        return pushNotification;
    }

    public boolean isEmail() {
        return email;
    }

    public boolean isSms() {
        return sms;
    }

    public boolean isCall() {
        return call;
    }
}
