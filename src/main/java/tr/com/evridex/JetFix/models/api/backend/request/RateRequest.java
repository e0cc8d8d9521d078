/*
 * Request body with an integer rating and a comment; the constructor accepts any int as the
 * rating.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Rate request POJO.
 */
public class RateRequest {
    @SerializedName(value = "Rate")
    private int rate;
    @SerializedName(value = "Comment")
    private String comment;

    public RateRequest(int rate, String comment) {
        this.rate = rate;
        this.comment = comment;
    }
}
