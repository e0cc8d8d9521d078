/*
 * Request body pairing a phone number with the code to verify it; both are strings fixed by the
 * constructor and sent as PhoneNumber and Code.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Phone verification request POJO.
 */
public class PhoneVerificationRequest {
    @SerializedName(value = "PhoneNumber")
    private String phoneNumber;
    @SerializedName(value = "Code")
    private String code;

    public PhoneVerificationRequest(String phoneNumber, String code) {
        this.phoneNumber = phoneNumber;
        this.code = code;
    }
}
