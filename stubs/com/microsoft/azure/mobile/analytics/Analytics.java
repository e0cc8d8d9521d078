// Stand-in (replacement) for Mobile Center's Analytics service class
// (com.microsoft.azure.mobile.analytics.Analytics), not served by any registry here. The app only
// passes the class to MobileCenter.start.
package com.microsoft.azure.mobile.analytics;

public class Analytics {
}
