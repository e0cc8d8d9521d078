package tr.com.evridex.JetFix.model.menu;

/**
 * Company detail action row. serviceType, titleRes and iconRes are stored as given without checks,
 * and only selected can change afterwards.
 */
public class PageItem {

    private int serviceType;
    private int titleRes;
    private int iconRes;
    private boolean selected;

    public PageItem(int serviceType, int titleRes, int iconRes, boolean selected) {
        this.serviceType = serviceType;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selected = selected;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean isSelected() {
        return selected;
    }

}
