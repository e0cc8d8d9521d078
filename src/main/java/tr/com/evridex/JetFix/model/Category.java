/*
 * Holds a category's id and name as Gson reads them from Id and Name.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    /**
     * Builds a category from a name alone and leaves id null, so only parsed instances carry an
     * id.
     */
    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
