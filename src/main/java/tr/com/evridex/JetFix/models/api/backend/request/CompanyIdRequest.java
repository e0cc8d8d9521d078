/*
 * Request body holding only a company id, sent by Gson under the JSON key CompanyId.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Company request POJO.
 */
public class CompanyIdRequest {
    @SerializedName(value = "CompanyId")
    private String companyId;

    public CompanyIdRequest(String companyId) {
        this.companyId = companyId;
    }
}
