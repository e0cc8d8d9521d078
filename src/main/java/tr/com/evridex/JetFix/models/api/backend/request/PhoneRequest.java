/*
 * Request body holding a phone number string, sent by Gson under the key PhoneNumber.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Phone request POJO.
 */
public class PhoneRequest {
    @SerializedName(value = "PhoneNumber")
    private String phoneNumber;

    public PhoneRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
