/*
 * Holds one day's opening window for a company: a day number plus opening and closing times kept
 * as text.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class WorkingHours {
    /**
     * An int code for the day; nothing here fixes which number means which weekday.
     */
    @SerializedName("DayOfWeek")
    private int dayOfWeek;
    /**
     * The times stay strings, so comparing them or checking whether the company is open needs
     * parsing by the caller.
     */
    @SerializedName("OpeningTime")
    private String openingTime;
    @SerializedName("ClosingTime")
    private String closingTime;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }
}
