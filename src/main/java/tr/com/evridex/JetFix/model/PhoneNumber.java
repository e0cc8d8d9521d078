package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one phone number string; CompanyDetail lists these under PhoneNumbers.
 */
public class PhoneNumber {
    @SerializedName("Number")
    private String number;

    public String getNumber() {
        return number;
    }
}
