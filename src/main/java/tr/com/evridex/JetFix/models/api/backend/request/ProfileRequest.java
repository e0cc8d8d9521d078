/*
 * Profile request body carrying a JWT along with the user's name, email, phone number and
 * advertising consent.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Profile request POJO.
 */
public class ProfileRequest {
    @SerializedName(value = "Jwt")
    private String jwt;

    /**
     * The JSON keys are Firstname and Lastname with a lowercase n, unlike the Java field names.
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
     * All six values are given at construction and no setters exist, so the body is fixed once
     * built.
     */
    public ProfileRequest(String jwt, String firstName, String lastName, String email, String phoneNumber, boolean allowAdvertisement) {
        this.jwt = jwt;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.allowAdvertisement = allowAdvertisement;
    }
}
