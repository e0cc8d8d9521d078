/*
 * Converts between Gson JSON strings and Date values in one fixed UTC pattern. deserialize hands
 * off to parseDateValue and serialize hands off to formatDate, and both share the same formatter
 * instance, so output written by formatDate parses back with the same pattern.
 */
package tr.com.evridex.JetFix.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ISO8601 implements JsonDeserializer, JsonSerializer {

    private final DateFormat formatter;

    public ISO8601() {
        // 'Z' is quoted, so it is matched as a literal letter and not read as an offset. The UTC
        // zone set below is what makes the time UTC. Text with another offset or without
        // milliseconds fails to parse. Locale.US keeps the digits ASCII whatever the device's
        // language.
        this.formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        this.formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private Date parseDate(JsonElement json) {
        try {
            return formatter.parse(json.getAsString());
        } catch (ParseException e) {
            // The ParseException is wrapped in Gson's JsonSyntaxException, with the rejected text
            // as its message. Gson callers then see a Gson exception type.
            throw new JsonSyntaxException(json.getAsString(), e);
        }
    }

    public JsonElement formatDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // The output always has three millisecond digits and a literal Z, which is exactly what
        // parseDate expects.
        String dateFormatAsString = formatter.format(src);
        return new JsonPrimitive(dateFormatAsString);
    }

    public Date parseDateValue(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects, arrays and JsonNull are rejected here. A JSON number is a primitive, so it
        // reaches parseDate and fails there.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        } else {
            Date date = this.parseDate(json);
            // Types are compared with ==, so only Date, Timestamp and java.sql.Date are accepted,
            // and any other type, subclasses included, throws. The millisecond value is copied
            // unchanged, so a parsed value of 1500 ms becomes a Timestamp of 1500 ms.
            if (typeOfT == Date.class) {
                return date;
            } else if (typeOfT == Timestamp.class) {
                return new Timestamp(date.getTime());
            } else if (typeOfT == java.sql.Date.class) {
                return new java.sql.Date(date.getTime());
            } else {
                throw new IllegalArgumentException(this.getClass() + " cannot deserialize to " + typeOfT);
            }
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return this.parseDateValue(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast assumes Gson registered this adapter for a Date type; any other object throws
        // ClassCastException.
        return this.formatDate((Date) src, typeOfSrc, context);
    }

}
