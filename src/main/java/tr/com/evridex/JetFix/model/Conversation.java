/*
 * Holds one conversation: the company id alongside a nested CompanyDetail, its Category, a status
 * and a rate kept as raw ints, and the latest ChatMessage.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class Conversation {

    @SerializedName("Name")
    private String name;
    @SerializedName("CompanyId")
    private String companyId;
    /**
     * Status and rate are plain ints with no mapping here, and a missing key reads as 0.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("Category")
    private Category category;
    @SerializedName("Company")
    private CompanyDetail company;
    @SerializedName("Rate")
    private int rate;
    /**
     * Null when the JSON carries no LastMessage.
     */
    @SerializedName("LastMessage")
    private ChatMessage lastMessage;
    @SerializedName("Id")
    private String id;

    public String getName() {
        return name;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getStatus() {
        return status;
    }

    public Category getCategory() {
        return category;
    }

    public CompanyDetail getCompany() {
        return company;
    }

    public int getRate() {
        return rate;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public String getId() {
        return id;
    }
}
