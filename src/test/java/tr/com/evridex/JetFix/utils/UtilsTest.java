/*
 * Checks PrefsStorage's stored values, DateUtils' text formatting and the ISO8601 Gson adapter
 * against Robolectric's application context. Robolectric gives each test a fresh application, so
 * preferences start empty; the default-flag test relies on this.
 */
package tr.com.evridex.JetFix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tr.com.evridex.JetFix.model.CompanyDetail;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static CompanyDetail company(String id) {
        // Builds the company from JSON with the "Id" and "Name" keys, e.g. "a" gives the name
        // "Firma a".
        return new Gson().fromJson("{\"Id\":\"" + id + "\",\"Name\":\"Firma " + id + "\"}", CompanyDetail.class);
    }

    @Test
    public void searchHistoryPutsTheNewestFirstAndKeepsEachCompanyOnce() {
        PrefsStorage.saveCompanySearch(context, company("a"));
        PrefsStorage.saveCompanySearch(context, company("b"));
        PrefsStorage.saveCompanySearch(context, company("a"));

        List<CompanyDetail> items = PrefsStorage.getCompanySearchHistory(context).getItems();
        assertEquals(2, items.size());
        // A repeat is kept once and not moved: after a, b, a the list is b then a.
        assertEquals("b", items.get(0).getId());
        assertEquals("a", items.get(1).getId());
    }

    @Test
    public void flagsKeepTheirDefaultsUntilWritten() {
        assertTrue(PrefsStorage.isFtu(context));
        assertFalse(PrefsStorage.isNotificationEnabled(context));
        PrefsStorage.setFtu(context, false);
        PrefsStorage.setNotificationStatus(context, true);
        assertFalse(PrefsStorage.isFtu(context));
        assertTrue(PrefsStorage.isNotificationEnabled(context));
    }

    @Test
    public void remainingTimeIsMinutesAndPaddedSeconds() {
        // 119 seconds give 1 minute 59; 125 give 2 minutes, with the 5 seconds padded to "05".
        assertEquals("Kalan S\u00fcre: 1:59", DateUtils.formatRemainingTime(119));
        assertEquals("Kalan S\u00fcre: 2:05", DateUtils.formatRemainingTime(125));
    }

    @Test
    public void dateLabelIsTimeTodayWordYesterdayAndDateBefore() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 15);
        today.set(Calendar.MINUTE, 7);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar old = Calendar.getInstance();
        old.set(2017, Calendar.MARCH, 4);

        // 15:07 today shows as a 12-hour time with AM/PM, yesterday as "Dün", and anything older
        // as day/month/year.
        assertEquals("3:07 PM", DateUtils.formatDateLabel(context, today.getTime()));
        assertEquals("Dün", DateUtils.formatDateLabel(context, yesterday.getTime()));
        assertEquals("04/03/2017", DateUtils.formatDateLabel(context, old.getTime()));
    }

    @Test
    public void longTextIsCutTo64Characters() {
        String text = new String(new char[70]).replace('\0', 'x');
        // 70 characters come back as 64 ending in "...", so 61 of the original are kept.
        assertEquals(64, DateUtils.truncateText(text).length());
        assertTrue(DateUtils.truncateText(text).endsWith("..."));
        // A short text is returned unchanged.
        assertEquals("kısa", DateUtils.truncateText("kısa"));
    }

    @Test
    public void wireDatesKeepLatinDigitsUnderAnArabicLocale() {
        Locale before = Locale.getDefault();
        // Runs under an Arabic default locale; the dates must still come out as, and parse back
        // from, the same text.
        Locale.setDefault(new Locale("ar"));
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new ISO8601()).create();
            assertEquals("\"2017-03-04T10:05:09.120Z\"", gson.toJson(new Date(1488621909120L)));
            assertEquals(new Date(1488621909120L), gson.fromJson("\"2017-03-04T10:05:09.120Z\"", Date.class));
        } finally {
            // Restored in finally so that a failed assertion does not leave the locale set for
            // later tests.
            Locale.setDefault(before);
        }
    }
}
