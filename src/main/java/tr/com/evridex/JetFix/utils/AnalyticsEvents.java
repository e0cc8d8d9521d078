/*
 * Holds the fixed event names, user-property keys and parameter keys sent to Firebase Analytics,
 * plus one static helper for each tracked user action. Each log helper creates a fresh Bundle,
 * fills it with parameter keys from this class and passes it to FirebaseAnalytics.logEvent
 * together with an event name. Nothing is kept between calls, so the helpers can be called in any
 * order, and callers supply the FirebaseAnalytics instance every time. setUserProfile is the one
 * helper that sets user properties instead of logging an event; it first turns profile fields into
 * readable strings.
 */
package tr.com.evridex.JetFix.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import tr.com.evridex.JetFix.enums.Education;
import tr.com.evridex.JetFix.enums.ServiceType;
import tr.com.evridex.JetFix.model.UserProfile;

/**
 * All members are static, so callers use them through the class name.
 */
public class AnalyticsEvents {

    /*
        EVENTS
     */
    public static final String EVENT_NAME_LOGIN = "login";
    /**
     * Login and register each use one event name for both success and failure. The failure helpers
     * add an error_code parameter, so the two outcomes are told apart by that parameter and not by
     * the event name.
     */
    public static final String EVENT_NAME_REGISTER = "register";
    public static final String EVENT_COMPANY_SEARCH = "company_search";
    public static final String EVENT_FAVORITE_SEARCH = "favorite_search";
    public static final String EVENT_COMPANY_DETAIL = "company_detail";
    public static final String EVENT_COMPANY_SUPPORT_WEBSITE = "company_support_website";
    public static final String EVENT_FAVORITE_COMPANY = "favorite_company";
    public static final String EVENT_UNFAVORITE_COMPANY = "unfavorite_company";
    public static final String EVENT_COMPANY_CALL_CLICK = "company_call_click";
    public static final String EVENT_COMPANY_CALL = "company_call";
    public static final String EVENT_CALL_ME_BACK_CLICK = "call_me_back_click";
    public static final String EVENT_CALL_ME_BACK_SUCCESS = "call_me_back_success";

    /**
     * Complaint, info-page, settings and chat events. Most of them are logged with an empty
     * parameter bundle; the two chat events carry company data.
     */
    public static final String EVENT_NEW_COMPLAINT_CLICK = "new_complaint_click";
    public static final String EVENT_NEW_COMPLAINT_SUCCESS = "new_complaint_success";
    public static final String EVENT_WHAT_IS_JETFIX = "what_is_jetfix";
    public static final String EVENT_ABOUT_JETFIX = "about_jetfix";
    public static final String EVENT_CUSTOMER_POLICY_AGREEMENT = "customer_policy_agreement";
    public static final String EVENT_NOTIFICATION_SETTINGS_SAVE = "notification_settings_save";
    public static final String EVENT_BEGIN_NEW_CHAT = "begin_new_chat";
    public static final String EVENT_NEW_CHAT_CLICK = "new_chat_click";

    /**
     * Screen-view events. Their helpers pass an empty Bundle, so they carry no custom parameters.
     */
    public static final String EVENT_ALL_COMPANIES_LIST_SCREEN = "companies_screen";
    public static final String EVENT_COMPLAINT_LIST_SCREEN = "complaints_screen";
    public static final String EVENT_MY_COMPLAINT_LIST_SCREEN = "my_complaints_screen";
    public static final String EVENT_FAVORITE_COMPANY_SCREEN = "my_favorites_screen";
    public static final String EVENT_TICKET_LIST_SCREEN = "tickets_screen";
    public static final String EVENT_SETTINGS_SCREEN = "settings_screen";

    /**
     * The detail-view events carry the complaint or ticket id of the item that was opened.
     */
    public static final String EVENT_COMPLAINT_DETAIL_VIEW = "complaints_detail_view";
    public static final String EVENT_TICKET_DETAIL_VIEW = "ticket_detail_view";
    public static final String EVENT_COMPANY_NOTI_SETTINGS_CLICK = "company_noti_settings_click";
    public static final String EVENT_COMPANY_NOTI_SETTINGS_SAVE = "company_noti_settings_save";

    public static final String EVENT_PROFILE_UPDATE_SUCCESS = "profile_update_success";
    public static final String EVENT_PHONE_NUMBER_UPDATE_SUCCESS = "phone_number_update_success";

