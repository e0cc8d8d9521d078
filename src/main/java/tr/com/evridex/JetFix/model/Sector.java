/*
 * Holds a sector's name and id from the API, plus an active flag that can be toggled.
 */
package tr.com.evridex.JetFix.model;

import com.google.gson.annotations.SerializedName;

public class Sector {
    @SerializedName("Name")
    private String name;
    @SerializedName("Id")
    private String id;
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
