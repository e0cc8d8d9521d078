/*
 * Shows the user's favorites on a screen with a custom toolbar whose back button closes it, while
 * the list itself is provided by the shared FavoritesFragment placed into the favorites container.
 * A screen-view event is sent to Firebase Analytics each time the activity is created.
 */
package tr.com.evridex.JetFix.ui.more.favorites;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.ui.commons.FavoritesFragment;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;

public class FavoritesActivity extends BaseActivity {

    @BindView(R.id.favoritesToolbar)
    Toolbar favoritesToolbar;

    /**
     * Unlike the complaints screen, this method leaves the toolbar's save view as it is and only
     * sets the title and the back action.
     */
    void setupToolbar() {
        TextView toolbarTitleTextView = (TextView) favoritesToolbar.findViewById(R.id.toolbarHeaderTextView);
        toolbarTitleTextView.setText(R.string.favorites);
        favoritesToolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    void loadFragment(){
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.favoritesContainer, FavoritesFragment.newInstance())
                .commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // Binding must happen before setupToolbar, which reads the favoritesToolbar field.
        ButterKnife.bind(this);
        AnalyticsEvents.logMyFavoritesScreen(FirebaseAnalytics.getInstance(FavoritesActivity.this));
        setupToolbar();
        loadFragment();
    }
}
