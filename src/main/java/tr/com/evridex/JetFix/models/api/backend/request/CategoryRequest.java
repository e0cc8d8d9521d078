/*
 * Request body carrying a company id and a category id, both set by the constructor and serialized
 * by Gson as CompanyId and CategoryId.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Category request POJO.
 */
public class CategoryRequest {
    @SerializedName(value = "CompanyId")
    private String companyId;
    @SerializedName(value = "CategoryId")
    private String categoryId;

    public CategoryRequest(String companyId, String categoryId) {
        this.companyId = companyId;
        this.categoryId = categoryId;
    }
}
