/*
 * Holds a user's profile as the API returns it: contact details, demographics, location, and
 * notification and advertising consents. Gender and education are raw ints with no mapping here,
 * birthday is a Date and occupation is a nested Occupation. There are no setters, so an instance
 * changes only by being parsed again.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UserProfile {
    @SerializedName("Email")
    private String email;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    /**
     * Gender and education arrive as bare codes, and a missing key reads as 0, which can't be told
     * apart from a real code 0 here.
     */
    @SerializedName("Gender")
    private int gender;
    @SerializedName("Birthday")
    private Date birthday;
    @SerializedName("Education")
    private int education;
    @SerializedName("Occupation")
    private Occupation occupation;
    /**
     * These consent flags cover the same four channels as NotificationSettings but under different
     * JSON keys; the two classes are not linked.
     */
    @SerializedName("SendPushNotification")
    private boolean sendPushNotification;
    @SerializedName("SendEmail")
    private boolean sendEmail;
    @SerializedName("SendSms")
    private boolean sendSms;
    @SerializedName("Call")
    private boolean call;
    @SerializedName("AllowAdvertisement")
    private boolean allowAdvertisement;
    /**
     * City, LocationCode and Location are three separate strings, and nothing here ties them
     * together.
     */
    @SerializedName("City")
    private String city;
    @SerializedName("LocationCode")
    private String locationCode;
    @SerializedName("Location")
    private String location;
    /**
     * First and last name are kept apart, and there is no combined full-name getter.
     */
    @SerializedName("Firstname")
    private String firstname;
    @SerializedName("Lastname")
    private String lastname;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Id")
    private String id;

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getGender() {
        return gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getEducation() {
        return education;
    }

    public Occupation getOccupation() {
        return occupation;
    }

    public String getCity() {
        return city;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocation() {
        return location;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public boolean isSendPushNotification() {
        return sendPushNotification;
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public boolean isSendSms() {
        return sendSms;
    }

    public boolean isCall() {
        return call;
    }

    public boolean isAllowAdvertisement() {
        return allowAdvertisement;
    }
}
