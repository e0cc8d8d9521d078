/*
 * Shows the signed-in user's own complaints on a screen with a custom toolbar and a container that
 * hosts UserComplaintsFragment. In onCreate the layout is set, views are bound, the toolbar is
 * configured, and then the fragment is placed in the container.
 */
package tr.com.evridex.JetFix.ui.more.complaints;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class UserComplaintsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Looks up the title and save views inside the bound toolbar, so it must run after binding. It
     * hides the save action, sets the title and makes the back button close this activity.
     */
    void setupToolbar() {
        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        TextView saveTextView = (TextView) toolbar.findViewById(R.id.saveTextView);
        saveTextView.setVisibility(View.GONE);
        toolbarTitleTextView.setText(R.string.user_complaints);
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Uses replace rather than add, so at most one fragment from this call sits in the container.
     */
    void loadFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.userComplaintsContainer, UserComplaintsFragment.newInstance())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_complaints);
        // Fills the toolbar field; setupToolbar would dereference null if it ran before this.
        ButterKnife.bind(this);
        setupToolbar();
        loadFragment();
    }
}
