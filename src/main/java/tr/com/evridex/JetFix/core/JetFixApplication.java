/*
 * Application object that creates the shared API client once at startup and holds the current user
 * session for activities to read. Static flags record whether an activity is in the foreground,
 * driven by BaseActivity's onPause and onResume. onCreate also starts the Mobile Center and Adjust
 * SDKs and registers lifecycle callbacks that forward every activity's pause and resume to Adjust.
 */
package tr.com.evridex.JetFix.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.microsoft.azure.mobile.MobileCenter;
import com.microsoft.azure.mobile.analytics.Analytics;
import com.microsoft.azure.mobile.crashes.Crashes;

import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.api.JetFixApi;

public class JetFixApplication extends MultiDexApplication {
    /**
     * Shared by all activities. When one BaseActivity opens another, the first one's onPause
     * clears this flag and the second one's onResume sets it again, so it is false between those
     * two calls.
     */
    private static boolean resumed;
    private static boolean created;
    private JetFixApi appStore;
    /**
     * Null until setUserSession is called; BaseActivity copies whatever value is here in its own
     * onCreate.
     */
    private UserProfile userSession = null;

    public static boolean isResumed() {
        return resumed;
    }

    public static void markResumed() {
        resumed = true;
    }

    public static void markPaused() {
        resumed = false;
    }

    private void initAppStore() {
        appStore = ApiFactory.createJetFixApi(this);
    }


    public JetFixApi getAppStore() {
        return appStore;
    }

    public void setUserSession(UserProfile userSession) {
        this.userSession = userSession;
    }

    public void setAppStore(JetFixApi appStore) {
        this.appStore = appStore;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public UserProfile getUserSession() {
        return userSession;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        created = true;
        // Created before any activity starts, since BaseActivity.onCreate reads getAppStore.
        initAppStore();
        MobileCenter.start(this, "<MOBILE_CENTER_APP_SECRET>", Analytics.class, Crashes.class);
        AdjustConfig config = new AdjustConfig(this, "<ADJUST_APP_TOKEN>",
                "production");
        Adjust.onCreate(config);
        // Forwards every activity's pause and resume to Adjust; the other lifecycle hooks are
        // empty.
        registerActivityLifecycleCallbacks(new AdjustActivityCallbacks());
    }

    @Override
    public void onTerminate() {
        created = false;
        super.onTerminate();
    }

    private static final class AdjustActivityCallbacks
            implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}
    }
}
