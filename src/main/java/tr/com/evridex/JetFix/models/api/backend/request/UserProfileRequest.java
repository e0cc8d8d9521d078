/*
 * Profile update body built with the no-argument constructor and filled field by field:
 * hand-written setters for the strings, Lombok setters for birthday, gender and education.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Setter;

/**
 * JetFix User Profile request POJO.
 */
public class UserProfileRequest {
    @SerializedName(value = "Firstname")
    private String firstName;
    @SerializedName(value = "Lastname")
    private String lastName;
    @SerializedName(value = "Email")
    private String email;
    @SerializedName(value = "OccupationId")
    private String occupationId;
    @Setter
    @SerializedName(value = "Birthday")
    private Date birthday;
    /**
     * Gender and education are ints, so an unset one is sent as 0 rather than left out; for
     * education, 0 matches Education.Undefined.
     */
    @Setter
    @SerializedName(value = "Gender")
    private int gender;
    @Setter
    @SerializedName(value = "Education")
    private int education;
    @SerializedName(value = "LocationCode")
    private String locationCode;

    /**
     * Every field starts unset; the strings and birthday stay null until their setters run, and
     * Gson's default settings then omit them.
     */
    public UserProfileRequest() {
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
