/*
 * Holds a list row's resource ids: a string resource for the title and resources for the start and
 * end icons, all set once by the constructor and never changed, since there are no setters.
 */
package tr.com.evridex.JetFix.model.menu;

/**
 * A row of a simple list: title and the start and end icons (0 for none).
 */
public class MenuItem {
    private int titleRes;
    private String title;
    private int leftIconRes;
    private int rightIconRes;

    public MenuItem(int titleRes, int leftIconRes, int rightIconRes) {
        this.titleRes = titleRes;
        this.leftIconRes = leftIconRes;
        this.rightIconRes = rightIconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getTitle() {
        return title;
    }

    public int getLeftIconRes() {
        return leftIconRes;
    }

    public int getRightIconRes() {
        return rightIconRes;
    }
}
