/*
 * Sends one event, named by the given token, to the Adjust SDK.
 */
package tr.com.evridex.JetFix.utils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustTracker {

    public static void trackEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

}
