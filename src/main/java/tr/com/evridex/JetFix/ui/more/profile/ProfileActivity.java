/*
 * Shows the profile editing screen by placing a new ProfileFragment in the profile container and
 * passing the back key on to that fragment.
 */
package tr.com.evridex.JetFix.ui.more.profile;

import android.os.Bundle;
import android.view.KeyEvent;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class ProfileActivity extends BaseActivity {
    private ProfileFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        fragment = ProfileFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.profileContainer,fragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed here. The fragment
        // either finishes it or asks about unsaved changes first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
