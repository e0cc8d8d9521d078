/*
 * Holds the app's fixed menu definitions: the settings list, the about list, and the action list
 * for a company detail screen. All item text and icons are resource ids.
 */
package tr.com.evridex.JetFix.utils;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.ServiceType;
import tr.com.evridex.JetFix.model.menu.MenuItem;
import tr.com.evridex.JetFix.model.menu.PageItem;

public class MenuItems {

    /**
     * Each entry holds a title string, a left icon and the same right arrow, and the array order
     * is the order the items are listed in.
     */
    public static final MenuItem[] settingsItems = {
            new MenuItem(R.string.profileSettings, R.drawable.ic_settings_profile, R.drawable.ic_arrow_blue_36dp),
            new MenuItem(R.string.user_complaints, R.drawable.ic_settings_complaint, R.drawable.ic_arrow_blue_36dp),
            new MenuItem(R.string.favorites, R.drawable.ic_star_border_blue_36dp, R.drawable.ic_arrow_blue_36dp),
            new MenuItem(R.string.notificationSettings, R.drawable.ic_settings_notification, R.drawable.ic_arrow_blue_36dp),
            new MenuItem(R.string.aboutMuhip, R.drawable.ic_settings_about_muhip, R.drawable.ic_arrow_blue_36dp)
    };

    /**
     * Both entries pass 0 in the icon slot, where every settingsItems entry passes a drawable.
     */
    public static final MenuItem[] aboutItems = {
            new MenuItem(R.string.whatIsJetFix, 0, R.drawable.ic_arrow_blue_36dp),
            new MenuItem(R.string.termsOfUse, 0, R.drawable.ic_arrow_blue_36dp)
    };

    /**
     * A new list is built on every call, so a caller can change its copy without affecting other
     * callers. Each action is keyed by its ServiceType value, and the boolean is true for all
     * five.
     */
    public static List<PageItem> getCompanyDetailActions() {
        List<PageItem> items = new ArrayList<>();
        items.add(new PageItem(ServiceType.START_CONVERSATION.getValue(), R.string.companyDetailStartConversation, R.drawable.ic_messages, true));
        items.add(new PageItem(ServiceType.CALL.getValue(), R.string.companyDetailCall, R.drawable.ic_call, true));
        items.add(new PageItem(ServiceType.CALL_ME.getValue(), R.string.companyDetailCallMe, R.drawable.ic_call_two, true));
        items.add(new PageItem(ServiceType.COMPLAINT.getValue(), R.string.companyDetailComplaint, R.drawable.ic_complaints, true));
        items.add(new PageItem(ServiceType.NAVIGATION.getValue(), R.string.companyDetailNavigation, R.drawable.ic_direction, true));
        return items;
    }

}
