/*
 * Gson model that holds the integer read from a response's JSON field "Status".
 */
package tr.com.evridex.JetFix.api.response;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("Status")
    private int status;

    public int getStatus() {
        return status;
    }
}
