/*
 * Holds an occupation's name and id as the API returns them; UserProfile nests one of these.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class Occupation {
    @SerializedName("Name")
    private String name;
    @SerializedName("Id")
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
