/*
 * Holds the neighboring Question entries under Next and Previous. Either one is null when its key
 * is missing or null in the JSON.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public
class Pagination {
    /**
     * The fields are package-private, so code in this package can assign them directly.
     */
    @SerializedName("Next")
     Question next;
    @SerializedName("Previous")
    Question previous;

    public Question getNext() {
        return next;
    }

    public Question getPrevious() {
        return previous;
    }
}
