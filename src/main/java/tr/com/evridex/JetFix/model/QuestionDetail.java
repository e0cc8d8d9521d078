/*
 * Holds the full view of one question: the same fields as Question, plus the asking user's
 * profile, a masked display name and the answers array. It shares no type with Question, so data
 * moves between the two only field by field. As in Question, engagement status and the vote counts
 * have setters for local updates.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class QuestionDetail {
    /**
     * Null when the JSON has no User key.
     */
    @SerializedName("User")
    private UserProfile user;
    /**
     * An array, not a List; it is null when the JSON omits Answers, so check for null before
     * reading its length.
     */
    @SerializedName("Answers")
    private Answer[] answers;
    /**
     * Taken as sent; nothing here derives it from user.
     */
    @SerializedName("UserMaskedFullName")
    private String userMaskedFullName;
    @SerializedName("Company")
    private CompanyDetail company;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("CreateDate")
    private Date createDate;
    @SerializedName("IsNew")
    private boolean isNew;
    /**
     * A plain int, as in Question, whose EngagementStatus enum names the values 0 and 1.
     */
    @SerializedName("EngagementStatus")
    private int engagementStatus;
    @SerializedName("Status")
    private int status;
    @SerializedName("LikeCount")
    private int likeCount;
    @SerializedName("DislikeCount")
    private int dislikeCount;
    @SerializedName("ViewCount")
    private int viewCount;
    @SerializedName("Id")
    private String id;

    public void setEngagementStatus(int engagementStatus) {
        this.engagementStatus = engagementStatus;
    }

    public Answer[] getAnswers() {
        return answers;
    }

    public String getUserMaskedFullName() {
        return userMaskedFullName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public CompanyDetail getCompany() {
        return company;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public UserProfile getUser() {
        return user;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getEngagementStatus() {
        return engagementStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public int getViewCount() {
        return viewCount;
    }
}