    /**
     * Rating events come in begin/success pairs. Only the success variants add the star count.
     */
    public static final String EVENT_CALL_RATE_BEGIN = "call_rate_begin";
    public static final String EVENT_CALL_RATE_SUCCESS = "call_rate_success";
    public static final String EVENT_CHAT_RATE_BEGIN = "chat_rate_begin";
    public static final String EVENT_CHAT_RATE_SUCCESS = "chat_rate_success";

    public static final String EVENT_BACK_TO_TICKET_LIST = "back_to_ticket_list";

    public static final String EVENT_SETTINGS_MENU_ITEM_CLICK = "settings_menu_item_click";

    public static final String EVENT_SERVICE_MENU_CLICK = "service_menu_click";

    public static final String EVENT_NAVIGATION_CLICK = "navigation_click";

    /*
        USER PROPERTIES
     */
    public static final String PROP_ID = "id";
    /**
     * User-property keys. setUserProfile writes all of them, together with PROP_ID above.
     */
    public static final String PROP_GENDER = "gender";
    public static final String PROP_BIRTHDAY = "birthday";
    public static final String PROP_EDUCATION = "education";
    public static final String PROP_OCCUPATION = "occupation";

    /*
        EVENT PARAMS
     */
    public static final String PARAM_PHONE_NUMBER = "phone_number";
    /**
     * Parameter keys are shared across events. For example, company_id is reused by every
     * company-related helper, so reports can group different events by one field.
     */
    public static final String PARAM_ERROR_CODE = "error_code";
    public static final String PARAM_QUERY = "query";
    public static final String PARAM_SECTORS = "sectors";
    public static final String PARAM_COMPANY_ID = "company_id";
    public static final String PARAM_COMPANY_NAME = "company_name";
    public static final String PARAM_TICKET_ID = "ticket_id";
    public static final String PARAM_COMPLAINT_ID = "complaint_id";
    /**
     * Stored with putInt, like error_code; every other key here is put as a string.
     */
    public static final String PARAM_STAR_COUNT = "star";
    public static final String PARAM_CATEGORY_ID = "category_id";
    public static final String PARAM_CATEGORY_NAME = "category_name";
    public static final String PARAM_TYPE = "type";

    /**
     * Records a successful login with the phone number. logLoginError sends the same event name
     * with an extra error code.
     */
    public static void logLoginPhone(FirebaseAnalytics analytics, String phone) {
        Bundle params = new Bundle();
        params.putString(PARAM_PHONE_NUMBER, phone);

        analytics.logEvent(EVENT_NAME_LOGIN, params);
    }

    /**
     * Logs the same event as logLoginPhone; the added error_code int is what marks the attempt as
     * failed.
     */
    public static void logLoginError(FirebaseAnalytics analytics, String phone, int error) {
        Bundle params = new Bundle();
        params.putString(PARAM_PHONE_NUMBER, phone);
        params.putInt(PARAM_ERROR_CODE, error);

        analytics.logEvent(EVENT_NAME_LOGIN, params);
    }

    /**
     * Records a successful registration with the phone number. It shares its event name with
     * logRegisterError.
     */
    public static void logRegister(FirebaseAnalytics analytics, String phone) {
        Bundle params = new Bundle();
        params.putString(PARAM_PHONE_NUMBER, phone);

        analytics.logEvent(EVENT_NAME_REGISTER, params);
    }

    /**
     * Logs the register event with an extra error_code int, which separates a failure from the
     * success event.
     */
    public static void logRegisterError(FirebaseAnalytics analytics, String phone, int error) {
        Bundle params = new Bundle();
        params.putString(PARAM_PHONE_NUMBER, phone);
        params.putInt(PARAM_ERROR_CODE, error);

        analytics.logEvent(EVENT_NAME_REGISTER, params);
    }

    /**
     * The raw search text is sent unchanged under the query key.
     */
    public static void logCompanySearch(FirebaseAnalytics analytics, String query) {
        Bundle params = new Bundle();
        params.putString(PARAM_QUERY, query);

        analytics.logEvent(EVENT_COMPANY_SEARCH, params);
    }

    /**
     * Joins each sector with a trailing ", " and sends the joined string under sectors. For
     * example, ["3","7"] becomes "3, 7, " and an empty list gives "". A null list throws
     * NullPointerException in the loop.
     */
    public static void logFavoriteSearch(FirebaseAnalytics analytics, String query, List<String> sectors) {
        Bundle params = new Bundle();
        String sectorIds = "";
        for (String item : sectors) {
            sectorIds += item + ", ";
        }
        params.putString(PARAM_SECTORS, sectorIds);

        analytics.logEvent(EVENT_FAVORITE_SEARCH, params);
    }

