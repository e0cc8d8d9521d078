// Stand-in (replacement) for Mobile Center's Crashes service class
// (com.microsoft.azure.mobile.crashes.Crashes), not served by any registry here. The app only
// passes the class to MobileCenter.start.
package com.microsoft.azure.mobile.crashes;

public class Crashes {
}
