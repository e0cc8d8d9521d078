/*
 * A generic response wrapper that Gson fills from ErrorCode, Message and Data, where T fixes the
 * type the Data payload is read into.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("ErrorCode")
    private int errorCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The message is the only field that can be overwritten after parsing. errorCode stays 0 when
     * the JSON has no ErrorCode.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
