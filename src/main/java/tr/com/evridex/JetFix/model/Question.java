/*
 * Holds a question summary: its company, title, text, creation time, status fields, and vote and
 * view counters. Engagement status and the like and dislike counts have setters, so the local copy
 * can be updated without parsing again; the other fields stay as parsed.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Question {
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
     * EngagementStatus below names 0 Pending and 1 Answered, but this field is a plain int, so any
     * other number is kept as is.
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

    public CompanyDetail getCompany() {
        return company;
    }

    public void setEngagementStatus(int engagementStatus) {
        this.engagementStatus = engagementStatus;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The like and dislike setters accept any int, including negative ones, and change only this
     * object.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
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

    /**
     * Pairs each engagement state with the int kept in engagementStatus, read through getValue.
     * There is no lookup from int back to constant, so going the other way means looping over
     * values().
     */
    public enum EngagementStatus {
        Pending(0), Answered(1);
        private int value;

        EngagementStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Pairs each vote direction with a signed int: Dislike is -1, Undefined 0 and Like 1. Question
     * itself stores no Vote field.
     */
    public enum Vote {
        Dislike(-1), Undefined(0), Like(1);

        private int value;

        Vote(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
