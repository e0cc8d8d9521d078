/*
 * A generic wrapper that keeps only a response's Data payload, typed by T.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class DataResponse<T> {
    @SerializedName("Data")
    private T data;

    public T getData() {
        return data;
    }
}
