/*
 * Reads and writes app settings in one private SharedPreferences file: the auth token,
 * first-time-use flags, the notification switch, and a company search history stored as Gson JSON.
 * Every method opens the file from the given Context. Writes use apply(), so they are committed to
 * disk asynchronously, but later reads in the same process see the new value at once.
 */
package tr.com.evridex.JetFix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.models.ItemList;
import tr.com.evridex.JetFix.model.CompanyDetail;

public class PrefsStorage {

    /**
     * Renaming the file or any key makes previously stored values unreadable.
     */
    private static final String PREFS_NAME = "com.ovidos.muhip.prefs";

    private static final String KEY_AUTH_TOKEN = "com.ovidos.muhip.token";
    private static final String KEY_FTU = "com.ovidos.muhip.ftu";
    private static final String KEY_NOTIFICATION_STATUS = "com.ovidos.muhip.notification_status";
    private static final String KEY_COMPANY_SEARCH_HISTORY = "com.ovidos.muhip.company_search_history";
    private static final String KEY_FTU_ALL_COMPANIES = "com.ovidos.muhip.ftu_all_companies";

    public static String getAuthToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Returns null when no token has been saved.
        return preferences.getString(KEY_AUTH_TOKEN, null);
    }

    public static void saveAuthToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        preferences.edit().putString(KEY_AUTH_TOKEN, token).apply();
    }

    public static void setNotificationStatus(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        preferences.edit().putBoolean(KEY_NOTIFICATION_STATUS, enabled).apply();
    }

    /**
     * Loads the history, adds the company at the front if no entry with the same id exists, then
     * writes the whole list back as JSON. A repeat search leaves the contents and order unchanged,
     * and the first search creates a one-element list. For example, history [B, A] plus C gives
     * [C, B, A], while adding A again keeps [B, A].
     */
    public static void saveCompanySearch(Context context, CompanyDetail detail) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        ItemList list = getCompanySearchHistory(context);
        if (list != null) {
            if (!containsCompany(list.getItems(), detail)) {
                list.getItems().add(0, detail);
            }
        } else {
            List<CompanyDetail> companies = new ArrayList<>();
            companies.add(detail);
            list = new ItemList(companies);
        }

        Gson gson = new Gson();
        String json = gson.toJson(list);

        preferences.edit().putString(KEY_COMPANY_SEARCH_HISTORY, json).apply();
    }

    /**
     * Compares ids with equals and scans every entry even after a match. A stored item with a null
     * id throws.
     */
    private static boolean containsCompany(List<CompanyDetail> items, CompanyDetail detail) {
        boolean value = false;
        for (CompanyDetail item : items) {
            if (item.getId().equals(detail.getId())) {
                value = true;
            }
        }
        return value;
    }

    public static void setFtu(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        preferences.edit().putBoolean(KEY_FTU, enabled).apply();
    }

    public static boolean isNotificationEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Defaults to false until setNotificationStatus is called.
        return preferences.getBoolean(KEY_NOTIFICATION_STATUS, false);
    }

    public static void setFtuAllCompanies(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        preferences.edit().putBoolean(KEY_FTU_ALL_COMPANIES, enabled).apply();
    }

    public static boolean isFtuAllCompanies(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Defaults to true, so the hints show until setFtuAllCompanies(false) is called.
        return preferences.getBoolean(KEY_FTU_ALL_COMPANIES, true);
    }

    public static boolean isFtu(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Defaults to true until setFtu(false) is stored.
        return preferences.getBoolean(KEY_FTU, true);
    }

    /**
     * Returns null when nothing has been saved yet, so callers must check, as saveCompanySearch
     * does.
     */
    public static ItemList getCompanySearchHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = preferences.getString(KEY_COMPANY_SEARCH_HISTORY, null);
        if (json == null) return null;
        return gson.fromJson(json, ItemList.class);
    }

}
