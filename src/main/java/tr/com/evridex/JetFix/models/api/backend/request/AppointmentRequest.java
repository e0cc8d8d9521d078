/*
 * Request body for booking an appointment, serialized by Gson under the listed JSON names.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Setter;

/**
 * JetFix Appointment request POJO.
 */
public class AppointmentRequest {
    /**
     * The note is the only field settable after construction; it stays null unless setNote is
     * called.
     */
    @Setter
    @SerializedName(value = "Note")
    private String note;
    @SerializedName(value = "CompanyId")
    private String companyId;
    @SerializedName(value = "StartHour")
    private String startHour;
    @SerializedName(value = "EndHour")
    private String endHour;
    /**
     * Held as a java.util.Date, so the Gson instance's date format decides how it appears in the
     * JSON.
     */
    @SerializedName(value = "Date")
    private Date date;
    @SerializedName(value = "CategoryId")
    private String categoryId;
    @SerializedName(value = "CallRequestType")
    private int callRequestType;

    public AppointmentRequest(String companyId, String startHour, String endHour, Date date, String categoryId, int callRequestType) {
        this.companyId = companyId;
        this.startHour = startHour;
        this.endHour = endHour;
        this.date = date;
        this.categoryId = categoryId;
        this.callRequestType = callRequestType;
    }
}
