package tr.com.evridex.JetFix.model.menu;

/**
 * Pagination entry. Page, pageSize and total are stored as given without checks, and only selected
 * can change afterwards.
 */
public class PageItem {

    private int page;
    private int pageSize;
    private int total;
    private boolean selected;

    public PageItem(int page, int pageSize, int total, boolean selected) {
        this.page = page;
        this.pageSize = pageSize;
        this.total = total;
        this.selected = selected;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public boolean isSelected() {
        return selected;
    }

}