    /**
     * This is the common company pattern: id and name under the shared keys. The following company
     * helpers differ only in the event name.
     */
    public static void logCompanyDetail(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_COMPANY_DETAIL, params);
    }

    public static void logNavigationClick(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_NAVIGATION_CLICK, params);
    }

    public static void logCompanyCallClick(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_COMPANY_CALL_CLICK, params);
    }

    /**
     * Adds the dialled phone number to the company id and name. logCompanyCallClick sends no phone
     * parameter.
     */
    public static void logCompanyCall(FirebaseAnalytics analytics, String companyId, String companyName, String phone) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);
        params.putString(PARAM_PHONE_NUMBER, phone);

        analytics.logEvent(EVENT_COMPANY_CALL, params);
    }

    /**
     * Builds the event name from the service type plus the user's answer. For example, CALL_ME
     * with accepted true gives call_me_back_suggestion_yes, and SERVICE with false gives
     * online_service_suggestion_no. Any other ServiceType value falls to the default and gives
     * unknown_suggestion_yes or _no. A null type throws NullPointerException at the switch. Note
     * the argument order: companyName comes before companyId.
     */
    public static void logSuggestionChoice(FirebaseAnalytics analytics, String companyName, String companyId, boolean accepted, ServiceType type) {
        String event;
        switch (type) {
            case CALL_ME:
                event = "call_me_back_suggestion";
                break;
            case START_CONVERSATION:
                event = "chat_suggestion";
                break;
            case SERVICE:
                event = "online_service_suggestion";
                break;
            default:
                event = "unknown_suggestion";
                break;
        }


        Bundle params = new Bundle();
        // companyId is reported under the company_id key, the same key the other company events
        // use.
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        // The yes/no suffix is appended here, so eight event names are possible: three known types
        // times two answers, plus the two unknown variants.
        analytics.logEvent(event + "_" + (accepted ? "yes" : "no"), params);
    }

    /**
     * Favorite and unfavorite send identical parameters; only the event name separates them.
     */
    public static void logFavoriteCompany(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_FAVORITE_COMPANY, params);
    }

    public static void logUnfavoriteCompany(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_UNFAVORITE_COMPANY, params);
    }

    /**
     * Sends only the company id, while the matching click event also sends the name.
     */
    public static void logCallMeBackSuccess(FirebaseAnalytics analytics, String companyId) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);

        analytics.logEvent(EVENT_CALL_ME_BACK_SUCCESS, params);
    }

    public static void logCallMeBackClick(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_CALL_ME_BACK_CLICK, params);
    }

    /**
     * Sends the category id and name instead of the company name.
     */
    public static void logBeginNewChat(FirebaseAnalytics analytics, String companyId, String categoryId, String categoryName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_CATEGORY_ID, categoryId);
        params.putString(PARAM_CATEGORY_NAME, categoryName);

        analytics.logEvent(EVENT_BEGIN_NEW_CHAT, params);
    }

    public static void logNewChatClick(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_NEW_CHAT_CLICK, params);
    }

    /**
     * Each parameter-less helper still passes an empty Bundle, which logs the same way as the
     * inline new Bundle() used by the screen helpers.
     */
    public static void logNewComplaintClick(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_NEW_COMPLAINT_CLICK, params);
    }

    public static void logNewComplaintSuccess(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_NEW_COMPLAINT_SUCCESS, params);
    }

    public static void logNotificationSettingsSave(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_NOTIFICATION_SETTINGS_SAVE, params);
    }

    public static void logAboutJetfix(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_ABOUT_JETFIX, params);
    }

    public static void logWhatIsJetfix(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_WHAT_IS_JETFIX, params);
    }

    public static void logCompanySupportWebsite(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_COMPANY_SUPPORT_WEBSITE, params);
    }

    public static void logCustomerPolicyAgreement(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_CUSTOMER_POLICY_AGREEMENT, params);
    }

    public static void logMyFavoritesScreen(FirebaseAnalytics analytics) {
        analytics.logEvent(EVENT_FAVORITE_COMPANY_SCREEN, new Bundle());
    }

    public static void logMyComplaintsScreen(FirebaseAnalytics analytics) {
        analytics.logEvent(EVENT_MY_COMPLAINT_LIST_SCREEN, new Bundle());
    }

    public static void logComplaintsScreen(FirebaseAnalytics analytics) {
        analytics.logEvent(EVENT_COMPLAINT_LIST_SCREEN, new Bundle());
    }

    public static void logTicketsScreen(FirebaseAnalytics analytics) {
        analytics.logEvent(EVENT_TICKET_LIST_SCREEN, new Bundle());
    }

    public static void logCompaniesScreen(FirebaseAnalytics analytics) {
        analytics.logEvent(EVENT_ALL_COMPANIES_LIST_SCREEN, new Bundle());
    }

    public static void logSettingsScreen(FirebaseAnalytics analytics) {
        analytics.logEvent(EVENT_SETTINGS_SCREEN, new Bundle());
    }

    /**
     * The id is sent as given; a null id is stored in the Bundle as null.
     */
    public static void logComplaintsDetailView(FirebaseAnalytics analytics, String complaintId) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPLAINT_ID, complaintId);

        analytics.logEvent(EVENT_COMPLAINT_DETAIL_VIEW, params);
    }

    public static void logTicketDetailView(FirebaseAnalytics analytics, String ticketId) {
        Bundle params = new Bundle();
        params.putString(PARAM_TICKET_ID, ticketId);

        analytics.logEvent(EVENT_TICKET_DETAIL_VIEW, params);
    }

    public static void logCompanyNotiSettingsClick(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_COMPANY_NOTI_SETTINGS_CLICK, params);
    }

    /**
     * The save event sends only the company id, while the click event also sends the name.
     */
    public static void logCompanyNotiSettingsSave(FirebaseAnalytics analytics, String companyId) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);

        analytics.logEvent(EVENT_COMPANY_NOTI_SETTINGS_SAVE, params);
    }

    public static void logProfileUpdateSuccess(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_PROFILE_UPDATE_SUCCESS, params);
    }

    public static void logPhoneNumberUpdateSuccess(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_PHONE_NUMBER_UPDATE_SUCCESS, params);
    }

    public static void logCallRateBegin(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_CALL_RATE_BEGIN, params);
    }

    /**
     * stars is passed through unchanged; no range check is done here.
     */
    public static void logCallRateSuccess(FirebaseAnalytics analytics, String companyId, String companyName, int stars) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);
        params.putInt(PARAM_STAR_COUNT, stars);

        analytics.logEvent(EVENT_CALL_RATE_SUCCESS, params);
    }

    /**
     * Chat ratings identify the conversation by ticket id instead of by company name.
     */
    public static void logChatRateBegin(FirebaseAnalytics analytics, String companyId, String ticketId) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_TICKET_ID, ticketId);

        analytics.logEvent(EVENT_CHAT_RATE_BEGIN, params);
    }

    public static void logChatRateSuccess(FirebaseAnalytics analytics, String companyId, String ticketId, int stars) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_TICKET_ID, ticketId);
        params.putInt(PARAM_STAR_COUNT, stars);

        analytics.logEvent(EVENT_CHAT_RATE_SUCCESS, params);
    }

    public static void logBackToTicketList(FirebaseAnalytics analytics) {
        Bundle params = new Bundle();

        analytics.logEvent(EVENT_BACK_TO_TICKET_LIST, params);
    }

    /**
     * type is a free-form string from the caller, sent under the type key.
     */
    public static void logSettingsMenuItemClick(FirebaseAnalytics analytics, String type) {
        Bundle params = new Bundle();
        params.putString(PARAM_TYPE, type);

        analytics.logEvent(EVENT_SETTINGS_MENU_ITEM_CLICK, params);
    }

    public static void logServiceMenuClick(FirebaseAnalytics analytics, String companyId, String companyName) {
        Bundle params = new Bundle();
        params.putString(PARAM_COMPANY_ID, companyId);
        params.putString(PARAM_COMPANY_NAME, companyName);

        analytics.logEvent(EVENT_SERVICE_MENU_CLICK, params);
    }

    /**
     * Sets user properties from the profile. user must be non-null, because its id is read first.
     * Birthday and occupation are skipped when null, so whatever value those properties had before
     * is not overwritten.
     */
    public static void setUserProfile(FirebaseAnalytics analytics, UserProfile user) {
        analytics.setUserProperty(PROP_ID, user.getId());

        String gender = "undefined";
        // Gender 1 maps to female and 2 maps to male. Any other value, such as 0, keeps
        // "undefined".
        switch (user.getGender()) {
            case 1:
                gender = "female";
                break;
            case 2:
                gender = "male";
                break;
        }
        analytics.setUserProperty(PROP_GENDER, gender);
        if (user.getBirthday() != null)
            analytics.setUserProperty(PROP_BIRTHDAY, user.getBirthday().toString());

        // fromValue maps the stored education value to an Education constant, and name() sends
        // that constant's Java name as the property value.
        String education = Education.fromValue(user.getEducation()).name();
        analytics.setUserProperty(PROP_EDUCATION, education);

        if (user.getOccupation() != null)
            analytics.setUserProperty(PROP_OCCUPATION, user.getOccupation().getName());
    }
}
