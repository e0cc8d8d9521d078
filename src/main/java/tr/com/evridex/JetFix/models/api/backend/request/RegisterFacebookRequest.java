/*
 * Registration body for a Facebook sign-up, combining the access token and Facebook id with the
 * same profile fields a plain registration sends.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix RegisterFacebook request POJO.
 */
public class RegisterFacebookRequest {
    @SerializedName(value = "AccessToken")
    private String accessToken;
    @SerializedName(value = "FacebookId")
    private String facebookId;
    /**
     * Serialized as Firstname and Lastname, matching the keys used by the other registration and
     * profile requests.
     */
    @SerializedName(value = "Firstname")
    private String firstName;
    @SerializedName(value = "Lastname")
    private String lastName;
    @SerializedName(value = "Email")
    private String email;
    @SerializedName(value = "PhoneNumber")
    private String phoneNumber;
    @SerializedName(value = "AllowAdvertisement")
    private boolean allowAdvertisement;

    /**
     * Takes seven values, the first two for Facebook; the string arguments share one type, so
     * their order must match the parameter list exactly.
     */
    public RegisterFacebookRequest(String accessToken, String facebookId, String firstName, String lastName, String email, String phoneNumber, boolean allowAdvertisement) {
        this.accessToken = accessToken;
        this.facebookId = facebookId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.allowAdvertisement = allowAdvertisement;
    }
}
