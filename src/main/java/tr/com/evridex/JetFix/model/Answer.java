/*
 * Holds one answer's message text and creation time. Gson fills them from the Message and
 * CreateDate keys, and there are no setters.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Answer {
    @SerializedName("Message")
    private String message;
    @SerializedName("CreateDate")
    private Date createDate;

    public String getMessage() {
        return message;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
