/*
 * Holds one chat message: its ticket, sender, text or image URL, a type string, a read flag and a
 * nested location. CreateDate is kept as raw text and becomes a Date only when getCreateDate is
 * called, so a malformed timestamp doesn't stop Gson from reading the rest of the message.
 */
package tr.com.evridex.JetFix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import tr.com.evridex.JetFix.models.api.backend.request.ChatContext;

public class ChatMessage {
    @SerializedName("TicketId")
    private String ticketId;
    @SerializedName("SenderId")
    private String senderId;
    @SerializedName("Text")
    private String text;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Type")
    private String type;
    /**
     * Stored unparsed; getCreateDate reads it with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS in UTC.
     */
    @SerializedName("CreateDate")
    private String createDate;
    @SerializedName("IsRead")
    private boolean isRead;
    @SerializedName("Id")
    private String id;
    @SerializedName("Location")
    private ChatContext location;

    public String getTicketId() {
        return ticketId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    // Falls back to the current time when the UTC timestamp can't be parsed.
    public Date getCreateDate() {
        try {
            // A new formatter is built on each call, because SimpleDateFormat keeps mutable state
            // and must not be shared across threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // parse(String) reads from the start and ignores any trailing text, so a suffix after
            // the milliseconds is dropped and the value is still taken as UTC. A null createDate,
            // or text that doesn't match the pattern, throws and falls through to the fallback.
            return sdf.parse(createDate);
        } catch (Exception e) {
            Log.e("MessageResponseModel", "getCreateDate: ", e);
        }
        // The fallback is the time of this call, so two calls on the same unparseable message
        // return different times.
        return new Date();
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isRead() {
        return isRead;
    }

    public ChatContext getLocation() {
        return location;
    }
}
