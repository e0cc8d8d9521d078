/*
 * Request body of four boolean flags for push, email, SMS and call notifications, serialized by
 * Gson.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Notification Settings POJO.
 */
public class NotificationSettings {
    @SerializedName(value = "PushNotification")
    private boolean pushNotification;
    @SerializedName(value = "Email")
    private boolean email;
    @SerializedName(value = "Sms")
    private boolean sms;
    @SerializedName(value = "Call")
    private boolean call;

    /**
     * Arguments go in push, email, sms, call order; since all four are booleans, swapped arguments
     * still compile and send the wrong flags.
     */
    public NotificationSettings(boolean pushNotification, boolean email, boolean sms, boolean call) {
        this.pushNotification = pushNotification;
        this.email = email;
        this.sms = sms;
        this.call = call;
    }
}
