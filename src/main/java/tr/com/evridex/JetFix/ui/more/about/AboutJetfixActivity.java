/*
 * Hosts AboutJetFixFragment: onCreate sets the layout and then places a new fragment in its
 * container.
 */
package tr.com.evridex.JetFix.ui.more.about;

import android.os.Bundle;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class AboutJetfixActivity extends BaseActivity {

    void showAboutFragment() {
        // replace puts a fresh fragment into the container each time onCreate runs, without a
        // back-stack entry.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.aboutJetfixContainer, AboutJetFixFragment.newInstance())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_jetfix);

        showAboutFragment();
    }
}
