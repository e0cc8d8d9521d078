/*
 * Shows the user's profile header and a list of menu rows, each of which logs the click to
 * analytics and then opens its own screen. Views are bound in onCreateView, which also fills in
 * the profile and the row labels. A ChatRoom event on the default EventBus reloads the session
 * from the application and redraws the header. Logging out clears the stored token and the
 * session, swaps in a new API client and restarts at the login screen.
 */
package tr.com.evridex.JetFix.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.events.ChatRoom;
import tr.com.evridex.JetFix.extensions.CircleImageTransform;
import tr.com.evridex.JetFix.ui.login.LoginActivity;
import tr.com.evridex.JetFix.ui.more.about.AboutJetfixActivity;
import tr.com.evridex.JetFix.ui.more.complaints.UserComplaintsActivity;
import tr.com.evridex.JetFix.ui.more.favorites.FavoritesActivity;
import tr.com.evridex.JetFix.ui.more.notification.NotificationSettingsActivity;
import tr.com.evridex.JetFix.ui.more.profile.ProfileActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.profile_image_view)
    ImageView profileImageView;

    @BindView(R.id.name_text_view)
    TextView nameTextView;

    @BindView(R.id.edit_profile_text_view)
    TextView editProfileTextView;

    /**
     * Each row view contains a child with id text_view, and setRowLabels writes the row's label
     * there.
     */
    @BindView(R.id.services_row)
    View serviceRow;

    @BindView(R.id.favorites_row)
    View favoritesRow;

    @BindView(R.id.complaints_row)
    View complaintsRow;

    @BindView(R.id.other_row)
    View otherRow;

    @BindView(R.id.notification_settings_row)
    View notificationSettingsRow;

    @BindView(R.id.about_jetfix_row)
    View aboutJetfixRow;

    @BindView(R.id.logout_row)
    View logoutRow;

    /**
     * Set in onCreateView before refreshProfile, which passes it to Picasso; the click handlers
     * also need it for analytics.
     */
    private Context appContext;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while its view exists; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userChanged(ChatRoom event) {
        // Reads the session again from the application instead of keeping the old one, then
        // redraws the header with it.
        userSession = ((JetFixApplication)getActivity().getApplication()).getUserSession();
        refreshProfile();
    }

    @OnClick(R.id.edit_profile_layout)
    void profile() {
        AnalyticsEvents.logSettingsMenuItemClick(FirebaseAnalytics.getInstance(appContext), "Profile");
        startActivity(new Intent(getActivity(), ProfileActivity.class));
    }

    @OnClick(R.id.favorites_row)
    void favorites() {
        AnalyticsEvents.logSettingsMenuItemClick(FirebaseAnalytics.getInstance(appContext), "Favorites");
        startActivity(new Intent(getActivity(), FavoritesActivity.class));
    }

    @OnClick(R.id.notification_settings_row)
    void notificationSettings() {
        AnalyticsEvents.logSettingsMenuItemClick(FirebaseAnalytics.getInstance(appContext), "Notification Settings");
        Intent intent = new Intent(getActivity(), NotificationSettingsActivity.class);
        intent.putExtra("NOTIFICATON_SETTINGS_BUNDLE_KEY",
            "NOTIFICATON_SETTINGS_GENERAL");
        startActivity(intent);
    }

    @OnClick(R.id.complaints_row)
    void complaints() {
        AnalyticsEvents.logSettingsMenuItemClick(FirebaseAnalytics.getInstance(appContext), "Complaints");
        startActivity(new Intent(getActivity(), UserComplaintsActivity.class));
    }

    @OnClick(R.id.about_jetfix_row)
    void aboutJetFix() {
        AnalyticsEvents.logSettingsMenuItemClick(FirebaseAnalytics.getInstance(appContext), "About Us");
        startActivity(new Intent(getActivity(), AboutJetfixActivity.class));
    }

    @OnClick(R.id.logout_row)
    void logout() {
        // Clears the saved token first, then the in-memory session, then replaces the API client
        // so that later requests go through a newly created one.
        PrefsStorage.saveAuthToken(appContext, null);
        ((JetFixApplication)getActivity().getApplication()).setUserSession(null);
        ((JetFixApplication)getActivity().getApplication()).setAppStore(ApiFactory.createJetFixApi(appContext));
        // CLEAR_TASK together with NEW_TASK removes every activity in the task and leaves the
        // login screen alone, so back cannot return here.
        startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags
            (Intent.FLAG_ACTIVITY_NEW_TASK));
        getActivity().finish();
    }

    void refreshProfile() {

        // The image loads only for a non-null, non-empty URL; otherwise the view keeps its current
        // drawable. Picasso shows the placeholder while loading, then fits and centers the image
        // and crops it into a circle.
        if (userSession.getImageUrl() != null && !userSession.getImageUrl().equals("")) {
            Picasso.with(appContext).load(userSession.getImageUrl())
                .placeholder(AppCompatDrawableManager.get().getDrawable(appContext, R.drawable.ic_user))
                .fit().centerInside().transform(new CircleImageTransform()).into(profileImageView);
        }

        // First and last name are joined by one space, so "Ada" and "Lane" give "Ada Lane".
        nameTextView.setText(userSession.getFirstname() + " " + userSession.getLastname());
    }

    void setRowLabels() {
        TextView serviceTextView = (TextView) serviceRow.findViewById(R.id.text_view);
        serviceTextView.setText(R.string.more_services);

        TextView favoritesTextView = (TextView) favoritesRow.findViewById(R.id.text_view);
        favoritesTextView.setText(R.string.more_favorites);

        TextView complaintsTextView = (TextView) complaintsRow.findViewById(R.id.text_view);
        complaintsTextView.setText(R.string.more_complaints);

        TextView otherTextView = (TextView) otherRow.findViewById(R.id.text_view);
        otherTextView.setText(R.string.more_other);

        TextView notificationSetting = (TextView) notificationSettingsRow.findViewById(R.id.text_view);
        notificationSetting.setText(R.string.more_notification_settings);

        TextView aboutJetFix = (TextView) aboutJetfixRow.findViewById(R.id.text_view);
        aboutJetFix.setText(R.string.more_about_jetFix);

        TextView logout = (TextView) logoutRow.findViewById(R.id.text_view);
        // Unlike the other rows, this label is set from a literal string instead of a string
        // resource.
        logout.setText("Çıkış");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);

        // Binding must come before refreshProfile and setRowLabels, which both use the bound
        // views.
        ButterKnife.bind(this, v);

        appContext = getActivity().getApplicationContext();

        refreshProfile();
        setRowLabels();

        // The logout row gets its label but is then hidden, so a tap cannot reach its click
        // handler while it stays gone.
        logoutRow.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
