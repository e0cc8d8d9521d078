/*
 * Gson fills the three fields from the JSON keys Id, Title and ImageUrl; with no setters or
 * constructor, the values come only from deserialization and stay null when a key is absent.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

/**
 * A featured sector card on the companies tab; its id is the sector's id.
 */
public class FeaturedItem {
    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
