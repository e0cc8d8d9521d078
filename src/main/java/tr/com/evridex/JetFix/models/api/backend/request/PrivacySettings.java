/*
 * Request body of five boolean privacy flags, serialized by Gson under the SendPushNotification,
 * SendEmail, SendSms, Call and AllowAdvertisement keys.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Privacy Settings POJO.
 */
public class PrivacySettings {
    @SerializedName(value = "SendPushNotification")
    private boolean sendPushNotification;
    @SerializedName(value = "SendEmail")
    private boolean sendEmail;
    @SerializedName(value = "SendSms")
    private boolean sendSms;
    @SerializedName(value = "Call")
    private boolean call;
    @SerializedName(value = "AllowAdvertisement")
    private boolean allowAdvertisement;

    /**
     * Five booleans in a row: callers must pass them in declaration order, since a swap still
     * compiles.
     */
    public PrivacySettings(boolean sendPushNotification, boolean sendEmail, boolean sendSms, boolean call, boolean allowAdvertisement) {
        this.sendPushNotification = sendPushNotification;
        this.sendEmail = sendEmail;
        this.sendSms = sendSms;
        this.call = call;
        this.allowAdvertisement = allowAdvertisement;
    }
}
