// Stand-in (replacement) for Visual Studio Mobile Center's SDK entry point
// (com.microsoft.azure.mobile.MobileCenter, Mobile Center SDK 0.x), which no registry serves here.
// The real SDK sends analytics and crash reports to Microsoft's service; this plain stand-in only
// keeps the app secret and the services it was started with, so the app runs.
package com.microsoft.azure.mobile;

import android.app.Application;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MobileCenter {
    private static final String TAG = "MobileCenter";

    private static String appSecret;
    private static final Set<Class<?>> startedServices = Collections.synchronizedSet(new LinkedHashSet<Class<?>>());

    private MobileCenter() {
    }

    public static void start(Application application, String appSecret, Class<?>... services) {
        MobileCenter.appSecret = appSecret;
        startedServices.addAll(Arrays.asList(services));
        Log.i(TAG, "Started services " + startedServices);
    }
}
