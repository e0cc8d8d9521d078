/*
 * Opens the splash screen and copies the optional SIGNAL_R_TICKET_ID extra from the launching
 * intent into a bundle. That bundle becomes the arguments of the SplashFragment it shows.
 */
package tr.com.evridex.JetFix.ui.splash;

import android.os.Bundle;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * replace leaves a single splash fragment in splashContainer. This is needed because onCreate
     * runs again when the activity is recreated.
     */
    void showSplashFragment(Bundle bundle) {
        SplashFragment fragment = SplashFragment.newInstance();
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.splashContainer, fragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Bundle bundle = new Bundle();
        // The key is copied only when present, so the fragment's null check sees no ticket id when
        // none was sent.
        if (getIntent().getStringExtra("SIGNAL_R_TICKET_ID") != null) {
            bundle.putString("SIGNAL_R_TICKET_ID", getIntent().getStringExtra("SIGNAL_R_TICKET_ID"));
        }

        showSplashFragment(bundle);
    }
}
