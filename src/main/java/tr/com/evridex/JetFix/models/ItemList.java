package tr.com.evridex.JetFix.models;

import java.util.List;

import lombok.Getter;
import tr.com.evridex.JetFix.model.CompanyDetail;

/**
 * Event holding a list of CompanyDetail POJOs.
 */
public class ItemList {

    /**
     * The list reference is kept as given, not copied, and getItems returns it.
     */
    @Getter
    private List<CompanyDetail> items;

    public ItemList(List<CompanyDetail> items) {
        this.items = items;
    }
}
