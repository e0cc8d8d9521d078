/*
 * Hosts the app's four main tabs: a pager that the bottom navigation bar switches, where each
 * selection also logs the screen to analytics and hides the keyboard. On creation it binds views,
 * joins the default EventBus, may show the rating prompt, sets up the bar and the pager, and
 * starts push registration for the signed-in user. EventBus events drive the rest. A chat
 * notification badges the tickets tab at position 2, a UserState event hides the bar and shows a
 * hints fragment, and a SessionState event shows the bar again.
 */
package tr.com.evridex.JetFix.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.events.ChatNotification;
import tr.com.evridex.JetFix.events.SessionState;
import tr.com.evridex.JetFix.events.UserState;
import tr.com.evridex.JetFix.services.notification.NotificationHandler;
import tr.com.evridex.JetFix.services.notification.RegistrationIntentService;
import tr.com.evridex.JetFix.ui.ftu.FtuAllCompanies;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.FontCache;
import tr.com.evridex.JetFix.utils.KeyboardUtils;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class MainActivity extends BaseActivity implements AHBottomNavigation.OnTabSelectedListener {

    @BindView(R.id.view_pager)
    NonSwipeableViewPager mMainViewPager;

    @BindView(R.id.bottom_navigation)
    public AHBottomNavigation mBottomNavigation;

    /**
     * Application context, set in onCreate before setupBottomNavigation, which reads it for
     * preferences, colors, the font and analytics.
     */
    private Context appContext;
    /**
     * Badge for the tickets tab, built once in setupBottomNavigation and reused by
     * chatNotificationReceived.
     */
    private AHNotification notificationItem;

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        // A tap on the tab already shown leaves the page as it is, but the badge, analytics and
        // keyboard steps below still run.
        if (!wasSelected) {
            // Switch page without animation.
            mMainViewPager.setCurrentItem(position, false);
        }

        // Opening the tickets tab removes its badge by passing an empty string, and stores false
        // through setNotificationStatus.
        if (position == 2) {
            mBottomNavigation.setNotification("", 2);
            PrefsStorage.setNotificationStatus(appContext, false);
        }
        switch (position) {
            case 0:
                AnalyticsEvents.logCompaniesScreen(FirebaseAnalytics.getInstance(appContext));
                break;
            case 1:
                AnalyticsEvents.logComplaintsScreen(FirebaseAnalytics.getInstance(appContext));
                break;
            case 2:
                AnalyticsEvents.logTicketsScreen(FirebaseAnalytics.getInstance(appContext));
                break;
            case 3:
                AnalyticsEvents.logSettingsScreen(FirebaseAnalytics.getInstance(appContext));
                break;
        }
        // Runs on every selection; returning true accepts it.
        KeyboardUtils.hideKeyboard(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatNotificationReceived(ChatNotification chatNotification) {
        // The badge appears only while another tab is shown; on the tickets tab itself nothing
        // changes.
        if (mMainViewPager.getCurrentItem() != 2) {
            mBottomNavigation.setNotification(notificationItem, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishFtu(SessionState sessionState) {
        // Undoes the hiding done in showFtu.
        mBottomNavigation.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PrefsStorage.setFtu(getApplicationContext(), false);
        // Views must be bound before the EventBus registration below, because a UserState posted
        // at the end of this method reaches showFtu, which uses mBottomNavigation.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupRateDialog();
        // Must stay above setupBottomNavigation, which reads appContext.
        appContext = getApplicationContext();

        setupBottomNavigation();

        mMainViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of three keeps every page alive from any position, so switching
        // tabs does not recreate their fragments.
        mMainViewPager.setOffscreenPageLimit(3);

        registerNotifications();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The companies tab's hints show over the first start of the main screen, until closed.
        if (PrefsStorage.isFtuAllCompanies(appContext)) {
            // Posted on the main thread to a MAIN-mode subscriber, so EventBus calls showFtu at
            // once, before onCreate returns.
            EventBus.getDefault().post(new UserState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFtu(UserState userState) {
        // Hides the bar while the hints fragment covers the screen; finishFtu shows it again.
        mBottomNavigation.setVisibility(View.GONE);
        FtuAllCompanies firstFragment = FtuAllCompanies.newInstance();
        // Adding the transaction to the back stack lets the back button remove the hints fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(firstFragment.getClass().getSimpleName())
                .replace(R.id.ftu_container, firstFragment).commit();
    }

    void setupBottomNavigation() {
        // Builds one tab for each item of the bottom_navigation menu, so the menu order must match
        // the pager's page order.
        AHBottomNavigationAdapter bottomNavigationAdapter = new AHBottomNavigationAdapter(this, R.menu.bottom_navigation);
        bottomNavigationAdapter.setupWithBottomNavigation(mBottomNavigation);

        // A single space rather than empty text keeps the badge showing as a bare dot, since
        // onTabSelected clears it by passing an empty string.
        notificationItem = new AHNotification.Builder()
                .setText(" ")
                .build();

        // Restores the badge at start when the stored flag is set.
        if (PrefsStorage.isNotificationEnabled(appContext)) {
            mBottomNavigation.setNotification(notificationItem, 2);
        }

        mBottomNavigation.setNotificationMarginLeft(20, 20);

        // Setup notification dot's image.
        mBottomNavigation.setNotificationBackground(
                AppCompatDrawableManager.get().getDrawable(
                        appContext, R.drawable.notification_dot
                )
        );

        mBottomNavigation.setAccentColor(ContextCompat.getColor(appContext, R.color.marineBlue));
        mBottomNavigation.setInactiveColor(ContextCompat.getColor(appContext, R.color.grey2));

        // Always show titles.
        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Change font.
        mBottomNavigation.setTitleTypeface(
                FontCache.getTypeface("CentraleSansLight", appContext)
        );

        mBottomNavigation.setOnTabSelectedListener(this);

        // Position 0 is the tab shown at start, so its screen view is logged here.
        AnalyticsEvents.logCompaniesScreen(FirebaseAnalytics.getInstance(appContext));
    }

    /**
     * An install-day count of 0 and a launch count of 3 let the prompt appear from the third
     * launch, with no waiting period in days.
     */
    void setupRateDialog() {
        // Configure the app rating prompt, then show it if its conditions are met.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setDebug(false)
                .setTitle(R.string.rateTitle)
                .setMessage(R.string.rateMessage)
                .setTextLater(R.string.rateLater)
                .setTextNever(R.string.rateNever)
                .setTextRateNow(R.string.rateNow)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int rate) {

                    }
                }).monitor();

        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Starts a service carrying the user's id, then routes incoming pushes to NotificationHandler
     * through the notifications manager.
     */
    void registerNotifications() {

        // Start Registration Service
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // userSession comes from the base class and must already be set here, since getId is
        // called on it.
        intent.putExtra("USER_ID_BUNDLE_KEY", userSession.getId());
        startService(intent);

        // Register Notification HUB

        NotificationsManager.handleNotifications(this, "YOUR_GCM_SENDER_ID", NotificationHandler.class);
    }
}
