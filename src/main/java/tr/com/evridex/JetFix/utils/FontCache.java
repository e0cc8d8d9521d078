/*
 * Loads .otf typefaces from the fonts asset folder and caches them by name in a static map. Each
 * font is read from assets only once per process.
 */
package tr.com.evridex.JetFix.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(String typefaceName, Context context) {
        Typeface typeface = typefaceCache.get(typefaceName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName + ".otf");
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call with the same
                // name tries the asset again.
                return null;
            }
            typefaceCache.put(typefaceName, typeface);
        }

        return typeface;
    }

}
