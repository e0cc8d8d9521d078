/*
 * Entry screen for signing in. It shows BoardingFragment in loginContainer, may start FTUActivity
 * on top of itself on a first launch, and waits for an ActiveCall event on the default EventBus.
 * When that event arrives on the main thread, it records a tracking event, starts SplashActivity
 * and finishes itself. Registration in onCreate is paired with unregistration in onDestroy, and
 * NotificationsManager handling is stopped when the screen is created.
 */
package tr.com.evridex.JetFix.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.microsoft.windowsazure.notifications.NotificationsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.events.ActiveCall;
import tr.com.evridex.JetFix.ui.ftu.FTUActivity;
import tr.com.evridex.JetFix.ui.splash.SplashActivity;
import tr.com.evridex.JetFix.utils.AdjustTracker;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class LoginActivity extends BaseActivity {

    /**
     * Application context kept for preference reads and notification calls, so those calls do not
     * hold this activity.
     */
    private Context appContext;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishLogin(ActiveCall event) {
        AdjustTracker.trackEvent("dkctbf");
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    void showBoardingFragment() {
        // No back-stack entry is added here, so Back from the boarding screen leaves the activity
        // instead of showing an empty container.
        getSupportFragmentManager().beginTransaction().replace(R.id.loginContainer, BoardingFragment.newInstance()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        appContext = getApplicationContext();
        EventBus.getDefault().register(this);
        NotificationsManager.stopHandlingNotifications(appContext);

        /*
        *     FTUActivity
        */
        // A recreated activity (e.g. after a rotation) keeps its restored fragments and back stack,
        // and does not open the FTU pages again.
        if (savedInstanceState == null && PrefsStorage.isFtu(appContext)) {
            Intent ftuIntent = new Intent(this, FTUActivity.class);
            startActivity(ftuIntent);
        }

        /*
        *     BoardingFragment
        */
        if (savedInstanceState == null) {
            showBoardingFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
