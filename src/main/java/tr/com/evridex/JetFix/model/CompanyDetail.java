/*
 * Holds a company record from the API: name, logo, support site, links, sector, phone numbers,
 * working hours, and flags for chat and call-back availability. Most fields are only read after
 * Gson fills them. favorited and selected are the two that can be changed afterward, through their
 * setters.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyDetail {

    @SerializedName("Name")
    private String name;
    @SerializedName("SupportWebSite")
    private String supportWebSite;
    /**
     * Read from IsFavorited; setFavorited changes only this object.
     */
    @SerializedName("IsFavorited")
    private boolean favorited;
    @SerializedName("LogoUrl")
    private String logoUrl;
    @SerializedName("IsNew")
    private boolean isNew;
    @SerializedName("InteractionLink")
    private String interactionLink;
    @SerializedName("BotFrame")
    private String botFrame;
    @SerializedName("Sector")
    private Sector sector;
    /**
     * Both lists are null, not empty, when the JSON omits them, so check for null before
     * iterating.
     */
    @SerializedName("PhoneNumbers")
    private List<PhoneNumber> phoneNumbers;
    @SerializedName("WorkingHours")
    private List<WorkingHours> workingHours;
    @SerializedName("Id")
    private String id;
    @SerializedName("ChatAvailable")
    private boolean chatAvailable;
    @SerializedName("CallMeBackAvailable")
    private boolean callMeBackAvailable;
    private boolean selected = false;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChatAvailable() {
        return chatAvailable;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isCallMeBackAvailable() {
        return callMeBackAvailable;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }

    public String getSupportWebSite() {
        return supportWebSite;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getInteractionLink() {
        return interactionLink;
    }

    public String getBotFrame() {
        return botFrame;
    }

    public Sector getSector() {
        return sector;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<WorkingHours> getWorkingHours() {
        return workingHours;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the company name, which is null when the JSON had no Name.
     */
    @Override
    public String toString() {
        return name;
    }
}
