/*
 * Static helpers that build a list of days, format times and dates as display strings, encode a
 * Bitmap as PNG bytes and shorten long text. There are no fields; each method works only from its
 * arguments and the device clock, time zone and locale.
 */
package tr.com.evridex.JetFix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.WorkingHours;

public class DateUtils {

    /**
     * Returns one Calendar per day from today up to, but not including, the same day-of-month next
     * month. Each entry keeps the current time of day; for example, starting on the 15th of a
     * 31-day month gives 31 entries.
     */
    public static Calendar[] buildCalendarDays(List<WorkingHours> hours) {

        Calendar currentDate = Calendar.getInstance();
        Calendar tempDate = Calendar.getInstance();

        // Calendar.add clamps the day when the target month is shorter: from the 31st, adding one
        // month to a 30-day month lands on the 30th.
        tempDate.add(Calendar.MONTH, 1);

        int counter = 0;

        List<Calendar> days = new ArrayList<>();

        // currentDate only counts the loop. Each entry is a fresh Calendar moved forward by
        // counter days from now.
        while (currentDate.before(tempDate)) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, counter);
            days.add(day);
            currentDate.add(Calendar.DAY_OF_MONTH, 1);
            counter++;
        }

        return days.toArray(new Calendar[days.size()]);
    }

    /**
     * Turns a count of seconds into minutes and seconds. For example, 125 loops twice, leaving
     * minutes 2 and remainder 5.
     */
    public static String formatRemainingTime(int remainingTime) {
        int minutes = 0;

        while (remainingTime >= 60) {
            minutes++;
            remainingTime -= 60;
        }

        // Pads a single-digit seconds value, so 125 becomes "2:05" after the label prefix, not
        // "2:5".
        if (remainingTime < 10) {
            return "Kalan S\u00fcre: " + minutes + ":0" + remainingTime;
        } else {
            return "Kalan S\u00fcre: " + minutes + ":" + remainingTime;
        }
    }

    /**
     * 24-hour clock with two-digit padding, so 9 hours and 5 minutes gives "09:05".
     */
    public static String formatTime(Calendar calendar) {
        return String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
    }

    /**
     * Uses the default locale and time zone. A new formatter is built on each call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = formatter.format(date);

        return formattedDate;
    }

    public static String formatDateSlashed(Calendar calendar) {
        // Calendar months are zero-based
        String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        String date = String.format("%02d", calendar.get(Calendar.DATE));
        // %02d only pads to two digits, so a four-digit year is printed in full.
        String year = String.format("%02d", calendar.get(Calendar.YEAR));

        return date + "/" + month + "/" + year;
    }

    /**
     * Gives a 12-hour time with an AM/PM marker for today, the localized "yesterday" string for
     * the previous day, and dd/MM/yyyy for anything else. Comparing both year and day-of-year
     * keeps the check correct across a year boundary, because yesterday is computed with add and
     * so rolls the year too.
     */
    public static String formatDateLabel(Context context, Date v) {
        Calendar now = Calendar.getInstance();

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(v.getTime());

        if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            return String.valueOf(DateFormat.format("h:mm aa", date));
        } else if (yesterday.get(Calendar.YEAR) == date.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            return context.getResources().getString(R.string.yesterday);
        } else {
            return String.valueOf(DateFormat.format("dd/MM/yyyy", date));
        }
    }

    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        return byteArray;
    }

    /**
     * Texts longer than 64 characters become the first 61 characters plus "...", which is exactly
     * 64. A 64-character text is returned unchanged, and null throws.
     */
    public static String truncateText(String text) {
        if (text.length() > 64) {
            return text.substring(0, 61) + "...";
        } else {
            return text;
        }
    }
}
