/*
 * Request body wrapping a single message text, serialized under the JSON key Text.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Message request POJO.
 */
public class MessageRequest {
    @SerializedName(value = "Text")
    private String text;

    public MessageRequest(String text) {
        this.text = text;
    }
}
