/*
 * Registration body with name, email, phone number and advertising consent, each set once through
 * the constructor and serialized by Gson.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Register request POJO.
 */
public class RegisterRequest {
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
     * The four string parameters come in firstName, lastName, email, phoneNumber order; mixing
     * them up still compiles.
     */
    public RegisterRequest(String firstName, String lastName, String email, String phoneNumber, boolean allowAdvertisement) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.allowAdvertisement = allowAdvertisement;
    }
}
