/*
 * Request body with company id, title and description, built empty and filled through Lombok
 * setters; a field never set stays null and Gson's default settings leave it out.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

import lombok.Setter;

/**
 * JetFix company request POJO with title and description.
 */
public class CompanyDetailsRequest {

    @Setter
    @SerializedName(value = "CompanyId")
    private String companyId;

    @Setter
    @SerializedName(value = "Title")
    private String title;

    @Setter
    @SerializedName(value = "Description")
    private String description;
}
